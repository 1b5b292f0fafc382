/*
 * Builds a new AES cipher for every call from a Base64-decoded key and the given IV, and adds a
 * private preference file whose stored values are Base64 cipher text. getString reads the stored
 * text, decrypts it, and falls back to the default when the key is absent or decryption fails, so
 * it returns null only when null is the default. encrypt returns raw bytes, not Base64, so its
 * output must be encoded before decrypt or the store can take it.
 */
package com.obdador.tahiti.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.obdador.tahiti.constants.ConfigKeys;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with the first key of ConfigKeys and a caller's 16-character IV, and a config store
 * whose values are kept encrypted that way (under ConfigKeys.ivOne).
 */
public class EncryptedConfigReader {
    private static EncryptedConfigReader instance;
    private final SharedPreferences config;

    private EncryptedConfigReader(Context context) {
        config = context.getSharedPreferences("sp_encrypted_config", Context.MODE_PRIVATE);
    }

    public static synchronized EncryptedConfigReader getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptedConfigReader(context.getApplicationContext());
        }
        return instance;
    }

    private static Cipher cipher(int mode, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec key = new SecretKeySpec(Base64.decode(ConfigKeys.keyOne, Base64.NO_WRAP), "AES");
        // The IV string's UTF-8 bytes are used as they are, so it must encode to exactly 16 bytes,
        // or init throws and the caller gets null.
        cipher.init(mode, key, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** The cipher bytes of input, or null on failure. */
    public byte[] encrypt(String input, String iv) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, iv).doFinal(input.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** input is the Base64 of the cipher bytes; null on failure. */
    public String decrypt(String input, String iv) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(Base64.decode(input, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getString(String key, String defValue) {
        String stored = config.getString(key, null);
        String value = stored == null ? null : decrypt(stored, ConfigKeys.ivOne);
        return value == null ? defValue : value;
    }
}
