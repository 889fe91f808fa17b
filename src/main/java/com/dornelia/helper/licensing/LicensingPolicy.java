package com.dornelia.helper.licensing;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.vending.licensing.Obfuscator;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ResponseData;
import com.google.android.vending.licensing.ValidationException;

import timber.log.Timber;

/**
 * Allows access only after a LICENSED response; the last response is kept, obfuscated, in
 * SharedPreferences.
 */
public class LicensingPolicy implements Policy {
    private static final String PREFS_NAME = "com.dornelia.helper.licensing.LicensingPolicy";
    private static final String KEY_LAST_RESPONSE = "lastResponse";

    private final SharedPreferences mPreferences;
    private final Obfuscator mObfuscator;
    private int mLastResponse;

    public LicensingPolicy(Context context, Obfuscator obfuscator) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mObfuscator = obfuscator;
        // Read once here; later decisions use the field, not the preferences.
        mLastResponse = readLastResponse();
    }

    @Override
    public void processServerResponse(int response, ResponseData rawData) {
        mLastResponse = response;
        mPreferences.edit().putString(KEY_LAST_RESPONSE,
                mObfuscator.obfuscate(Integer.toString(response), KEY_LAST_RESPONSE)).apply();
    }

    @Override
    public boolean allowAccess() {
        // RETRY, NOT_LICENSED and any other code all deny access.
        return mLastResponse == LICENSED;
    }

    /**
     * A missing or unreadable stored response counts as RETRY.
     */
    private int readLastResponse() {
        String stored = mPreferences.getString(KEY_LAST_RESPONSE, null);
        if (stored == null) {
            return RETRY;
        }
        try {
            return Integer.parseInt(mObfuscator.unobfuscate(stored, KEY_LAST_RESPONSE));
        } catch (ValidationException | NumberFormatException e) {
            Timber.e(e, "Stored licence response is not valid");
            return RETRY;
        }
    }
}
