/*
 * Defines what a table implementation supplies: the table itself, the corner view, and view holder
 * creation, binding and view types for the column header, row header and cell regions.
 * BaseTableAdapter implements getTableView and passes itself to its header adapters.
 */
package app.tableview;

import android.view.View;
import android.view.ViewGroup;

import com.norbera.tableviewlib.TableView;

import holder.ViewHolder;

public interface TableRenderer<CH, RH, C> {
    TableView getTableView();

    /**
     * BaseTableAdapter calls this only when the corner view does not exist yet, passing the table
     * as parent.
     */
    View createCornerView(ViewGroup parentView);

    ViewHolder createColumnHeaderViewHolder(ViewGroup parent, int viewType);

    ViewHolder createRowHeaderViewHolder(ViewGroup parent, int viewType);

    ViewHolder createCellViewHolder(ViewGroup parent, int viewType);

    void bindColumnHeader(ViewHolder holder, CH columnHeader, int position);

    void bindRowHeader(ViewHolder holder, RH rowHeader, int position);

    void bindCell(ViewHolder holder, C cell, final int xPosition, int yPosition);

    int getColumnHeaderItemViewType(int position);

    int getRowHeaderItemViewType(int position);

    int getCellItemViewType(int position);
}
