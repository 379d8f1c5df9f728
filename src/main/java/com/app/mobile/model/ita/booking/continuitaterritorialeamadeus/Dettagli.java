/*
 * Holds a list of Dettaglio entries behind a plain getter and setter; the list stays null until it
 * is set.
 */
package com.app.mobile.model.ita.booking.continuitaterritorialeamadeus;

import java.util.ArrayList;

import ti.ResponseCallback;

public class Dettagli extends ResponseCallback {

	public ArrayList<Dettaglio> getDettaglio() {
		return dettaglio;
	}

	public void setDettaglio(ArrayList<Dettaglio> dettaglio) {
		this.dettaglio = dettaglio;
	}

	ArrayList<Dettaglio> dettaglio;
}
