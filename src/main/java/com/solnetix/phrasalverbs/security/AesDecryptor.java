/*
 * Decrypts Base64-encoded AES-CBC ciphertext with PKCS5 padding into a UTF-8 string, using key
 * bytes taken from a text key.
 */
package com.solnetix.phrasalverbs.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    private static String transformation = "AES/CBC/PKCS5Padding";

    public static String decrypt(String data, String key) {
        String decrypted = "";
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // The key bytes, padded or cut to 16, serve as both AES key and IV
            byte[] ivkey = new byte[16];
            byte[] keyb = key.getBytes("UTF-8");
            // Copies at most 16 bytes: a 20-byte key keeps its first 16, while a 10-byte key
            // leaves the last 6 bytes zero.
            System.arraycopy(keyb, 0, ivkey, 0, keyb.length > ivkey.length ? ivkey.length : keyb.length);
            SecretKeySpec secretKey = new SecretKeySpec(ivkey, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivkey);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] result = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            decrypted = new String(result, "UTF-8");
        } catch (Exception e) {
            // Any failure, such as malformed Base64, bad padding or a null key, returns an empty
            // string instead of throwing.
            return "";
        }
        return decrypted;
    }
}
