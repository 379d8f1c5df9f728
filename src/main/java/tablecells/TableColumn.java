package tablecells;

/** A column header of the offers table: data is the return date, "yyyy-MM-dd". */
public class TableColumn {
    private final String data;

    public TableColumn(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
