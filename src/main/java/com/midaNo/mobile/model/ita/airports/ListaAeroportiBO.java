package com.midaNo.mobile.model.ita.airports;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/** Answer of AirportSearch/AirportsList: the airport list, or the backend's error. */
public class ListaAeroportiBO extends ItaBOBaseBean {

    private Airportlist airportlist = new Airportlist();

    public Airportlist getAirportlist() {
        return airportlist;
    }

    public void setAirportlist(Airportlist airportlist) {
        this.airportlist = airportlist;
    }
}
