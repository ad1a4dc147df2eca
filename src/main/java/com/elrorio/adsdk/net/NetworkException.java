package com.elrorio.adsdk.net;

/**
 * A failed or refused ad request; the code tells why.
 */
public class NetworkException extends Exception {

    public NetworkException(int code) {
        // Only the code reaches the message, e.g. 404 gives "Network error 404".
        super("Network error " + code);
    }
}
