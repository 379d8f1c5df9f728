// Stand-in for the iubenda consent SDK (com.iubenda.iab, not served here).
// The CMP settings the app gives at start.
package com.iubenda.iab;

public class IubendaCMPConfig {

    final boolean gdprEnabled;
    final String siteId;
    final String cookiePolicyId;
    final boolean applyStyles;

    private IubendaCMPConfig(Builder b) {
        gdprEnabled = b.gdprEnabled;
        siteId = b.siteId;
        cookiePolicyId = b.cookiePolicyId;
        applyStyles = b.applyStyles;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean gdprEnabled;
        private String siteId;
        private String cookiePolicyId;
        private boolean applyStyles;

        public Builder gdprEnabled(boolean value) { gdprEnabled = value; return this; }
        public Builder siteId(String value) { siteId = value; return this; }
        public Builder cookiePolicyId(String value) { cookiePolicyId = value; return this; }
        public Builder applyStyles(boolean value) { applyStyles = value; return this; }

        public IubendaCMPConfig build() {
            return new IubendaCMPConfig(this);
        }
    }
}
