package com.renvaza.network.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A comma-separated list of codings, kept in the order they are parsed.
 */
public class CodingList {

    private final List<Coding> mediaTypeList = new ArrayList<Coding>();

    /**
     * parse a comma separated list of codings
     *
     * @param mediaRange the list of codings
     *
     * @return an instance of CodingList
     */
    public static CodingList parse(String mediaRange) {

        CodingList mr = new CodingList();

        // Tokens keep the space after each comma; Coding.parse trims the type.
        StringTokenizer st = new StringTokenizer(mediaRange, ",");

        while (st.hasMoreTokens()) {
            // A malformed entry makes the whole list fail with the ParseException from
            // Coding.parse.
            mr.mediaTypeList.add(Coding.parse(st.nextToken()));
        }
        return mr;
    }

    /**
     * Sorts the codings by decreasing preference and returns the list itself.
     *
     * @return the list with the objects ordered by decreasing preference.
     */
    public List<Coding> getPreferredCoding() {

        // Sorts in place and hands out the internal list, so changes made by the caller affect
        // this object. The sort is stable, so codings with equal quality keep their original
        // order.
        Collections.sort(mediaTypeList, new Comparator<Coding>() {

            @Override
            public int compare(Coding o1, Coding o2) {
                return Double.compare(getQuality(o2), getQuality(o1));
            }
        });
        return mediaTypeList;
    }

    private double getQuality(Coding mt) {
        String paraValue = mt.getParameterValue("q");
        // A missing q counts as 1.0, so "gzip;q=0.5, identity" puts identity first. A non-numeric
        // q throws NumberFormatException.
        return paraValue == null ? 1 : Double.parseDouble(paraValue);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Coding p : mediaTypeList) {
            sb.append("\n").append(p.toString());
        }
        return sb.toString();
    }
}
