/*
 * Wraps a list of Fare objects with a getter and setter; the list stays null until it is set.
 */
package com.app.mobile.model.ita.booking.continuitaterritorialeamadeus;

import java.util.ArrayList;

import ti.ResponseCallback;

public class ElencoOption extends ResponseCallback {
	ArrayList<Fare> fare;

	
	public ArrayList<Fare> getFare() {
		return fare;
	}
	public void setFare(ArrayList<Fare> fare) {
		this.fare = fare;
	}
}
