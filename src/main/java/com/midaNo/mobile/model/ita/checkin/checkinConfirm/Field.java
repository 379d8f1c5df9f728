/*
 * Describes one form entry: tag, label, mandatory flag, server-side name, field type, current
 * value and a list of Option choices, all kept as plain strings apart from the options.
 * getActualValue is the only getter that changes what it returns. Parceling writes the superclass
 * state first and then the seven members. The Parcel constructor reads those seven members in the
 * same sequence.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.util.List;

public class Field extends ItaBOBaseBean {
    private String tag;
    private String label;
    private String mandatory;
    private String serverName;
    private String fieldType;
    private String actualValue;
    private List<Option> options;

    /**
     * Returns "" instead of null, so callers can display or compare it without a null check. A
     * value that was never set and one set to "" look the same through this getter.
     */
    public String getActualValue() {
        return actualValue!=null?actualValue:"";
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getLabel() {
        return label;
    }

    public String getMandatory() {
        return mandatory;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getServerName() {
        return serverName;
    }

    public String getTag() {
        return tag;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.tag);
        out.writeString(this.label);
        out.writeString(this.mandatory);
        out.writeString(this.serverName);
        out.writeString(this.fieldType);
        // The raw field is written, not the getter's result, so a null value is still null after
        // the round trip.
        out.writeString(this.actualValue);
        // writeTypedList stores a count and then each Option without class names, so the reader
        // must use Option.CREATOR. A null list is written as count -1.
        out.writeTypedList(this.options);
    }

    public Field() {
    }

    protected Field(Parcel in) {
        this.tag = in.readString();
        this.label = in.readString();
        this.mandatory = in.readString();
        this.serverName = in.readString();
        this.fieldType = in.readString();
        this.actualValue = in.readString();
        // Builds a new ArrayList through Option.CREATOR, or returns null when a null list was
        // written.
        this.options = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel source) {
            return new Field(source);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
