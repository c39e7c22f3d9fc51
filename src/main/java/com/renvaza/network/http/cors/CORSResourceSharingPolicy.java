package com.renvaza.network.http.cors;

import java.util.ArrayList;
import java.util.List;

/**
 * The cross-origin resource sharing (CORS) policy of a resource: the origins
 * that may access it, and the methods and headers they may use. An origin
 * "*" matches every origin.
 */
public class CORSResourceSharingPolicy {

    private List<String> origins = new ArrayList<String>();
    private List<String> methods = new ArrayList<String>();
    private List<String> headers = new ArrayList<String>();
    private final List<String> exposedHeaders = new ArrayList<String>();
    private final boolean supportsCredentials = false;

    /**
     * @param origin the value of the Origin header
     * @return true if the origin may access the resource
     */
    public boolean matchesOrigins(String origin) {
        // A "*" entry admits every origin, even a missing Origin header; otherwise null never
        // matches.
        return origins.contains("*") || (origin != null && origins.contains(origin));
    }

    /**
     * @param method the value of the Access-Control-Request-Method header
     * @return true if the method may be used (case-sensitive match)
     */
    public boolean matchesMethods(String method) {
        // Case-sensitive: "get" does not match "GET".
        return methods.contains(method);
    }

    /**
     * @param requestHeaders the value of the Access-Control-Request-Headers
     *          header, a comma separated list of header names, or null
     * @return true if all the headers may be used (case-insensitive match)
     */
    public boolean matchesHeaders(String requestHeaders) {
        // An absent or blank list requests no headers, so it is allowed.
        if (requestHeaders == null || requestHeaders.trim().isEmpty()) {
            return true;
        }
        // Every requested header must be listed; a single unknown name rejects the whole request.
        for (String requestHeader : CORSUtils.splitHeaderValue(requestHeaders)) {
            boolean found = false;
            for (String header : headers) {
                if (header.equalsIgnoreCase(requestHeader.trim())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * The list is kept as given, not copied, so later changes by the caller affect matching.
     */
    public void setOrigins(List<String> origins) {
        this.origins = origins;
    }

    public List<String> getMethods() {
        return methods;
    }

    public void setMethods(List<String> methods) {
        this.methods = methods;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    /**
     * @return the response headers a client may read; none
     */
    public List<String> getExposedHeaders() {
        return exposedHeaders;
    }

    /**
     * @return whether the resource supports credentials; it does not
     */
    public boolean isSupportsCredentials() {
        return supportsCredentials;
    }
}
