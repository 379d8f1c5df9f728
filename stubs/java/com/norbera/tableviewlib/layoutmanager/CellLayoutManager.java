// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) CellLayoutManager:
// the vertical layout manager of the cell rows; it remembers each column's width so that
// every row and the column header line up.
package com.norbera.tableviewlib.layoutmanager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CellLayoutManager extends LinearLayoutManager {
    private final SparseIntArray columnWidths = new SparseIntArray();
    private RecyclerView cellRecyclerView;

    public CellLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        cellRecyclerView = view;
    }

    public void clearCache() {
        columnWidths.clear();
    }

    /** The widest cell so far in this column (its layout's width or its content's), kept for every row and the header. */
    public int fitColumnWidth(int column, View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = Math.max(columnWidths.get(column), Math.max(view.getMeasuredWidth(), params != null ? params.width : 0));
        columnWidths.put(column, width);
        if (params != null) {
            params.width = width;
        }
        return width;
    }

    /** Forgets the widths and lays every row out again, so the columns are measured anew. */
    public void remeasureColumnWidths() {
        clearCache();
        if (cellRecyclerView != null && cellRecyclerView.getAdapter() != null) {
            cellRecyclerView.getAdapter().notifyDataSetChanged();
        }
        requestLayout();
    }
}
