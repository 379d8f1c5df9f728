package ui.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The SearchItem Class is the object which can be searched.
 */
public class SearchItem implements Parcelable {
    /**
     * CREATOR.
     *
     * @see Parcelable.Creator
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        // Reads go through the Parcel constructor, which must read fields in the same order
        // writeToParcel writes them.
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };
    private String label;
    private String detail;

    /**
     * Instantiates a new search item.
     *
     * @param label  the label
     * @param detail the detail
     */
    public SearchItem(String label, String detail) {
        this.label = label;
        this.detail = detail;

    }

    /**
     * Instantiates a search item from @param in.
     */
    protected SearchItem(Parcel in) {
        // The order here, label then detail, must match writeToParcel.
        label = in.readString();
        detail = in.readString();
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets the detail.
     *
     * @return the detail
     */
    public String getDetail() {
        return detail;
    }


    /**
     * Override of equals method from superclass.
     *
     * @param obj the obj
     * @return true, if successful
     */
    @Override
    public boolean equals(Object obj) {
        // Items match on equal non-empty labels. Failing that, they match on equal non-empty
        // details.
        if (this == obj)
            return true;
        SearchItem inputItem = (SearchItem) obj;
        if (inputItem == null)
            return false;

        String inputLabel = inputItem.getLabel();
        // A null or empty label never matches, so two unlabeled items fall through to the detail
        // test.
        if (inputLabel != null && this.label != null && !inputLabel.equals("") && this.label.equals(inputLabel)) {
            return true;
        }
        String inputDetail = inputItem.getDetail();
        if (inputDetail != null && this.detail != null && !inputDetail.equals("")) {
            return this.detail.equals(inputDetail);
        }

        return false;
    }

    /**
     * Override of hashCode method from superclass.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        // Items may be equal on label alone or on detail alone, so neither field can feed the
        // hash without breaking consistency with equals.
        return 0;
    }

    /**
     * Describe contents.
     *
     * @return the int
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Write to parcel.
     *
     * @param dest the dest
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(detail);
    }
}
