/*
 * Stand-in for the Titanium SDK's TiVerify: decrypts a range of the app's asset blob with AES,
 * the key being the blob's last 16 bytes.
 */
package org.appcelerator.titanium;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TiVerify {
    private static final int KEY_LENGTH = 16;

    public static byte[] filterDataInRange(byte[] data, int offset, int length) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data, data.length - KEY_LENGTH, KEY_LENGTH, "AES"));
        return cipher.doFinal(data, offset, length);
    }
}
