/*
 * Parses a query string into name/value pairs held in a Properties table and reads them back as
 * strings or integers. Parsing happens once in the factory, and the instance only offers lookups
 * afterwards.
 */
package com.renvaza.network.http;

import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Query string representation.
 *
 */
public class Query {

    private Query() {
    }
    private final Properties properties = new Properties();

    /**
     * Splits on '&', then each token at its first '=', so "a=1&b=x=y" yields a="1" and b="x=y". A
     * null query gives an empty Query, and a later duplicate key overwrites an earlier one. A
     * token without '=' fails inside substring and surfaces as ParseException.
     */
    public static Query parse(String query) throws ParseException {
        try {
            Query q = new Query();
            if (query != null) {
                final StringTokenizer st = new StringTokenizer(query, "&");
                while (st.hasMoreTokens()) {
                    final String parameterAndValue = st.nextToken();
                    final int sep = parameterAndValue.indexOf("=");
                    q.properties.setProperty(parameterAndValue.substring(0, sep),
                            parameterAndValue.substring(sep + 1));
                }
            }
            return q;
        } catch (Exception e) {
            // improvement: log hits here
            throw new ParseException(e);
        }
    }

    public Integer getIntegerValue(String parameter) {
        String v = getStringValue(parameter);
        // Returns null when the name is absent; a non-numeric value throws NumberFormatException.
        return (v == null) ? null : Integer.parseInt(v);
    }

    public String getStringValue(String parameter) {
        return (String) properties.getProperty(parameter);
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public Set<String> stringPropertyNames() {
        return properties.stringPropertyNames();
    }
}
