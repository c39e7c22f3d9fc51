package com.renvaza.network.http.cors;

import com.renvaza.network.http.HTTPMessage;

import java.util.Arrays;
import java.util.List;

/**
 * Stateless helpers that classify CORS requests and join or split comma-separated header values.
 */
public final class CORSUtils {

    private CORSUtils() {
    }

    /**
     * See section "6.1.1 Simple Cross-Origin Request, Actual Request, and Redirects" of
     * the CORS specification.
     *
     * @param message request message to inspect
     * @return true if message represent CORS simple request, false - otherwise
     */
    public static boolean isCORSSimpleRequest(HTTPMessage message) {
        // Any request with Origin that is not OPTIONS counts as simple; method and headers are not
        // examined here.
        return !isCORSPreflightRequest(message) && message.existsParameter("Origin");
    }

    /**
     * See section "6.2 Preflight Request" of
     * the CORS specification.
     *
     * @param message request message to inspect
     * @return true if message represent CORS preflight request, false - otherwise
     */
    public static boolean isCORSPreflightRequest(HTTPMessage message) {
        // Only the OPTIONS method and Origin are checked; Access-Control-Request-Method is not
        // required at this point.
        return HTTPMessage.Method.OPTIONS.equals(message.getMethod()) && message.existsParameter("Origin");
    }

    /**
     * See section "6.1.1 Simple Cross-Origin Request, Actual Request, and Redirects" of
     * the CORS specification.
     *
     * @param message request message to inspect
     * @return true if message represent CORS simple request or
     * CORS preflight request, false - otherwise
     */
    public static boolean isCORSRequest(HTTPMessage message) {
        return isCORSSimpleRequest(message) || isCORSPreflightRequest(message);
    }

    /**
     * See section "6.1.1 Simple Cross-Origin Request, Actual Request, and Redirects" of
     * the CORS specification.
     *
     * @param method request method to inspect
     * @return true if method is simple CORS method
     */
    public static boolean isSimpleMethod(String method) {
        // Case-insensitive, and a null method gives false.
        return HTTPMessage.Method.GET.toString().equalsIgnoreCase(method)
                || HTTPMessage.Method.HEAD.toString().equalsIgnoreCase(method)
                || HTTPMessage.Method.POST.toString().equalsIgnoreCase(method);
    }

    /**
     * See section "6.1.1 Simple Cross-Origin Request, Actual Request, and Redirects" of
     * the CORS specification.
     *
     * @param header request header name to inspect
     * @param mediaType media type, relevant for the Content-Type header
     * @return true if header is simple CORS header
     */
    public static boolean isSimpleHeader(String header, String mediaType) {
        // Content-Type is simple only for these three media types, matched exactly, so
        // "text/plain; charset=utf-8" gives false.
        return "Accept".equalsIgnoreCase(header)
                || "Accept-Language".equalsIgnoreCase(header)
                || "Content-Language".equalsIgnoreCase(header)
                || ("Content-Type".equalsIgnoreCase(header) && "application/x-www-form-urlencoded".equalsIgnoreCase(mediaType))
                || ("Content-Type".equalsIgnoreCase(header) && "multipart/form-data".equalsIgnoreCase(mediaType))
                || ("Content-Type".equalsIgnoreCase(header) && "text/plain".equalsIgnoreCase(mediaType));
    }

    /**
     * Joins with ',' and no space: ["GET","POST"] gives "GET,POST", and an empty list gives "".
     */
    public static String buildHeaderValue(List<String> valueList) {
        StringBuilder sb = new StringBuilder();
        String sep = "";
        for (String value : valueList) {
            sb.append(sep).append(value);
            sep = ",";
        }
        return sb.toString();
    }

    /**
     * Items are not trimmed, so "a, b" yields "a" and " b". The returned list is fixed-size, and
     * null input throws NullPointerException.
     */
    public static List<String> splitHeaderValue(String headerValue) {
        return Arrays.asList(headerValue.split(","));
    }
}
