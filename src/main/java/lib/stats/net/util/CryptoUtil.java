/*
 * encrypt and decrypt are inverses over the same key string. encrypt draws a fresh IV, puts it in
 * front of the cipher text and Base64-encodes the whole; decrypt splits the first 16 bytes off as
 * the IV. cipher derives the key the same way for both, and both wrap any failure in
 * IllegalStateException.
 */
package lib.stats.net.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and answer encryption: AES-128/CBC/PKCS5Padding with the first 16 bytes of SHA-256(key)
 * as the key; the text is Base64 (no wrap) of a random 16-byte IV followed by the cipher text.
 */
public class CryptoUtil {

    public static String encrypt(String content, String key) {
        try {
            byte[] iv = new byte[16];
            // A new random IV on each call makes two encryptions of the same text differ.
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
            // copyOf pads with zeros to the full length, and the cipher bytes then overwrite the
            // tail. For example, 5 bytes of text pad to 16 cipher bytes, giving 32 bytes and 44
            // Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String content, String key) {
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            // Input shorter than 16 bytes gives doFinal a negative length, which throws. A wrong
            // key usually fails the padding check. Either way, the caller gets
            // IllegalStateException.
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // SHA-256 gives 32 bytes and only the first 16 are used, so a key string of any length
        // yields an AES-128 key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
