/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the data as
 * uppercase hex. encrypt turns the text into bytes, lets the Cipher choose a random IV, puts that
 * 16-byte IV in front of the ciphertext and hex-encodes the whole. decrypt reverses this: it
 * hex-decodes, reads the first 16 bytes as the IV and decrypts the rest. The key string's bytes
 * are used directly as the AES key. Both public methods return null on any exception.
 */
package com.billing.sdkplusdemo.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <b> 类名称：AesUtil</b>
 * <b> 所属包：com.billing.sdkplusdemo.util </b>
 * <b> 类描述：AES加密，解密工具类</b>
 */
public final class AesUtil {

    /**
     * LOG标记
     */
    private static final String TAG = "AesUtil";

    /**
     * 默认密钥
     */
    private static String DEFAULT_KEY = "PLACEHOLDER_KEY!";

    /**
     * 加密，解密算法 , 不区分大小写
     */
    private static final String ALGORITHM = "AES";

    /**
     * 加密模式：CBC，每次加密用随机向量，向量放在密文前
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 向量长度
     */
    private static final int IV_LENGTH = 16;

    /**
     * Each byte is masked with 0xFF to stop sign extension, so byte -1 becomes 255 and then "ff".
     * A one-digit value is padded, so 10 becomes "a" and then "0a". The output is twice as long as
     * the input and uppercased at the end.
     */
    private static String bytesToHex(byte[] data) {

        String result = "";
        for (int i = 0; i < data.length; i++) {
            String temp = Integer.toHexString(data[i] & 0xFF);
            if (temp.length() == 1) {
                result += "0" + temp;
            } else {
                result += temp;
            }
        }
        return result.toUpperCase();
    }

    /**
     * key.getBytes() uses the platform charset, and AES accepts only 16, 24 or 32 key bytes; any
     * other length makes init throw InvalidKeyException.
     */
    private static byte[] encryptBytes(byte[] content, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 创建密码器
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));
        byte[] encrypted = cipher.doFinal(content);
        // The IV is copied into a new array sized to hold both parts, and the ciphertext follows
        // it. For example, 5 plaintext bytes pad to 16 ciphertext bytes, giving 32 bytes and 64
        // hex characters.
        byte[] encryptedBytes = Arrays.copyOf(cipher.getIV(), IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, encryptedBytes, IV_LENGTH, encrypted.length);
        return encryptedBytes;
    }

    /**
     * Takes ASCII hex digits as bytes and parses each pair in base 16, upper or lower case, so
     * "FF" gives 255, which casts to byte -1. Odd lengths are rejected, and a character that is
     * not hex makes parseInt throw NumberFormatException.
     */
    private static byte[] hexToBytes(byte[] b) {

        if (b.length % 2 != 0) {
            throw new IllegalArgumentException("非法数据异常!");
        }

        byte[] temp = new byte[b.length / 2];
        for (int i = 0; i < b.length; i += 2) {
            String item = new String(b, i, 2);
            temp[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return temp;
    }

    private static byte[] decryptBytes(byte[] content, String key)
            throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 创建密码器
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // 初始化
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM),
                new IvParameterSpec(content, 0, IV_LENGTH));
        // Decrypts everything after the 16-byte IV prefix. Input shorter than 16 bytes already
        // fails when the IvParameterSpec is built, and decrypt catches that.
        byte[] decryptedBytes = cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH);
        return decryptedBytes;
    }


    /**
     * 解密
     *
     * @param content 十六进制密文，向量在前
     * @param key     密钥
     * @return 明文，出错时为null
     */
    public final String decrypt(String content, String key) {

        try {
            // The bytes of the hex text go to hexToBytes, and the plaintext is rebuilt with the
            // platform charset.
            byte[] icontent = hexToBytes(content.getBytes());
            return new String(decryptBytes(icontent, key));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.infoTag(TAG, "解密出错");
        }
        return null;
    }

    /**
     * 加密
     *
     * @param content 明文
     * @param key     密钥
     * @return 十六进制密文，向量在前，出错时为null
     */
    public final String encrypt(String content, String key) {

        try {
            // Any failure, such as a key of the wrong length, is logged and ends in null rather
            // than an exception.
            return bytesToHex(encryptBytes(content.getBytes(), key));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.infoTag(TAG, "加密出错");
        }
        return null;

    }
}
