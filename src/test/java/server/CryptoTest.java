package server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.bradanex.android.common.util.AesCrypto;

public class CryptoTest {
    @Test
    public void serverAndAppEncryptionAreEachOthersInverse() throws Exception {
        String text = "{\"code\":\"200\",\"message\":\"成功\",\"usr_key\":\"usr_1001\"}";
        assertEquals(text, AesCrypto.getInstance().decrypt(Crypto.encrypt(text)));
        assertEquals(text, Crypto.decrypt(AesCrypto.getInstance().encrypt(text)));
    }
}
