/*
 * Carries a PNR, a first name, a last name and a route type as strings. It writes them into an
 * Android Parcel after the ResponseCallback superclass state, and restores them from one through
 * CREATOR. The fields start as empty strings and the route type as "outbound", so a new instance
 * returns no null until a setter or a Parcel supplies one.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import ti.ResponseCallback;

public class CustomizePassengersBI extends ResponseCallback {
    
    /**
     * The route field stores an enum constant's name() string rather than the enum itself, so
     * setRouteType accepts any text and not only these three names.
     */
    public enum RouteTypeExchange{
        outbound,inbound,both
    }
    private String PNR="";
    
    private String FirstName="";
    
    private String LastName="";
    
    /**
     * Defaults to the text "outbound", taken from the enum constant's name.
     */
    private String routeType = RouteTypeExchange.outbound.name();
    
    //region Getters
    public String getFirstName() {
        return FirstName;
    }
    
    public String getLastName() {
        return LastName;
    }
    
    public String getPNR() {
        return PNR;
    }
    
    public String getRouteType() {
        return routeType;
    }
    //endregion Getters
    
    //region Setters
    public void setFirstName(String firstName) {
        FirstName = firstName;
    }
    
    public void setLastName(String lastName) {
        LastName = lastName;
    }
    
    public void setPNR(String PNR) {
        this.PNR = PNR;
    }
    
    /**
     * The value is stored as given, with no check that it matches one of the RouteTypeExchange
     * names.
     */
    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }
    //endregion Setters
    
    public CustomizePassengersBI() {
    }
    
    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state is written first and read first by the Parcel constructor; the four
        // strings then follow in the same order on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.PNR);
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
        dest.writeString(this.routeType);
    }
    
    /**
     * Reached through CREATOR when a Parcel is unmarshalled; readString may return null where null
     * was written, which replaces the empty-string defaults.
     */
    protected CustomizePassengersBI(Parcel in) {
        super(in);
        this.PNR = in.readString();
        this.FirstName = in.readString();
        this.LastName = in.readString();
        this.routeType = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates, so
     * every slot starts null.
     */
    public static final Creator<CustomizePassengersBI> CREATOR = new Creator<CustomizePassengersBI>() {
        @Override
        public CustomizePassengersBI createFromParcel(Parcel source) {
            return new CustomizePassengersBI(source);
        }
        
        @Override
        public CustomizePassengersBI[] newArray(int size) {
            return new CustomizePassengersBI[size];
        }
    };
}
//endregion Parcelable Impl
