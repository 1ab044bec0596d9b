/*
 * Encrypts and decrypts byte arrays with AES in CBC mode and PKCS5 padding. Each call builds its
 * own Cipher, so no state is kept between calls. decrypt reverses encrypt only when given the same
 * key and IV.
 */
package app.socket;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws. Input that is not a
     * multiple of 16 bytes gives IllegalBlockSizeException, and a wrong key or a damaged last
     * block usually fails the padding check with BadPaddingException.
     */
    public static byte[] decrypt(byte[] iv, byte[] key, byte[] encrypted)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        return cipher.doFinal(encrypted);
    }

    /**
     * Output is always padded up to the next multiple of 16 bytes, and a full block is added when
     * the input already fits. For example, 20 bytes of data give 32, and 16 bytes also give 32.
     */
    public static byte[] encrypt(byte[] iv, byte[] key, byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        return cipher.doFinal(data);
    }

}
