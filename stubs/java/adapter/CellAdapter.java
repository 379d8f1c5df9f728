// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) CellAdapter: one item
// per row, each row a horizontal CellRecyclerView whose cells the table adapter creates and binds;
// a click selects the cell (and unselects the one selected before), as the library's selection
// handler does, then goes to the table's listener with the row and the column.
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tableview.BaseTableAdapter;
import app.tableview.listener.TableViewListener;
import com.norbera.tableviewlib.TableView;
import holder.ViewHolder;
import tableview.CellRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CellAdapter<C> extends RecyclerView.Adapter<ViewHolder> {
    private final TableView tableView;
    private List<List<C>> items;
    private View selectedCell;

    public CellAdapter(Context context, List<List<C>> items, TableView tableView) {
        this.items = items != null ? items : new ArrayList<>();
        this.tableView = tableView;
    }

    public void setItems(List<List<C>> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<List<C>> getItems() {
        return items;
    }

    public void notifyAllCellsChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellRecyclerView row = new CellRecyclerView(parent.getContext());
        row.setLayoutManager(new LinearLayoutManager(parent.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((CellRecyclerView) holder.itemView).setAdapter(new RowAdapter(position));
        tableView.syncRow((CellRecyclerView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The cells of one row. */
    private class RowAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final int row;

        RowAdapter(int row) {
            this.row = row;
        }

        @SuppressWarnings("unchecked")
        private BaseTableAdapter<?, ?, C> renderer() {
            return (BaseTableAdapter<?, ?, C>) tableView.getAdapter();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return renderer().createCellViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int column) {
            renderer().bindCell(holder, items.get(row).get(column), column, row);
            tableView.getCellLayoutManager().fitColumnWidth(column, holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                // Only the clicked view is marked selected here. The TableView library's selection
                // handler also shades that cell's row header and column header, and this stub does
                // not.
                if (selectedCell != null) selectedCell.setSelected(false);
                selectedCell = v;
                v.setSelected(true);
                TableViewListener listener = tableView.getTableViewListener();
                if (listener != null) {
                    listener.onCellClicked(holder, row, holder.getBindingAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                TableViewListener listener = tableView.getTableViewListener();
                if (listener != null) {
                    listener.onCellLongPressed(holder, row, holder.getBindingAdapterPosition());
                }
                return listener != null;
            });
        }

        @Override
        public int getItemViewType(int column) {
            return renderer().getCellItemViewType(column);
        }

        @Override
        public int getItemCount() {
            List<C> cells = items.get(row);
            return cells != null ? cells.size() : 0;
        }
    }
}
