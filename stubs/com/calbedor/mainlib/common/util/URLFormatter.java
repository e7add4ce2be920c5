/*
 * Appends params without encoding; an empty list returns url unchanged.
 */
package com.calbedor.mainlib.common.util;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Stand-in for the host's URL helper: url?name=value&name=value, values as given.
 */
public class URLFormatter {

    public static String getEqualsListsReqURL(String url, List<NameValuePair> params) {
        StringBuilder builder = new StringBuilder(url);
        char separator = '?';
        for (NameValuePair pair : params) {
            builder.append(separator).append(pair.getName()).append('=').append(pair.getValue());
            separator = '&';
        }
        return builder.toString();
    }
}
