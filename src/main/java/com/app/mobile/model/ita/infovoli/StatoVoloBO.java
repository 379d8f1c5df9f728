/*
 * Business object wrapping one FlightStatusDetails together with the error inherited from
 * ItaBOBaseBean, since error is not declared here. writeToParcel and the private constructor
 * reached through CREATOR handle the two values in one shared order. FlightStatusDetails in turn
 * carries a Head and a Details.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class StatoVoloBO extends ItaBOBaseBean {

    /**
     * Null until set or read from a Parcel; a null written by writeParcelable comes back as null.
     */
    private FlightStatusDetails flightstatusdetail;

    // getter & setter

    public FlightStatusDetails getFlightstatusdetail() {
        return flightstatusdetail;
    }

    public void setFlightstatusdetail(FlightStatusDetails flightstatusdetail) {
        this.flightstatusdetail = flightstatusdetail;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is flightstatusdetail then error, and the constructor reads in the same order.
        // error is read with the class loader of com.dratefen.mobile.model.ita.Error.
        out.writeParcelable(this.flightstatusdetail, 0);
        // The caller's flags are passed on for error, while flightstatusdetail above is written
        // with 0.
        out.writeParcelable(this.error,flags);
    }

    public StatoVoloBO(){

    }

    private StatoVoloBO(Parcel in) {
        // Loading with the FlightStatusDetails class loader lets its nested Head and Details
        // resolve as well.
        this.flightstatusdetail = in.readParcelable(FlightStatusDetails.class.getClassLoader());
        this.error = in.readParcelable(com.dratefen.mobile.model.ita.Error.class.getClassLoader());
    }

    public static final Parcelable.Creator<StatoVoloBO> CREATOR = new Parcelable.Creator<StatoVoloBO>() {
        @Override
        public StatoVoloBO createFromParcel(Parcel in) {
            return new StatoVoloBO(in);
        }

        @Override
        public StatoVoloBO[] newArray(int size) {
            return new StatoVoloBO[size];
        }
    };

}
