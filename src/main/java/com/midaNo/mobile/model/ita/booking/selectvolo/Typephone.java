/*
 * Models a phone type as a code and a description, with two factories that build the default cell
 * type from CODE_CELL. One factory reads the description from an Android string resource, and the
 * other uses the DESC_CELL constant when no Context is at hand. The object flattens to a Parcel as
 * two strings through its overridden ResponseCallback methods and CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;
import app.resources.ResourceIds;

public class Typephone extends ResponseCallback {

    public static final String CODE_CELL = "M";
    public static final String DESC_CELL = "";
    private String code;
    private String descrizione;

    public Typephone() {
    }

    /**
     * Needs a non-null Context because it resolves ResourceIds.RESOURCE_ID through
     * context.getResources(), so the description follows the resources for the device's current
     * configuration.
     */
    public static Typephone createDefaultTypePhone(Context context) {
        Typephone typephone = new Typephone();
        typephone.setCode(Typephone.CODE_CELL);
        typephone.setDescrizione(context.getResources().getString(ResourceIds.RESOURCE_ID));

        return typephone;
    }


    /**
     * Builds the same code as the Context variant, but the description is the DESC_CELL constant
     * rather than a resource string, so it does not follow the app's locale.
     */
    public static Typephone createDefaultTypePhone() {
        Typephone typephone = new Typephone();
        typephone.setCode(Typephone.CODE_CELL);
        typephone.setDescrizione(Typephone.DESC_CELL);

        return typephone;
    }

    public String getCode() {
        return code;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.descrizione);
    }

    protected Typephone(Parcel in) {
        this.code = in.readString();
        this.descrizione = in.readString();
    }

    public static final Parcelable.Creator<Typephone> CREATOR = new Parcelable.Creator<Typephone>() {
        @Override
        public Typephone createFromParcel(Parcel source) {
            return new Typephone(source);
        }

        @Override
        public Typephone[] newArray(int size) {
            return new Typephone[size];
        }
    };
}
