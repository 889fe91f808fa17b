package com.dornelia.helper;

import com.dornelia.helper.utils.DeviceUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The store's encryption key, derived at run time from the package name and the device id.
 */
public class KeycardProvider {

    /**
     * @return 64 bytes: SHA-512 over the package name and the device id.
     */
    public static byte[] getKey() {
        try {
            // The same package name and device id always give the same 64 bytes, so the key can be
            // derived again on the next run.
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            Charset utf8 = Charset.forName("UTF-8");
            // App.onCreate must have run first, because App.getInstance() is read here.
            digest.update(App.getInstance().getPackageName().getBytes(utf8));
            digest.update(String.valueOf(DeviceUtils.getDeviceId()).getBytes(utf8));
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private KeycardProvider() {
        throw new AssertionError("No instance.");
    }
}
