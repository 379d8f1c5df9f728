/*
 * Search item that adds an extra label and extra detail to the base pair; RecentSearchStore reads
 * stored recents back as this type, and ResultsAdapter shows both extra fields.
 */
package ui.search;

public class ExtendedSearchItem extends SearchItem {
    private String extraLabel;
    private String extraDetail;

    public ExtendedSearchItem(String label, String detail, String extraLabel, String extraDetail, String extraId) {
        super(label, detail);
        this.extraLabel = extraLabel;
        this.extraDetail = extraDetail;
    }

    public String getExtraLabel() {
        return extraLabel;
    }

    public String getExtraDetail() {
        return extraDetail;
    }
}
