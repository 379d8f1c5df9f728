package offerstable;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.passenger.AppUtils;
import offers.OffersResponse;
import tablecells.TableCell;
import tablecells.TableColumn;
import tablecells.TableRow;

/**
 * The round-trip table built from the offers (one price a day, dates "dd-MM-yyyy"): a row for each
 * departure day, a column for each return day, both as "yyyy-MM-dd" in date order. A cell shows the
 * departure day's fare (in cents, shown in euro as AppUtils reads it) where the return comes after
 * the departure, else "-".
 */
public class OffersTableModel {
    private final List<TableColumn> columnHeaders = new ArrayList<>();
    private final List<TableRow> rowHeaders = new ArrayList<>();
    private final List<List<TableCell>> cells = new ArrayList<>();

    public OffersTableModel(Context context, List<OffersResponse.Offer> offers) {
        Map<String, String> prices = new TreeMap<>();
        if (offers != null) {
            for (OffersResponse.Offer offer : offers) {
                String[] parts = offer != null && offer.getDate() != null
                        ? offer.getDate().split("-") : new String[0];
                if (parts.length == 3) {
                    prices.put(parts[2] + "-" + parts[1] + "-" + parts[0], offer.getPrice());
                }
            }
        }
        for (String date : prices.keySet()) {
            rowHeaders.add(new TableRow(date));
            columnHeaders.add(new TableColumn(date));
        }
        for (TableRow row : rowHeaders) {
            List<TableCell> rowCells = new ArrayList<>();
            for (TableColumn column : columnHeaders) {
                String price = prices.get(row.getData());
                boolean valid = column.getData().compareTo(row.getData()) > 0 && price != null;
                rowCells.add(new TableCell(row.getData() + "_" + column.getData(),
                        valid ? AppUtils.formatAmount(price, ",") + " €" : "-"));
            }
            cells.add(rowCells);
        }
    }

    public List<TableColumn> getColumnHeaderList() {
        return columnHeaders;
    }

    public List<TableRow> getRowHeaderList() {
        return rowHeaders;
    }

    public List<List<TableCell>> getCellList() {
        return cells;
    }
}
