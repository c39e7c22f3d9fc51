/*
 * Holds one coding parsed from text such as "gzip;q=0.5": the part before the first semicolon as
 * its type and each following semicolon-separated token as a Parameter. Instances come only from
 * parse; getParameterValue looks parameters up by attribute.
 */
package com.renvaza.network.http;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Coding {

    private final String type;
    private final List<Parameter> parameterList = new ArrayList<Parameter>();

    private Coding(String type) {
        this.type = type;
    }

    /**
     * get the type of this coding.
     *
     * @return the type of this coding
     */
    public String getType() {
        return type;
    }

    /**
     * supplies the value of this parameter
     *
     * @param attribute the attribute you want value for
     *
     * @return the value if the attribute exists or null
     */
    public String getParameterValue(String attribute) {
        // Returns the first matching parameter, so a repeated attribute keeps its first value;
        // matching is case-sensitive.
        for (Parameter p : parameterList) {
            if (p.attribute.equals(attribute)) {
                return p.value;
            }
        }
        return null;
    }

    static Coding parse(String coding) throws ParseException {
        try {
            int endIndex = coding.indexOf(";");
            // -1 (no semicolon) and 0 (leading semicolon) both make the whole trimmed string the
            // type: "gzip" has no parameters, and ";q=1" becomes type ";q=1".
            if (endIndex <= 0) {
                endIndex = coding.length();
            }

            String type = coding.substring(0, endIndex).trim();

            Coding mt = new Coding(type);
            if (endIndex < coding.length()) {
                String parameterString = coding.substring(endIndex + 1, coding.length());

                StringTokenizer st = new StringTokenizer(parameterString, ";");
                while (st.hasMoreTokens()) {
                    mt.parameterList.add(Parameter.parse(st.nextToken()));
                }

            }
            return mt;
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("Type: ").append(type);
        for (Parameter p : parameterList) {
            sb.append("\nAttribute: ").append(p.getAttribute()).append(", Value: ").
                append(p.getValue());
        }
        return sb.toString();
    }
}
