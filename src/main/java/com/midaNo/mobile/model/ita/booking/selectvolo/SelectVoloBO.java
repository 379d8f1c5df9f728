/*
 * Wraps a Root object together with additionalInfo and operatoDa strings, extending ItaBOBaseBean
 * and overriding its Parcelable methods. Only root is written to the Parcel and read back, so
 * additionalInfo and operatoDa are null after a parcel round trip.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class SelectVoloBO extends ItaBOBaseBean {
    private String additionalInfo;
    private String operatoDa;
    private Root root;

    public SelectVoloBO() {

    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getOperatoDa() {
        return operatoDa;
    }

    public Root getRoot() {
        return root;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setOperatoDa(String operatoDa) {
        this.operatoDa = operatoDa;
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
        // writeValue records the type of root ahead of its data, and a null root is written as a
        // marker that readValue returns as null.
        dest.writeValue(this.root);
    }

    protected SelectVoloBO(Parcel in) {
        this.root = (Root) in.readValue(Root.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectVoloBO> CREATOR = new Parcelable.Creator<SelectVoloBO>() {
        @Override
        public SelectVoloBO createFromParcel(Parcel source) {
            return new SelectVoloBO(source);
        }

        @Override
        public SelectVoloBO[] newArray(int size) {
            return new SelectVoloBO[size];
        }
    };
}
