package com.alneza.detect.network.utils;

/**
 * An answer of the server whose code is not 200, with the server's message.
 */
public class APIException extends Exception {

    public final String message;

    public APIException(String message) {
        super(message);
        this.message = message;
    }
}
