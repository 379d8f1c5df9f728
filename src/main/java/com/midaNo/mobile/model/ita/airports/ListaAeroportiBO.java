package com.midaNo.mobile.model.ita.airports;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * The airport list answer. A new instance holds an empty list, which the splash stores on an
 * error so that AirportDatabase falls back to its bundled list.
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
