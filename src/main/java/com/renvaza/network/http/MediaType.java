package com.renvaza.network.http;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A media type of the form <code>type/subtype;attribute=value</code> as used in
 * the Accept and Content-Type headers.
 */
public class MediaType {

    private final String type;
    private final String subtype;
    private final List<Parameter> parameterList = new ArrayList<Parameter>();

    private MediaType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * get the type of this media type, the part before the slash.
     *
     * @return the type of this media type
     */
    public String getType() {
        return type;
    }

    /**
     * get the subtype of this media type, the part after the slash.
     *
     * @return the subtype of this media type
     */
    public String getSubtype() {
        return subtype;
    }

    /**
     * supplies the value of this parameter
     *
     * @param attribute the attribute you want value for
     *
     * @return the value if the attribute exists or null
     */
    public String getParameterValue(String attribute) {
        // The first parameter with a matching name wins; the comparison is case-sensitive.
        for (Parameter p : parameterList) {
            if (p.attribute.equals(attribute)) {
                return p.value;
            }
        }
        return null;
    }

    /**
     * Parses "type/subtype;attr=value;...". Example: "text/html; charset=utf-8" gives type "text",
     * subtype "html" and one parameter; type and subtype are trimmed.
     */
    static MediaType parse(String mediaType) throws ParseException {
        try {
            int endIndex = mediaType.indexOf(";");
            // Without a ";" the whole string is the type and subtype part.
            if (endIndex <= 0) {
                endIndex = mediaType.length();
            }

            String typeAndSubtype = mediaType.substring(0, endIndex);
            int sep = typeAndSubtype.indexOf("/");
            // A missing slash is a parse error.
            if (sep == -1) {
                throw new ParseException();
            }

            MediaType mt = new MediaType(typeAndSubtype.substring(0, sep).trim(),
                    typeAndSubtype.substring(sep + 1).trim());
            if (endIndex < mediaType.length()) {
                String parameterString = mediaType.substring(endIndex + 1, mediaType.length());

                // StringTokenizer skips empty tokens, so "a/b;;x=1" yields exactly one parameter.
                StringTokenizer st = new StringTokenizer(parameterString, ";");
                while (st.hasMoreTokens()) {
                    mt.parameterList.add(Parameter.parse(st.nextToken()));
                }

            }
            return mt;
        } catch (ParseException e) {
            // A ParseException from inside the block is rethrown unchanged, not wrapped a second
            // time.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a null input, is wrapped, so callers only ever see
            // ParseException.
            throw new ParseException(e);
        }
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("Type: ").append(type).append(", Subtype: ").append(subtype);
        for (Parameter p : parameterList) {
            sb.append("\nAttribute: ").append(p.getAttribute()).append(", Value: ").
                append(p.getValue());
        }
        return sb.toString();
    }
}
