package com.renvaza.network.http;

/**
 * abstracts a generic Http application parameter. not sure if attribute and
 * value fields are at a proper place
 *
 */
class Parameter {
    String attribute;
    String value;

    private Parameter(String attribute, String value) {
        this.attribute = attribute;
        this.value = value;
    }

    /**
     * Value runs from after the first '=' up to the first ',' or the end, and only the attribute
     * is trimmed: " a =b,c" gives "a" and "b". Input without '=' throws
     * StringIndexOutOfBoundsException.
     */
    static Parameter parse(String parameter) {
        // FIXME intolerant parser implementation; more tolerant would be to
        // ignore linear white spaces around parameter
        int sep = parameter.indexOf("=");
        String attribute = parameter.substring(0, sep).trim(); // parse and trim {LWS}
        int endIndex = parameter.indexOf(",");
        if (endIndex <= 0) endIndex = parameter.length();
        String value = parameter.substring(sep + 1, endIndex);
        return new Parameter(attribute, value);
    }

    String getAttribute() {
        return attribute;
    }

    String getValue() {
        return value;
    }
}
