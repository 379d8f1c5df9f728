/*
 * Carries one entry of seat information through an Android Parcel: a super type, a description, a
 * legend-visibility value kept as text, and a list of message strings. The parcel constructor
 * first lets the base class read its own part. It then reads the four fields in the order
 * writeToParcel writes them, so changing one side alone would shift every value that follows.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ti.ResponseCallback;

public class Feature extends ResponseCallback {

    String superType;
    String description;
    /**
     * Text, not a boolean, so callers must compare strings.
     */
    String visibleInLegend;
    List<String> messages;

    protected Feature(Parcel in) {
        super(in);
        superType = in.readString();
        description = in.readString();
        visibleInLegend = in.readString();
        // Pairs with writeStringList; a null list written there comes back here as null, not as an
        // empty list.
        messages = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public List<String> getMessages() {
        return messages;
    }

    public String getSuperType() {
        return superType;
    }

    public String getVisibleInLegend() {
        return visibleInLegend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public void setSuperType(String superType) {
        this.superType = superType;
    }

    public void setVisibleInLegend(String visibleInLegend) {
        this.visibleInLegend = visibleInLegend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(superType);
        dest.writeString(description);
        dest.writeString(visibleInLegend);
        dest.writeStringList(messages);
    }
}
