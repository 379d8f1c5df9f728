// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
package com.adobe.marketing.mobile;

import java.util.Map;

public final class ExperienceEvent {

    private final Map<String, Object> xdm;
    private final Map<String, Object> data;

    private ExperienceEvent(Builder b) {
        xdm = b.xdm;
        data = b.data;
    }

    public Map<String, Object> getXdmSchema() {
        return xdm;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public static final class Builder {
        private Map<String, Object> xdm;
        private Map<String, Object> data;

        public Builder setXdmSchema(Map<String, Object> xdm) {
            this.xdm = xdm;
            return this;
        }

        public Builder setData(Map<String, Object> data) {
            this.data = data;
            return this;
        }

        public ExperienceEvent build() {
            return new ExperienceEvent(this);
        }
    }
}
