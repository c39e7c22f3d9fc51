package com.renvaza.network.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A comma-separated list of media types, kept in the order they are parsed.
 */
public class MediaRange {
    private final List<MediaType> mediaTypeList = new ArrayList<MediaType>();

    public static MediaRange parse(String mediaRange) {
        MediaRange mr = new MediaRange();
        // Tokens keep the space that follows each comma.
        StringTokenizer st = new StringTokenizer(mediaRange, ",");
        while (st.hasMoreTokens()) {
            mr.mediaTypeList.add(MediaType.parse(st.nextToken()));
        }
        return mr;
    }

    /**
     * Return a list of preferred media types, that is sorted by its quality.
     * Internally uses {@link Collections#sort(java.util.List) } which is guaranteed to be stable.
     * @return a list of preferred media types; all its elements are not null.
     */
    public List<MediaType> getPreferredMediaTypes() {
        // Sorts in place and returns the internal list, so changes made by the caller affect this
        // object.
        Collections.sort(mediaTypeList, new Comparator<MediaType>() {
            @Override
            public int compare(MediaType o1, MediaType o2) {
                return Double.compare(getQuality(o2), getQuality(o1)); // choose the best quality first
            }
        });
        return mediaTypeList;
    }

    private double getQuality(MediaType mt) {
        String paraValue = mt.getParameterValue("q");
        // A missing q counts as 1.0, so entries without q rank above any q below 1. A non-numeric
        // q throws NumberFormatException.
        return (paraValue == null) ? 1 : Double.parseDouble(paraValue);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (MediaType p : mediaTypeList) {
            sb.append("\n").append(p.toString());
        }
        return sb.toString();
    }
}
