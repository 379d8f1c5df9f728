/*
 * Holds a Riepilogo and a Webtrends object on top of ItaBOBaseBean. Both are parceled with
 * writeValue, which records each value's type so readValue can rebuild it with the given class
 * loader. The two values must be read back in the order they were written.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class AcquistaBO extends ItaBOBaseBean {


    private Riepilogo riepilogo;
    private Webtrends webtrends;


    public Riepilogo getRiepilogo() {
        return riepilogo;
    }

    public Webtrends getWebtrends() {
        return webtrends;
    }

    public void setRiepilogo(Riepilogo riepilogo) {
        this.riepilogo = riepilogo;
    }

    public void setWebtrends(Webtrends webtrends) {
        this.webtrends = webtrends;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two fields are written. The Parcel constructor does not call a superclass
        // Parcel constructor, so no ItaBOBaseBean state is part of this stream.
        dest.writeValue(this.riepilogo);
        dest.writeValue(this.webtrends);
    }

    public AcquistaBO() {
    }

    protected AcquistaBO(Parcel in) {
        // The cast expects a Riepilogo or null at this position. writeValue accepts null, and
        // readValue then returns null.
        this.riepilogo = (Riepilogo) in.readValue(Riepilogo.class.getClassLoader());
        this.webtrends = (Webtrends) in.readValue(Webtrends.class.getClassLoader());
    }

    public static final Parcelable.Creator<AcquistaBO> CREATOR = new Parcelable.Creator<AcquistaBO>() {
        @Override
        public AcquistaBO createFromParcel(Parcel source) {
            return new AcquistaBO(source);
        }

        @Override
        public AcquistaBO[] newArray(int size) {
            return new AcquistaBO[size];
        }
    };
}
