/*
 * Keeps the column header, row header and cell lists for a TableView and feeds each list to its
 * own adapter. attachTableView must run before any setter or refresh, because those use the table
 * and the adapters it creates. Each setter ignores null, stores the list, updates its adapter and
 * then tells every registered TableDataObserver. setData applies columns, rows and cells in that
 * order and then shows, hides or lazily creates the corner view. Subclasses supply the views and
 * bindings declared in TableRenderer.
 */
package app.tableview;

import adapter.CellAdapter;
import adapter.ColumnHeaderAdapter;
import adapter.RowHeaderAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norbera.tableviewlib.TableView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTableAdapter<CH, RH, C> implements TableRenderer<CH, RH, C> {
    /* Headers and Cells */
    protected List<CH> columnHeaders;
    protected List<RH> rowHeaders;
    protected List<List<C>> cells;
    /**
     * The three adapters are created together in initAdapters from whatever lists are set at that
     * moment.
     */
    private ColumnHeaderAdapter<CH> columnHeaderAdapter;
    private RowHeaderAdapter<RH> rowHeaderAdapter;
    private CellAdapter cellAdapter;
    /* Reference to TableView */
    private TableView tableView;
    private View cornerView;
    /**
     * Width and height size the corner view when it is created. Only setWidth also resizes one
     * that already exists.
     */
    private int width;
    private int height;
    /**
     * Created on the first addListener, so it stays null while nobody has registered.
     */
    private List<TableDataObserver<CH, RH, C>> listeners;

    /**
     * The corner is wanted only when column headers are non-empty and either row headers are
     * non-empty or the table asks for a corner view. For example, 3 column headers, no rows and
     * showCornerView false hide it; with showCornerView true it is shown.
     */
    private void updateCornerView(final List<CH> columnHeaderItems, final List<RH> rowHeaderItems) {
        boolean hasAddHeaders = columnHeaderItems != null && !columnHeaderItems.isEmpty();
        boolean hasAddRows = rowHeaderItems != null && !rowHeaderItems.isEmpty();

        boolean showCornerView = tableView != null && tableView.getShowCornerView();

        boolean shouldDisplayCornerView = hasAddHeaders && (hasAddRows || showCornerView);

        // The corner view is created the first time it has to be shown
        if (cornerView == null && shouldDisplayCornerView) {
            // Without an attached table the view cannot be created, so nothing happens.
            if (tableView == null) {
                return;
            }
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(width, height, tableView.getGravity());
            cornerView = createCornerView((ViewGroup) tableView);
            tableView.addView(cornerView, params);
        }
        // Reached with a null view only when no corner is wanted, so there is nothing to hide.
        if (cornerView == null) {
            return;
        }

        if (shouldDisplayCornerView) {
            cornerView.setVisibility(View.VISIBLE);
        } else {
            cornerView.setVisibility(View.GONE);
        }
    }

    /**
     * Observers are called in registration order with the list just stored.
     */
    private void notifyCellsChanged(List<List<C>> cellItems) {
        if (listeners == null) {
            return;
        }

        for (TableDataObserver<CH, RH, C> listener : listeners) {
            listener.onCellsChanged(cellItems);
        }
    }

    private void notifyColumnHeadersChanged(List<CH> columnHeaderItems) {
        if (listeners == null) {
            return;
        }

        for (TableDataObserver<CH, RH, C> listener : listeners) {
            listener.onColumnHeadersChanged(columnHeaderItems);
        }
    }

    private void notifyRowHeadersChanged(List<RH> rowHeaderItems) {
        if (listeners == null) {
            return;
        }

        for (TableDataObserver<CH, RH, C> listener : listeners) {
            listener.onRowHeadersChanged(rowHeaderItems);
        }
    }

    /**
     * Requires a non-null table. The lists may still be null if no data has been set yet.
     */
    private void initAdapters() {
        Context context = tableView.getContext();
        columnHeaderAdapter = new ColumnHeaderAdapter<>(context, columnHeaders, this);
        rowHeaderAdapter = new RowHeaderAdapter<>(context, rowHeaders, this);
        cellAdapter = new CellAdapter<C>(context, cells, tableView);
    }

    /**
     * A null argument skips that part, but the corner view is still computed from the arguments as
     * given.
     */
    public void setData(List<CH> addColumnHeaders, final List<RH> addRowHeaders,
            List<List<C>> addCells) {
        setColumnHeaders(addColumnHeaders);
        setRowHeaders(addRowHeaders);
        setCells(addCells);

        updateCornerView(addColumnHeaders, addRowHeaders);
    }

    public void setCells(List<List<C>> addCells) {
        if (addCells == null) {
            return;
        }
        this.cells = addCells;
        // The cell layout manager's cache is cleared before the adapter receives the new items.
        this.tableView.getCellLayoutManager().clearCache();
        this.cellAdapter.setItems(cells);

        notifyCellsChanged(cells);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setColumnHeaders(List<CH> addColumnHeaders) {
        if (addColumnHeaders == null) {
            return;
        }

        this.columnHeaders = addColumnHeaders;
        this.tableView.getColumnHeaderLayoutManager().clearCache();
        this.columnHeaderAdapter.setItems(this.columnHeaders);

        notifyColumnHeadersChanged(addColumnHeaders);
    }

    public void setRowHeaders(List<RH> addRowHeaders) {
        if (addRowHeaders == null) {
            return;
        }

        this.rowHeaders = addRowHeaders;
        // Unlike columns and cells, no layout manager cache is cleared for row headers.
        this.rowHeaderAdapter.setItems(addRowHeaders);

        notifyRowHeadersChanged(rowHeaders);
    }

    /**
     * Changes the existing corner view's layout params in place, without requesting a new layout.
     */
    public void setWidth(int width) {
        this.width = width;
        if (cornerView != null) {
            cornerView.getLayoutParams().width = width;
        }
    }

    /**
     * Replacing the table rebuilds all three adapters from the current lists.
     */
    public void attachTableView(TableView tableView) {
        this.tableView = tableView;
        initAdapters();
    }

    @Override
    public TableView getTableView() {
        return tableView;
    }

    /**
     * Duplicates are allowed, and an observer added twice is notified twice.
     */
    public void addListener(TableDataObserver<CH, RH, C> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    /**
     * Cells are stored row by row, so the row index selects the inner list first. With 2 rows of
     * 3, getCell(2, 1) returns the last cell of the second row, and getCell(3, 1) returns null.
     */
    public C getCell(int columnPosition, int rowPosition) {
        if (cells == null || cells.isEmpty() ||
                columnPosition < 0 || rowPosition < 0 || rowPosition >= cells.size()
                || cells.get(rowPosition) == null
                || columnPosition >= cells.get(rowPosition).size()) {
            return null;
        }

        return cells.get(rowPosition).get(columnPosition);
    }

    public CellAdapter getCellAdapter() {
        return cellAdapter;
    }

    /**
     * Returns the cell adapter's items rather than the cells field.
     */
    public List<C> getCells() {
        return cellAdapter.getItems();
    }

    public CH getColumnHeader(int position) {
        if (columnHeaders == null || columnHeaders.isEmpty() ||
                position < 0 || position >= columnHeaders.size()) {
            return null;
        }

        return columnHeaders.get(position);
    }

    public ColumnHeaderAdapter getColumnHeaderAdapter() {
        return columnHeaderAdapter;
    }

    public List<CH> getColumnHeaders() {
        return columnHeaders;
    }

    public List<RH> getRowHeaders() {
        return rowHeaders;
    }

    public RH getRowHeader(int position) {
        if (rowHeaders == null || rowHeaders.isEmpty() ||
                position < 0 || position >= rowHeaders.size()) {
            return null;
        }

        return rowHeaders.get(position);
    }

    public RowHeaderAdapter getRowHeaderAdapter() {
        return rowHeaderAdapter;
    }

    /**
     * Needs an attached table, since all three adapters are used without null checks.
     */
    public final void refresh() {
        columnHeaderAdapter.notifyDataSetChanged();
        rowHeaderAdapter.notifyDataSetChanged();
        cellAdapter.notifyAllCellsChanged();
    }
}
