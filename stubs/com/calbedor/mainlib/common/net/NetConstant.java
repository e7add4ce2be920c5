package com.calbedor.mainlib.common.net;

/**
 * Stand-in for the host's network constants.
 */
public class NetConstant {
    public static final String USER_AGENT = "Android\tvideoplayer\t1.4.0";
}
