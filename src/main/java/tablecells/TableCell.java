package tablecells;

/** A cell of the offers table: the fare shown for one departure and return date, or "-". */
public class TableCell {
    private final String id;
    private final String data;
    private boolean selected;

    public TableCell(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
