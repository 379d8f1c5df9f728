package tablecells;

/** A row header of the offers table: data is the departure date, "yyyy-MM-dd". */
public class TableRow {
    private final String data;

    public TableRow(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
