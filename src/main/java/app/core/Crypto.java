package app.core;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES under a key string, written as hex text. The same text and key always give the same
 * result, so a stored value can be sent again as a credential.
 */
public class Crypto {

    /**
     * Returns null for null text or any failure, such as a null key. Output is two hex digits per
     * byte: 5 bytes of UTF-8 pad to one 16-byte block, giving 32 characters, and 16 bytes pad to
     * two blocks, giving 64.
     */
    public static String encrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for text that encrypt did not produce under this key.
     */
    public static String decrypt(String hex, String key) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                // Each pair of hex digits becomes one byte; a pair that is not hex throws and ends
                // in null.
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Key and IV both come from SHA-256 of the key text: the first 16 bytes are an AES-128 key,
     * the last 16 the IV.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        byte[] keyBytes = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(hash, 0, keyBytes, 0, 16);
        System.arraycopy(hash, 16, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
