/*
 * Produces the two encrypted request values and decrypts responses with a hybrid scheme. Each
 * instance generates a fresh 128-bit AES key in its constructor. getMzip Base64-encodes the
 * parameter string and encrypts it with that key using AES/ECB/PKCS5Padding. getMsc encrypts the
 * raw key bytes with the embedded RSA public key using PKCS#1 padding. decryptResponseBody
 * reverses the payload step with the same key, so a request and its response must share one
 * instance.
 */
package com.talvetra.medialog.api.http;

import android.text.TextUtils;

import com.talvetra.medialog.util.SimpleBase64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class EncryptionManager {

    private static final String CHAR_SET = "UTF-8";

    private static final String KEY_ALGORITHM = "AES";

    private static final String RSA = "RSA";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    /**
     * Base64 text of an X.509-encoded public key. loadPublicKey parses it again on every getMsc
     * call.
     */
    private static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmejV19+B4k5ho5278R90\n" +
            "HDNS25HcXSkEwxHn/isW4pRtN4h/Ncy7NbdFRwfRA2aaFFpuPEV4GuKPyalnBMZt\n" +
            "wnsI5CEE10vPiNpn6QaGF8xUB5dQnS9zLZqPFpCX+vAHg5LFuKyP3wXeD77SmxyT\n" +
            "PtP15oZRZoTVFTCsMH37X2OstApOQSXaClFf5O1x6nrsMjozLm2W6cCckP230slO\n" +
            "zRJf5UvZHOX3x3QuLP884q6H4sKh+4XZM/qjZDcJ5t2canHXDRwX4BWgh0rT6ijr\n" +
            "njmkmv1jTxd8WxmcJC4e2bG4nSbfowQ8Ci4ubWlHXEwdnewSzL8qv9yPf89dINLZ\n" +
            "YQIDAQAB";
    /**
     * The size is in bits, so the key has 16 raw bytes.
     */
    private static final Integer SECRET_KEY_LENGTH = 128;

    private SecretKey aesKey;

    public EncryptionManager() throws Exception {
        aesKey = getSecretKey();
    }

    /**
     * The input is already Base64 text from getMzip, so its UTF-8 bytes are plain ASCII. PKCS5
     * padding rounds the ciphertext up to whole 16-byte blocks, so 20 input bytes become 32 cipher
     * bytes before Base64 encoding.
     */
    private String encryptAES(String data) throws Exception {
        if (aesKey == null) {
            throw new Exception("AES 秘钥生成失败");
        }
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        String base64Data = data;
        byte[] plainText = base64Data.getBytes(CHAR_SET);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey);
        byte[] bytes = cipher.doFinal(plainText);
        String cipherText = SimpleBase64.encode(bytes);
        return cipherText;
    }

    private String encryptRSA(byte[] data) throws Exception {
        PublicKey publicKey = loadPublicKey();
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding allows at most the modulus length minus 11 bytes; for a 2048-bit key that
        // is 245 bytes, far above the 16-byte AES key.
        byte[] secretKeyCiphers = cipher.doFinal(data);
        String encodedSecretKey = SimpleBase64.encode(secretKeyCiphers);
        return encodedSecretKey;
    }

    private SecretKey getSecretKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
        keyGenerator.init(SECRET_KEY_LENGTH);
        return keyGenerator.generateKey();
    }

    private PublicKey loadPublicKey() throws Exception {
        String publicKey = RSA_PUBLIC_KEY;
        byte[] bytes = publicKey.getBytes();
        byte[] decoded = SimpleBase64.decode(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        PublicKey theKey = keyFactory.generatePublic(keySpec);
        return theKey;
    }

    public String decryptResponseBody(byte[] bytes) throws Exception {
        // An empty body returns an empty string before any cipher work, so a response with no
        // content never fails here.
        if (bytes.length == 0) {
            return "";
        }

        if (aesKey == null) {
            throw new Exception("AES 秘钥生成失败");
        }
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, aesKey);
        try {
            // The expected response format mirrors getMzip: decrypt with AES, Base64-decode the
            // result, then read it as UTF-8. A failure in any of these steps is rethrown as one
            // generic exception.
            byte[] bodyString = cipher.doFinal(bytes);
            // base64解码
            byte[] result = SimpleBase64.decode(bodyString);
            return new String(result, CHAR_SET);
        } catch (Exception e) {
            throw new Exception("Response 解密失败");
        }
    }

    public String getMsc() throws Exception {
        if (aesKey == null) {
            throw new Exception("AES 秘钥生成失败");
        }
        // getEncoded returns the raw 16 key bytes, which the server needs in order to decrypt
        // mzip.
        return encryptRSA(aesKey.getEncoded());
    }

    public String getMzip(String params) throws Exception {
        if (TextUtils.isEmpty(params)) {
            throw new Exception("加密数据为空");
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android. The payload is
        // therefore Base64-encoded twice: once here and once inside encryptAES.
        return encryptAES(SimpleBase64.encode(params.getBytes()));
    }
}
