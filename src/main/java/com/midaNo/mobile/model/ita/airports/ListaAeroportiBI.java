package com.midaNo.mobile.model.ita.airports;

import ti.ResponseCallback;

/**
 * Airport-list request: the hash of the list the device already holds ("0" for none).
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
