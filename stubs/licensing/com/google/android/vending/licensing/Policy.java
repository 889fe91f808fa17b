/*
 * Stand-in for the Play licensing client (com.google.android.vending.licensing), which no registry
 * serves. Written for this project from its callers; see the README.
 */
package com.google.android.vending.licensing;

/**
 * Decides from the licence server's responses whether the app may be used.
 */
public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;

    void processServerResponse(int response, ResponseData rawData);

    boolean allowAccess();
}
