/*
 * Base for observers of table data changes, with empty defaults so a subclass overrides only the
 * callbacks it needs. BaseTableAdapter calls them after each setter has updated its adapter.
 */
package app.tableview;

import java.util.List;

public abstract class TableDataObserver<CH, RH, C> {
    public void onColumnHeadersChanged(List<CH> columnHeaderItems) { }
    public void onRowHeadersChanged(List<RH> rowHeaderItems) { }
    public void onCellsChanged(List<List<C>> cellItems) { }
}
