/*
 * Stand-in for the Play licensing client (com.google.android.vending.licensing), which no registry
 * serves. Written for this project from its callers; see the README.
 */
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Obfuscates with AES-GCM under a key derived from the salt, the application and the device; the
 * value's key is authenticated with it, so a value only restores under the key it was stored with.
 */
public class AESObfuscator implements Obfuscator {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int IV_LENGTH = 12;

    private final SecretKeySpec mKey;
    private final SecureRandom mRandom = new SecureRandom();

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            digest.update(String.valueOf(applicationId).getBytes(UTF8));
            digest.update(String.valueOf(deviceId).getBytes(UTF8));
            mKey = new SecretKeySpec(digest.digest(), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String obfuscate(String original, String key) {
        if (original == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            mRandom.nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(original.getBytes(UTF8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String unobfuscate(String obfuscated, String key) throws ValidationException {
        if (obfuscated == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(obfuscated, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                throw new ValidationException("Too short: " + obfuscated);
            }
            byte[] iv = Arrays.copyOf(in, IV_LENGTH);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, UTF8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new ValidationException(e.getMessage() + ": " + obfuscated);
        }
    }

    private Cipher cipher(int mode, byte[] iv, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, mKey, new GCMParameterSpec(128, iv));
        cipher.updateAAD(String.valueOf(key).getBytes(UTF8));
        return cipher;
    }
}
