// Stand-in for FastBle: why an operation failed.
package com.clj.fastble.exception;

/**
 * Unlike FastBle, there are no getters; the code and description show only through toString.
 */
public class BleException {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
