/*
 * Holds a special-offers theme as four strings plus the base bean's state, and is parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor handle the
 * fields in the fixed order base, id, code, image, description. CREATOR calls that constructor
 * when Android unparcels a Theme.
 */
package com.dratefen.mobile.model.ita.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * A special-offers theme: id, code, image and description.
 */
public class Theme extends ItaBOBaseBean {
    private String id;
    private String code;
    private String image;
    private String description;

    public Theme() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // All four values are strings, so a mismatch in order would not fail; it would put, for
        // example, the image value into code. Keep this order equal to the reads in the Parcel
        // constructor.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.image);
        dest.writeString(this.description);
    }

    protected Theme(Parcel in) {
        super(in);
        this.id = in.readString();
        this.code = in.readString();
        this.image = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
