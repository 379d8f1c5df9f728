/*
 * Watches a view for width changes and reconciles a TableView's column header and cell
 * RecyclerViews, either remeasuring the columns or letting the header wrap its content.
 */
package app.tableview.listener;

import android.view.View;
import android.view.ViewGroup;

import com.norbera.tableviewlib.TableView;
import com.norbera.tableviewlib.layoutmanager.CellLayoutManager;

import tableview.CellRecyclerView;

/**
 * Layout change listener that keeps the column header and the cell recycler views in sync
 * when the width of the observed view changes.
 */
public class ColumnSyncLayoutListener
        implements View.OnLayoutChangeListener {

    /**
     * All three are looked up once in the constructor, so the listener acts on the views the
     * TableView held at that moment.
     */
    private final CellLayoutManager cellLayoutManager;
    private final CellRecyclerView cellRecyclerView;
    private final CellRecyclerView columnHeaderRecyclerView;

    public ColumnSyncLayoutListener(TableView tableView) {
        this.cellRecyclerView = tableView.getCellRecyclerView();
        this.columnHeaderRecyclerView = tableView.getColumnHeaderRecyclerView();
        this.cellLayoutManager = tableView.getCellLayoutManager();
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {

        // Only width matters: a move or height change keeps right minus left equal (say 300 before
        // and after) and is ignored, as is any change while the view is not shown.
        if (v.isShown() && (right - left) != (oldRight - oldLeft)) {

            // When both widths are equal, neither branch runs and nothing is remeasured or relaid
            // out.
            if (columnHeaderRecyclerView.getWidth() > cellRecyclerView.getWidth()) {
                cellLayoutManager.remeasureColumnWidths();
            } else if (cellRecyclerView.getWidth() > columnHeaderRecyclerView.getWidth()) {
                columnHeaderRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                columnHeaderRecyclerView.requestLayout();
            }

        }
    }
}
