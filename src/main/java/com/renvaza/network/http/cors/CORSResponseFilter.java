/*
 * Adds CORS headers to a response, based on the kind of request and a resource sharing policy.
 * filter classifies the request through CORSUtils and hands it to the matching private method:
 * preflight is OPTIONS with Origin, and simple is Origin without preflight. Requests of neither
 * kind are left untouched. Both paths copy the request Origin back only when the policy accepts
 * it. The policy must be set, by constructor or setter, before filter runs, and maxAge decides
 * whether a Max-Age header is written.
 */
package com.renvaza.network.http.cors;

import com.renvaza.network.http.HTTPMessage;

/**
 * CORS response filter for CORS resource sharing filters.
 *
 */
public class CORSResponseFilter {
    private CORSResourceSharingPolicy policy;
    /**
     * A value of -1 means no Access-Control-Max-Age header is written on preflight responses.
     */
    private int maxAge = -1;

    public CORSResponseFilter() {
    }

    public CORSResponseFilter(CORSResourceSharingPolicy policy) {
        this.policy = policy;
    }

    public void filter(HTTPMessage request, HTTPMessage containerResponse) {
        if (CORSUtils.isCORSSimpleRequest(request)) {
            filterSimpleRequest(request, containerResponse);
        } else if (CORSUtils.isCORSPreflightRequest(request)) {
            filterPreflightRequest(request, containerResponse);
        }
    }

    private void filterSimpleRequest(HTTPMessage request, HTTPMessage response) {
        String originValue = request.getStringParameterValue("Origin");
        if (policy.matchesOrigins(originValue)) {
            response.setRequestProperty("Access-Control-Allow-Origin", originValue);
            if (policy.isSupportsCredentials()) {    // TODO enforce TLS+client cerificate
                response.setRequestProperty("Access-Control-Allow-Credentials", Boolean.TRUE.toString());
            }
            // Expose-Headers is written as a comma-joined list and is skipped when the policy
            // exposes nothing.
            if (!policy.getExposedHeaders().isEmpty()) {
                response.setRequestProperty("Access-Control-Expose-Headers", CORSUtils.buildHeaderValue(policy.getExposedHeaders()));
            }
        }
    }

    /**
     * Writes headers only when the origin matches, the requested-method header is present, and the
     * policy accepts both the method and the requested headers; otherwise the response gets no
     * CORS headers at all.
     */
    private void filterPreflightRequest(HTTPMessage request, HTTPMessage response) {
        String originValue = request.getStringParameterValue("Origin");
        if (policy.matchesOrigins(originValue)) {
            String method = request.getStringParameterValue("Access-Control-Request-Method");
            if (method != null) {
                String headers = request.getStringParameterValue("Access-Control-Request-Headers");
                if (policy.matchesMethods(method) && policy.matchesHeaders(headers)) {
                    // setup allowed attributes
                    response.setRequestProperty("Access-Control-Allow-Origin", originValue);
                    if (policy.isSupportsCredentials()) {
                        response.setRequestProperty("Access-Control-Allow-Credentials", Boolean.TRUE.toString());
                    }
                    if (maxAge != -1) response.setRequestProperty("Access-Control-Max-Age", Integer.toString(maxAge));
                    response.setRequestProperty("Access-Control-Allow-Methods", CORSUtils.buildHeaderValue(policy.getMethods()));
                    response.setRequestProperty("Access-Control-Allow-Headers", CORSUtils.buildHeaderValue(policy.getHeaders()));
                }
            }
        }
    }

    public CORSResourceSharingPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(CORSResourceSharingPolicy policy) {
        this.policy = policy;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
}
