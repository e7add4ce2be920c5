/*
 * Pairs print in slot order; reused slots overwrite.
 */
package com.calbedor.mainlib.business.analysis;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host's analytics parameters: each value is kept under its slot, and the
 * parameters print as "key=value" in slot order.
 */
public class UmsParams {
    private final Map<Integer, String> params = new TreeMap<Integer, String>();

    public void put(String key, String value, int slot) {
        params.put(slot, key + "=" + value);
    }

    @Override
    public String toString() {
        return params.values().toString();
    }
}
