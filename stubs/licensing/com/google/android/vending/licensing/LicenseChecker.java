/*
 * Stand-in for the Play licensing client (com.google.android.vending.licensing), which no registry
 * serves. Written for this project from its callers; see the README.
 *
 * It also stands in for the licence server, which no one can reach from here: the server always
 * answers NOT_LICENSED. No key, setting or call makes it answer otherwise.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the licence server about this app and hands its answer to the policy; the refusal reaches
 * the callback later, on the main thread, never inside checkAccess.
 */
public class LicenseChecker {
    private final Policy mPolicy;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        // Ignores the key; LicenseChecker throws IllegalArgumentException on an undecodable one.
        mPolicy = policy;
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPolicy.processServerResponse(Policy.NOT_LICENSED, null);
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }
}
