package com.midaNo.mobile.model.ita.airports;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Airport-list response. It starts with an empty list, so a new one can seed the database.
 */
public class ListaAeroportiBO extends ItaBOBaseBean {
    private Airportlist airportlist = new Airportlist();

    public ListaAeroportiBO() {
    }

    public Airportlist getAirportlist() {
        return airportlist;
    }

    public void setAirportlist(Airportlist airportlist) {
        this.airportlist = airportlist;
    }
}
