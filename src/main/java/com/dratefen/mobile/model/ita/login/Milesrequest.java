/*
 * Holds a last-operation result string and a list of prefix strings.
 */
package com.dratefen.mobile.model.ita.login;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Milesrequest extends ResponseCallback {

    private String lastoperationresult;
    /**
     * Starts as an empty list, so getPrefixes returns non-null until setPrefixes replaces it,
     * possibly with null. The getter returns the live list, not a copy.
     */
    private List<String> prefixes = new ArrayList<String>();

    public String getLastoperationresult() {
        return lastoperationresult;
    }

    public List<String> getPrefixes() {
        return prefixes;
    }

    public void setLastoperationresult(String lastoperationresult) {
        this.lastoperationresult = lastoperationresult;
    }

    public void setPrefixes(List<String> prefixes) {
        this.prefixes = prefixes;
    }


}
