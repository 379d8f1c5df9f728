/*
 * Holds a JWT claim set as an insertion-ordered map, filled by Builder and copied into each built
 * instance. Typed readers fetch a claim as a raw value, a string array or a string list.
 * getAudience accepts aud as either one string or a list of strings. toMap produces the JSON-ready
 * form, turning dates into epoch seconds and collapsing a one-entry audience; getClaims and
 * toString use it with null values left out.
 */
package app.jwt;

import com.nimbusds.jose.util.JSONArrayUtils;
import com.nimbusds.jose.util.JSONObjectUtils;
import com.nimbusds.jwt.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Representation of JWS/JWT claims that can be signed.
 */
public final class JwtClaims implements Serializable {

    static {
        Set<String> n = new HashSet<>();
        n.add("iss");
        n.add("sub");
        n.add("aud");
        n.add("exp");
        n.add("nbf");
        n.add("iat");
        n.add("jti");
        Collections.unmodifiableSet(n);
    }

    // The claims map
    private final Map<String, Object> claims = new LinkedHashMap<>();

    /**
     * Builder to build this claims set.
     */
    public static class Builder {

        /**
         * Insertion order is kept, so the JSON output follows the order of builder calls; setting
         * a name twice keeps its first position and the last value.
         */
        private final Map<String, Object> claims = new LinkedHashMap<>();

        /**
         * Build the claims set.
         *
         * @return The claims set.
         */
        public JwtClaims build() {
            // The constructor copies this map, so later builder calls do not change claims already
            // built.
            return new JwtClaims(claims);
        }

        /**
         * A null value is stored as is and only appears in toMap(true).
         */
        public Builder claim(String name, Object value) {
            claims.put(name, value);
            return this;
        }

        public Builder subject(String sub) {
            claims.put("sub", sub);
            return this;
        }

        public Builder expiration(Date exp) {
            claims.put("exp", exp);
            return this;
        }
    }

    @SuppressWarnings("unchecked")
    public List<String> getAudience() {
        // Never returns null. A single string gives a one-element list; an absent claim, or one
        // that is not a string list, gives an empty list.
        Object audClaim = getClaim("aud");
        if (audClaim instanceof String) {
            return Collections.singletonList((String) audClaim);
        }

        List<String> resultList;
        try {
            resultList = getStringListClaim("aud");
        } catch (java.text.ParseException e) {
            return Collections.emptyList();
        }
        return resultList != null ? Collections.unmodifiableList(resultList) : Collections.emptyList();
    }

    public Object getClaim(String name) {
        return claims.get(name);
    }

    @SuppressWarnings("unchecked")
    public String[] getStringArrayClaim(String name) throws ParseException {

        // Returns null both for a missing name and for one mapped to null.
        if (getClaim(name) == null) {
            return null;
        }

        List<String> list;
        try {
            // A value that is not a List fails this cast and is reported as a ParseException.
            list = (List<String>) getClaim(name);
        } catch (ClassCastException e) {
            throw new ParseException("The \"" + name + "\" claim is not a list / JSON array", 0);
        }

        String[] array = new String[list.size()];

        for (int i = 0; i < array.length; i++) {
            try {
                // Each element is checked as a String on assignment; for example ["a", 5] fails at
                // index 1 with a ParseException.
                array[i] = list.get(i);
            } catch (ClassCastException e) {
                throw new ParseException("The \"" + name + "\" claim is not a list / JSON array of strings", 0);
            }
        }

        return array;
    }

    public List<String> getStringListClaim(String name) throws ParseException {
        String[] array = getStringArrayClaim(name);
        if (array == null) {
            return null;
        }
        return Collections.unmodifiableList(Arrays.asList(array));
    }

    public Map<String, Object> getClaims() {
        return toMap(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JwtClaims)) {
            return false;
        }
        JwtClaims that = (JwtClaims) o;
        // Map equality ignores order, so two sets with the same entries built in different order
        // are equal.
        return Objects.equals(claims, that.claims);
    }

    /**
     * Dates become seconds since the epoch, and aud collapses to a plain string when it has one entry: ["a"]
     * gives "a", while ["a","b"] stays a list. Null values, including an empty aud, appear only
     * when includeNullValues is true.
     */
    public Map<String, Object> toMap(boolean includeNullValues) {

        Map<String, Object> m = JSONObjectUtils.newJSONObject();

        for (Map.Entry<String, Object> en : claims.entrySet()) {
            if (en.getValue() instanceof Date) {
                Date date = (Date) en.getValue();
                // Converts to whole seconds; for example, a Date of 90,500 milliseconds gives 90.
                m.put(en.getKey(), DateUtils.toSecondsSinceEpoch(date));

            } else if ("aud".equals(en.getKey())) {

                // Reads aud through getAudience, so a value that is neither a string nor a string
                // list becomes an empty audience. It is then omitted, or written as null when
                // includeNullValues is true.
                List<String> aud = getAudience();

                if (aud == null || aud.isEmpty()) {
                    if (includeNullValues) {
                        m.put("aud", null);
                    }
                    continue;
                }
                if (aud.size() == 1) {
                    m.put("aud", aud.get(0));
                } else {
                    List<Object> f = JSONArrayUtils.newJSONArray();
                    f.addAll(aud);
                    m.put("aud", f);
                }

            } else {
                if (en.getValue() != null) {
                    m.put(en.getKey(), en.getValue());
                } else {
                    if (includeNullValues) {
                        m.put(en.getKey(), null);
                    }
                }

            }
        }
        return m;
    }

    @Override
    public int hashCode() {
        return Objects.hash(claims);
    }

    @Override
    public String toString() {
        // Null-valued claims are left out of the JSON text.
        return JSONObjectUtils.toJSONString(getClaims());
    }

    /**
     * Creates a new JWT claims set from the given {@link Map}.
     *
     * @param claims The JWT claims as a map.
     */
    private JwtClaims(Map<String, Object> claims) {
        this.claims.putAll(claims);
    }
}
