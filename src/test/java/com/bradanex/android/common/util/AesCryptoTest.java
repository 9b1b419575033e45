/*
 * Checks that AesCrypto.getInstance round-trips text, including non-ASCII characters, and that
 * decrypt accepts ciphertext after '+' and '/' become '-' and '_'. It also checks that decrypt
 * gives null for input that is not ciphertext.
 */
package com.bradanex.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The request protocol: AES/CBC with the app's key and Base64Codec, and the URL-safe swap on decrypt. */
public class AesCryptoTest {
    private final AesCrypto aes = AesCrypto.getInstance();

    @Test
    public void encryptsAndDecryptsBothWays() throws Exception {
        String json = "{\"celphone\":\"13800000000\",\"name\":\"公司\"}";
        String sealed = aes.encrypt(json);
        assertNotEquals(json, sealed);
        assertEquals(json, aes.decrypt(sealed));
    }

    @Test
    public void decryptReadsTheUrlSafeAlphabet() throws Exception {
        String sealed = null;
        // && binds tighter than ||, so encryption repeats until the output holds '+' or '/'; only
        // such a value changes under the swap.
        for (int i = 0; sealed == null || sealed.indexOf('+') < 0 && sealed.indexOf('/') < 0; i++) {
            sealed = aes.encrypt("value " + i);
        }
        String urlSafe = sealed.replace('+', '-').replace('/', '_');
        assertEquals(aes.decrypt(sealed), aes.decrypt(urlSafe));
    }

    @Test
    public void decryptOfSomethingElseGivesNull() throws Exception {
        // Input that is not ciphertext must give null rather than an exception.
        assertNull(aes.decrypt("not encrypted"));
    }
}
