package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's side of the body encryption the app does in common/util/AesCrypto:
 * AES/CBC/PKCS5Padding with the same 16-character key and vector, Base64 text
 * ('-' and '_' read as '+' and '/', as the app's decrypt does).
 */
public final class Crypto {
    private static final byte[] KEY = "AES_KEY_16_CHARS".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "AES_IV_16_CHARS_".getBytes(StandardCharsets.US_ASCII);

    private Crypto() {
    }

    public static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not a body encrypted this way. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A '+' that reached the form unescaped arrives as a space.
            String b64 = text.trim().replace(' ', '+').replace('-', '+').replace('_', '/')
                    .replaceAll("\\s", "");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(c.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
