/*
 * Wraps a Root object together with an int changeAncillary and moves the pair through an Android
 * Parcel. The parcel constructor and writeToParcel must agree on the field order: root first, then
 * the int.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class AncillaryBO extends ItaBOBaseBean {

    private Root root;
    /**
     * Starts at 0 both in a freshly built object and in one read from a parcel that holds 0.
     */
    private int changeAncillary = 0;

    protected AncillaryBO(Parcel in) {
        root = in.readParcelable(Root.class.getClassLoader());
        changeAncillary = in.readInt();
    }

    public static final Parcelable.Creator<AncillaryBO> CREATOR = new Parcelable.Creator<AncillaryBO>() {
        @Override
        public AncillaryBO createFromParcel(Parcel in) {
            return new AncillaryBO(in);
        }

        @Override
        public AncillaryBO[] newArray(int size) {
            return new AncillaryBO[size];
        }
    };

    public AncillaryBO() {

    }

    public int getChangeAncillary() {
        return changeAncillary;
    }

    public Root getRoot() {
        return root;
    }

    public void setChangeAncillary(int changeAncillary) {
        this.changeAncillary = changeAncillary;
    }

    public void setRoot(Root root) {
        this.root = root;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only root and changeAncillary; nothing from ItaBOBaseBean is written here, so the
        // parcel constructor reads back exactly these two values.
        dest.writeParcelable(root, flags);
        dest.writeInt(changeAncillary);
    }
}
