package app.tableview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * In this listener are defined notifications received when the content of the table's cells changes.
 */
public interface CellChangeListener {

    /**
     * Range callbacks take a start position and an item count. Bound, recycled, attached and
     * detached callbacks take a column index instead.
     */
    void onCellRangeMoved(
            RecyclerView.e0_2 cellHolder,
            int fromPos,
            int toPos);

    void onCellRangeChanged(RecyclerView.e0_2 cellHolder, int position, int itemCount);

    void onCellInserted(RecyclerView.e0_2 cellHolder,int position);

    void onCellRemoved(RecyclerView.e0_2 cellHolder,int position);

    void onCellBound(RecyclerView.e0_2 cellHolder,int column);

    void onCellRecycled(RecyclerView.e0_2 cellHolder,int column);

    void onCellAttached(RecyclerView.e0_2 cellHolder,int column);

    void onCellDetached(RecyclerView.e0_2 cellHolder,int column);

    void onCellRangeInserted(RecyclerView.e0_2 cellHolder,int position, int itemCount);
}
