package com.calbedor.net.core;

/**
 * Stand-in for the host's network library: where an answer came from.
 */
public enum EDataFrom {
    FromNet
}
