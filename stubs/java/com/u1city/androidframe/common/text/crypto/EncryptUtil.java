// Stand-in for the maker's framework: com.u1city.androidframe.common.text.crypto.EncryptUtil, which
// reads the pay fields the backend encrypts. Written from its caller (PayOrderHandler); the one
// scheme here is the one the stand-in backend encrypts with (backend.StandInServer.encrypt):
// type 1 is AES/ECB/PKCS5Padding, its key the MD5 of the key text, the value Base64 text.
package com.u1city.androidframe.common.text.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    /** The plain text of an encrypted value; throws when the key does not open it. */
    public static String decrypt(String key, String value, int type) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }
}
