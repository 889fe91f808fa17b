/*
 * Stand-in for the Play licensing client (com.google.android.vending.licensing), which no registry
 * serves. Written for this project from its callers; see the README.
 */
package com.google.android.vending.licensing;

/**
 * Receives the outcome of a licence check on the main thread.
 */
public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
