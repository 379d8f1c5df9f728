/*
 * Collects the passengers of a booking together with two string values, termAndConditionsRadio and
 * version36, on a ResponseCallback subclass. Each value is read and written only through its own
 * getter and setter.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import java.util.ArrayList;

import ti.ResponseCallback;

public class DatiPasseggeriBI extends ResponseCallback {
    /**
     * Starts as an empty list so getPassengers returns a usable list before any setter call;
     * setPassengers replaces the reference instead of copying the items.
     */
    private ArrayList<Passenger> Passengers = new ArrayList<Passenger>();
    private String termAndConditionsRadio;
    private String version36;
    

	public ArrayList<Passenger> getPassengers() {
		return Passengers;
	}

	/**
	 * @return the termAndConditionsRadio
	 */
	public String getTermAndConditionsRadio() {
		return termAndConditionsRadio;
	}

	/**
	 * @return the version36
	 */
	public String getVersion36() {
		return version36;
	}

	public void setPassengers(ArrayList<Passenger> passengers) {
		Passengers = passengers;
	}

    /**
     * @param termAndConditionsRadio the termAndConditionsRadio to set
     */
    public void setTermAndConditionsRadio(String termAndConditionsRadio) {
        this.termAndConditionsRadio = termAndConditionsRadio;
    }

    /**
     * @param version36 the version36 to set
     */
    public void setVersion36(String version36) {
        this.version36 = version36;
    }


}
