// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) TableView: a frame
// holding a column-header RecyclerView on top, and below it a row-header RecyclerView beside the
// cell RecyclerView of row RecyclerViews; the table adapter fills all three, and they scroll together.
package com.norbera.tableviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tableview.BaseTableAdapter;
import app.tableview.listener.TableViewListener;
import com.norbera.tableviewlib.layoutmanager.CellLayoutManager;
import com.norbera.tableviewlib.layoutmanager.ColumnHeaderLayoutManager;
import tableview.CellRecyclerView;

public class TableView extends FrameLayout {
    /**
     * The row header width and the column header height are fixed here, and the XML attributes
     * passed to the constructor are not read for them, unlike the library's TableView, which takes
     * both sizes from its attributes.
     */
    private static final int ROW_HEADER_WIDTH_DP = 100;
    private static final int COLUMN_HEADER_HEIGHT_DP = 48;

    private final CellRecyclerView columnHeaderRecyclerView;
    private final CellRecyclerView rowHeaderRecyclerView;
    private final CellRecyclerView cellRecyclerView;
    private final ColumnHeaderLayoutManager columnHeaderLayoutManager;
    private final CellLayoutManager cellLayoutManager;
    private BaseTableAdapter<?, ?, ?> adapter;
    private TableViewListener tableViewListener;
    private boolean syncing;
    /** Scrolls the column header and the rows together, and the row header with the rows, as the library does. */
    private final RecyclerView.OnScrollListener scrollSync = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (syncing) return;
            syncing = true;
            if (dx != 0) {
                if (view != columnHeaderRecyclerView) columnHeaderRecyclerView.scrollBy(dx, 0);
                for (int i = 0; i < cellRecyclerView.getChildCount(); i++) {
                    if (cellRecyclerView.getChildAt(i) != view) cellRecyclerView.getChildAt(i).scrollBy(dx, 0);
                }
            }
            if (dy != 0) (view == rowHeaderRecyclerView ? cellRecyclerView : rowHeaderRecyclerView).scrollBy(0, dy);
            syncing = false;
        }
    };

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeaderWidth = (int) (ROW_HEADER_WIDTH_DP * density);
        int columnHeaderHeight = (int) (COLUMN_HEADER_HEIGHT_DP * density);

        columnHeaderRecyclerView = new CellRecyclerView(context);
        columnHeaderLayoutManager = new ColumnHeaderLayoutManager(context);
        columnHeaderRecyclerView.setLayoutManager(columnHeaderLayoutManager);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, columnHeaderHeight);
        headerParams.leftMargin = rowHeaderWidth;
        addView(columnHeaderRecyclerView, headerParams);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        rowHeaderRecyclerView = new CellRecyclerView(context);
        rowHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        body.addView(rowHeaderRecyclerView, new LinearLayout.LayoutParams(rowHeaderWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cellRecyclerView = new CellRecyclerView(context);
        cellLayoutManager = new CellLayoutManager(context, LinearLayoutManager.VERTICAL);
        cellRecyclerView.setLayoutManager(cellLayoutManager);
        body.addView(cellRecyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyParams.topMargin = columnHeaderHeight;
        addView(body, bodyParams);
        columnHeaderRecyclerView.addOnScrollListener(scrollSync);
        rowHeaderRecyclerView.addOnScrollListener(scrollSync);
        cellRecyclerView.addOnScrollListener(scrollSync);
    }

    /** A row put in the table scrolls with the others and starts where the column header is. */
    public void syncRow(RecyclerView row) {
        row.removeOnScrollListener(scrollSync);
        row.addOnScrollListener(scrollSync);
        View first = columnHeaderLayoutManager.getChildAt(0);
        if (first != null) {
            ((LinearLayoutManager) row.getLayoutManager()).scrollToPositionWithOffset(columnHeaderLayoutManager.getPosition(first), first.getLeft());
        }
    }

    /** Attaches the adapter, which creates the three adapters, and sets them on the lists. */
    public void setAdapter(BaseTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.attachTableView(this);
        columnHeaderRecyclerView.setAdapter(adapter.getColumnHeaderAdapter());
        rowHeaderRecyclerView.setAdapter(adapter.getRowHeaderAdapter());
        cellRecyclerView.setAdapter(adapter.getCellAdapter());
    }

    public BaseTableAdapter<?, ?, ?> getAdapter() {
        return adapter;
    }

    public void setTableViewListener(TableViewListener listener) {
        this.tableViewListener = listener;
    }

    public TableViewListener getTableViewListener() {
        return tableViewListener;
    }

    /** The corner shows only where there are row headers (BaseTableAdapter asks). */
    public boolean getShowCornerView() {
        // This always gives false, unlike the library's TableView, where setShowCornerView decides
        // the result.
        return false;
    }

    public int getGravity() {
        return Gravity.TOP | Gravity.START;
    }

    public CellLayoutManager getCellLayoutManager() {
        return cellLayoutManager;
    }

    public ColumnHeaderLayoutManager getColumnHeaderLayoutManager() {
        return columnHeaderLayoutManager;
    }

    public CellRecyclerView getCellRecyclerView() {
        return cellRecyclerView;
    }

    public CellRecyclerView getColumnHeaderRecyclerView() {
        return columnHeaderRecyclerView;
    }

    public void scrollToRowPosition(int row) {
        cellRecyclerView.scrollToPosition(row);
        rowHeaderRecyclerView.scrollToPosition(row);
    }

    public void scrollToColumnPosition(int column) {
        columnHeaderRecyclerView.scrollToPosition(column);
        for (int i = 0; i < cellRecyclerView.getChildCount(); i++) {
            ((CellRecyclerView) cellRecyclerView.getChildAt(i)).scrollToPosition(column);
        }
    }
}
