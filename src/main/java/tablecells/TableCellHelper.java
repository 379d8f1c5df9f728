package tablecells;

import java.util.List;

/** Keeps one selected cell in the offers table. */
public final class TableCellHelper {
    private TableCellHelper() {
    }

    /** Selects, among the cells of one row, the cell with the given id and clears the others. */
    public static void updateSelection(List<TableCell> rowCells, int row, int column, String id) {
        if (rowCells == null) {
            return;
        }
        for (TableCell cell : rowCells) {
            cell.setSelected(cell.getId().equals(id));
        }
    }
}
