package com.midaNo.mobile.model.ita.ping;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/** Answer of the backend's ping: its culture and time, or its error. */
public class PingBO extends ItaBOBaseBean {

    private String culture;
    private String serverTime;

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
