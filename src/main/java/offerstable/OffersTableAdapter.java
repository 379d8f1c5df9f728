/*
 * Inflates and binds the views of a table widget. One header layout serves the corner and both
 * kinds of header, a separate layout serves the cells, and every view type is 0. Header texts pass
 * through dayAndMonth, while cell text is shown as given and the cell's selected state follows the
 * cell data.
 */
package offerstable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tableview.BaseTableAdapter;
import holder.ViewHolder;
import midaNo.mobile.R;
import tablecells.TableCell;
import tablecells.TableColumn;
import tablecells.TableRow;

/** Draws the round-trip offers table: dates as "dd/MM" in the headers, fares in the cells. */
public class OffersTableAdapter extends BaseTableAdapter<TableColumn, TableRow, TableCell> {
    private final OffersTableModel model;

    public OffersTableAdapter(OffersTableModel model) {
        this.model = model;
    }

    private static ViewHolder inflate(ViewGroup parent, int layout) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * Splits on "-" and, only when there are exactly three parts, shows the third part then the
     * second joined by "/", so "aa-bb-cc" gives "cc/bb". Any other shape is shown unchanged, an
     * empty string stays empty, and null prints as "null".
     */
    private static String dayAndMonth(String date) {
        String[] parts = date != null ? date.split("-") : new String[0];
        return parts.length == 3 ? parts[2] + "/" + parts[1] : String.valueOf(date);
    }

    @Override
    public View createCornerView(ViewGroup parentView) {
        return LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.offers_table_header, parentView, false);
    }

    @Override
    public ViewHolder createColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.offers_table_header);
    }

    @Override
    public ViewHolder createRowHeaderViewHolder(ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.offers_table_header);
    }

    @Override
    public ViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.offers_table_cell);
    }

    @Override
    public void bindColumnHeader(ViewHolder holder, TableColumn columnHeader, int position) {
        ((TextView) holder.itemView.findViewById(R.id.cell_data))
                .setText(dayAndMonth(columnHeader.getData()));
    }

    @Override
    public void bindRowHeader(ViewHolder holder, TableRow rowHeader, int position) {
        ((TextView) holder.itemView.findViewById(R.id.cell_data))
                .setText(dayAndMonth(rowHeader.getData()));
    }

    @Override
    public void bindCell(ViewHolder holder, TableCell cell, int xPosition, int yPosition) {
        ((TextView) holder.itemView.findViewById(R.id.cell_data)).setText(cell.getData());
        // Set on every bind, whether true or false, so a recycled view does not keep the selection
        // of the cell it showed before.
        holder.itemView.setSelected(cell.isSelected());
    }

    /**
     * Having a single view type for each kind lets any recycled holder be reused at any position.
     */
    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }
}
