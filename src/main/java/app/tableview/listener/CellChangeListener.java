/*
 * Declares callbacks that report changes to table cells, each passing the affected
 * RecyclerView.ViewHolder with a position, a position range, or a column.
 */
package app.tableview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * In this listener are defined notifications received when the content of the table's cells changes.
 */
public interface CellChangeListener {

    /**
     * fromPos and toPos give the start and end positions of the move.
     */
    void onCellRangeMoved(
            RecyclerView.ViewHolder cellHolder,
            int fromPos,
            int toPos);

    void onCellRangeChanged(RecyclerView.ViewHolder cellHolder, int position, int itemCount);

    void onCellInserted(RecyclerView.ViewHolder cellHolder,int position);

    void onCellRemoved(RecyclerView.ViewHolder cellHolder,int position);

    /**
     * This and the next three callbacks identify the cell by a column index instead of a position.
     */
    void onCellBound(RecyclerView.ViewHolder cellHolder,int column);

    void onCellRecycled(RecyclerView.ViewHolder cellHolder,int column);

    void onCellAttached(RecyclerView.ViewHolder cellHolder,int column);

    void onCellDetached(RecyclerView.ViewHolder cellHolder,int column);

    void onCellRangeInserted(RecyclerView.ViewHolder cellHolder,int position, int itemCount);
}
