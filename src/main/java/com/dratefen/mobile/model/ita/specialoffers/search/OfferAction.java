/*
 * Carries an offer action's type and content strings as a parcelable bean. Writing stores the base
 * bean's state, then type, then content. The Parcel constructor reads them in that same order, so
 * both sides must change together.
 */
package com.dratefen.mobile.model.ita.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * What tapping an offer does: its type (e.g. a detail page or a message) and its content.
 */
public class OfferAction extends ItaBOBaseBean {
    private String type;
    private String content;

    public OfferAction() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // type is written before content. Both values are strings, so reading them in the other
        // order would swap the two values without any error.
        dest.writeString(this.type);
        dest.writeString(this.content);
    }

    protected OfferAction(Parcel in) {
        super(in);
        this.type = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<OfferAction> CREATOR = new Parcelable.Creator<OfferAction>() {
        @Override
        public OfferAction createFromParcel(Parcel in) {
            return new OfferAction(in);
        }

        @Override
        public OfferAction[] newArray(int size) {
            return new OfferAction[size];
        }
    };
}
