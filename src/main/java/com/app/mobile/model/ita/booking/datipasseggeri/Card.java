/*
 * Parcelable holder of a card's type code and description, both plain nullable strings with no
 * checks in the setters. writeToParcel writes the superclass state, then type before description,
 * and the Parcel constructor reads them in that same order, which any added field must follow too.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * A credit card type accepted for payment: server type code and its label.
 */
public class Card extends ResponseCallback {
    /**
     * Stored exactly as given to the setter; nothing here checks it against a known set of types.
     */
    private String type;
    private String description;

    public Card() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        dest.writeString(this.type);
        dest.writeString(this.description);
    }

    protected Card(Parcel in) {
        super(in);
        this.type = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
