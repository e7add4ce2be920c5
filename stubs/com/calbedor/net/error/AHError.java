package com.calbedor.net.error;

/**
 * Stand-in for the host's network library: why a request failed.
 */
public class AHError extends Exception {

    public AHError(Throwable cause) {
        super(cause);
    }
}
