/*
 * Pairs one flight with its list of FastTrackPassenger entries as a plain Jackson model; neither
 * it nor its passengers implement Parcelable.
 */
package com.dratefen.mobile.model.ita.ancillary.requests.setFastTrack;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlightFastTrack {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<FastTrackPassenger> passengers = null;

    /**
     * No args constructor for use in serialization
     */
    public FlightFastTrack() {
    }

    public FlightFastTrack(String flight, List<FastTrackPassenger> passengers) {
        super();
        this.flight = flight;
        this.passengers = passengers;
    }

}
