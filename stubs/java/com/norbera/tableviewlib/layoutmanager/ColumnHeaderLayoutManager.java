// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) column header
// layout manager: a horizontal LinearLayoutManager whose width cache can be cleared.
package com.norbera.tableviewlib.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ColumnHeaderLayoutManager extends LinearLayoutManager {
    public ColumnHeaderLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void clearCache() {
        requestLayout();
    }
}
