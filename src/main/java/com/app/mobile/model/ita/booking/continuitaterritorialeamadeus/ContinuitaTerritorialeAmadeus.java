package com.app.mobile.model.ita.booking.continuitaterritorialeamadeus;

import java.util.ArrayList;

import ti.ResponseCallback;

/**
 * Response holding a title, a message, a fare list and a flag for the second disclaimer.
 */
public class ContinuitaTerritorialeAmadeus extends ResponseCallback {
	/**
	 * Boxed, so it can be null. Unboxing it in a condition then throws NullPointerException.
	 */
	private Boolean VisualizzaSecondoDisclaimer;
	private String titolo;
	private String messaggio;

	public ArrayList<Fare> getElencooption() {
		return elencooption;
	}

	/**
	 * @return the messaggio
	 */
	public String getMessaggio() {
		return messaggio;
	}

	/**
	 * @return the titolo
	 */
	public String getTitolo() {
		return titolo;
	}

	/**
	 * @return the visualizzaSecondoDisclaimer
	 */
	public Boolean getVisualizzaSecondoDisclaimer() {
		return VisualizzaSecondoDisclaimer;
	}

	public void setElencooption(ArrayList<Fare> elencooption) {
		this.elencooption = elencooption;
	}

	/**
	 * @param messaggio
	 *            the messaggio to set
	 */
	public void setMessaggio(String messaggio) {
		this.messaggio = messaggio;
	}

	/**
	 * @param titolo
	 *            the titolo to set
	 */
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	/**
	 * @param visualizzaSecondoDisclaimer
	 *            the visualizzaSecondoDisclaimer to set
	 */
	public void setVisualizzaSecondoDisclaimer(
			Boolean visualizzaSecondoDisclaimer) {
		VisualizzaSecondoDisclaimer = visualizzaSecondoDisclaimer;
	}

	/**
	 * Has no initialiser, so getElencooption returns null until setElencooption is called.
	 */
	private ArrayList<Fare> elencooption;
}
