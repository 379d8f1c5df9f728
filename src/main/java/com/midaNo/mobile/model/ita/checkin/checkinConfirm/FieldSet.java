/*
 * Groups one FieldHeader with the ordered list of Field entries under it. Parceling writes the
 * superclass state, then the header, then the list.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.util.List;

public class FieldSet extends ItaBOBaseBean {
    private FieldHeader fieldHeader;
    private List<Field> fields;

    public FieldHeader getFieldHeader() {
        return fieldHeader;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFieldHeader(FieldHeader fieldHeader) {
        this.fieldHeader = fieldHeader;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.fieldHeader, flags);
        // The fields go out as a typed list, so the reader rebuilds each one through Field.CREATOR
        // and keeps the list order.
        out.writeTypedList(this.fields);
    }

    public FieldSet() {
    }

    protected FieldSet(Parcel in) {
        this.fieldHeader = in.readParcelable(FieldHeader.class.getClassLoader());
        // Returns null if a null list was written; an empty list comes back as an empty ArrayList.
        this.fields = in.createTypedArrayList(Field.CREATOR);
    }

    /**
     * Parcel finds this field by name when it rebuilds a FieldSet.
     */
    public static final Parcelable.Creator<FieldSet> CREATOR = new Parcelable.Creator<FieldSet>() {
        @Override
        public FieldSet createFromParcel(Parcel source) {
            return new FieldSet(source);
        }

        @Override
        public FieldSet[] newArray(int size) {
            return new FieldSet[size];
        }
    };
}
