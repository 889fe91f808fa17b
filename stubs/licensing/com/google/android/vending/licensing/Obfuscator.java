/*
 * Stand-in for the Play licensing client (com.google.android.vending.licensing), which no registry
 * serves. Written for this project from its callers; see the README.
 */
package com.google.android.vending.licensing;

/**
 * Hides stored values from a reader; key names the value, so a value cannot be moved to another key.
 */
public interface Obfuscator {
    String obfuscate(String original, String key);

    String unobfuscate(String obfuscated, String key) throws ValidationException;
}
