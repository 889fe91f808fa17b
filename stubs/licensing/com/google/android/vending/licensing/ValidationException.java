/*
 * Stand-in for the Play licensing client (com.google.android.vending.licensing), which no registry
 * serves. Written for this project from its callers; see the README.
 */
package com.google.android.vending.licensing;

/**
 * An obfuscated value that cannot be restored: altered, or made for another key or device.
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
