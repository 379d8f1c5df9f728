/*
 * Holds a list of message strings that starts empty; its getter and setter are typed as a raw
 * ArrayList.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import java.util.ArrayList;

import ti.ResponseCallback;

public class ListMessagges extends ResponseCallback {
    ArrayList<String> message = new ArrayList<String>();

    public ArrayList getMessage() {
        return message;
    }

    public void setMessage(ArrayList message) {
        this.message = message;
    }
}
