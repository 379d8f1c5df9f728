package com.midaNo.mobile.model.ita.airports;

import ti.ResponseCallback;

/** Request of the airport list: the hash of the list the caller already holds ("0" for none). */
public class ListaAeroportiBI extends ResponseCallback {

    private String hash;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
