package com.midaNo.mobile.model.ita.airports;

import ti.ResponseCallback;

/**
 * The airport list request: the hash of the list held locally (sent as a form field).
 */
public class ListaAeroportiBI extends ResponseCallback {

    private String hash;

    public ListaAeroportiBI() {
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
