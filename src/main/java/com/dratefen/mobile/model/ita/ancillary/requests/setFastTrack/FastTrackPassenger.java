/*
 * Plain Jackson model of one passenger's fast-track choice, read and written through public fields
 * under matching JSON names, with unknown properties skipped; unlike the baggage and lounge
 * passengers it does not implement Parcelable.
 */
package com.dratefen.mobile.model.ita.ancillary.requests.setFastTrack;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FastTrackPassenger {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("fastTrack")
    public Boolean fastTrack;

    /**
     * No args constructor for use in serialization
     */
    public FastTrackPassenger() {
    }

    public FastTrackPassenger(String firstName, String lastName, String passengerID, Boolean fastTrack) {
        super();
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
        this.fastTrack = fastTrack;
    }

}
