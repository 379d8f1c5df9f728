/*
 * Callback contract for a table's touch events: nine methods, one click, one double click and one
 * long press for each of cells, row headers and column headers.
 */
package app.tableview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told of clicks and long presses on the table's cells and headers (set with
 * TableView.setTableViewListener).
 */
public interface TableViewListener {
    /**
     * Cell callbacks get both the row and the column. Row header callbacks get only the row, and
     * column header callbacks only the column; each also gets the touched view holder.
     */
    void onCellClicked(RecyclerView.ViewHolder cellView, int row, int column);

    void onCellDoubleClicked(RecyclerView.ViewHolder cellView, int row, int column);

    void onCellLongPressed(RecyclerView.ViewHolder cellView, int row, int column);

    void onRowHeaderClicked(RecyclerView.ViewHolder rowHeaderView, int row);

    void onRowHeaderDoubleClicked(RecyclerView.ViewHolder rowHeaderView, int row);

    void onRowHeaderLongPressed(RecyclerView.ViewHolder rowHeaderView, int row);

    void onColumnHeaderClicked(RecyclerView.ViewHolder columnHeaderView, int column);

    void onColumnHeaderDoubleClicked(RecyclerView.ViewHolder columnHeaderView, int column);

    void onColumnHeaderLongPressed(RecyclerView.ViewHolder columnHeaderView, int column);
}
