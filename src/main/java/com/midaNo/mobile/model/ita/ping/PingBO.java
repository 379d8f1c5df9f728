package com.midaNo.mobile.model.ita.ping;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * The ping's answer: only its error is read (PingAction.isValid); the splash keeps it as JSON.
 */
public class PingBO extends ItaBOBaseBean {

    public PingBO() {
    }
}
