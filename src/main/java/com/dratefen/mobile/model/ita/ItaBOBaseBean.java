package com.dratefen.mobile.model.ita;

import android.os.Parcel;

import ti.ResponseCallback;

/**
 * Base of the business-object beans: holds the backend's error, if any. It writes nothing to a
 * Parcel itself: the subclasses that carry the error write and read it with their own fields.
 */
public class ItaBOBaseBean extends ResponseCallback {

    protected Error error;

    public ItaBOBaseBean() {
    }

    protected ItaBOBaseBean(Parcel in) {
        super(in);
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
