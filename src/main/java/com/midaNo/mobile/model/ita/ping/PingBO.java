package com.midaNo.mobile.model.ita.ping;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Answer of the start-up ping: only the backend's error, if any, is read from it.
 */
public class PingBO extends ItaBOBaseBean {

    public PingBO() {
    }
}
