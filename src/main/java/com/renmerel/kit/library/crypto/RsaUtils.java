/*
 * Generates RSA key pairs, exports keys as Base64 text, signs and verifies data with MD5withRSA,
 * and encrypts or decrypts data block by block with PKCS#1 padding. generateKeyPair stores the
 * keys under fixed names that encodeKey reads back. The Base64 strings from encodeKey are the key
 * format that sign, verify and crypt decode. crypt's 117-byte and 128-byte chunk sizes match the
 * 1024-bit keys generateKeyPair makes.
 */
package com.renmerel.kit.library.crypto;

import android.os.Build;
import android.support.annotation.IntDef;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import com.renmerel.kit.library.encoding.Base64Util;

public class RsaUtils {

    /**
     * The mode picks both the key type and the direction: modes 0 and 1 load a public key, 2 and 3
     * a private key; 0 and 2 encrypt, 1 and 3 decrypt.
     */
    public static final int MODE_ENCRYPT_PUBLIC = 0;
    public static final int MODE_DECRYPT_PUBLIC = 1;
    public static final int MODE_ENCRYPT_PRIVATE = 2;
    public static final int MODE_DECRYPT_PRIVATE = 3;

    /**
     * Lets lint check that callers of crypt pass one of the four mode constants.
     */
    @IntDef({MODE_ENCRYPT_PUBLIC, MODE_DECRYPT_PUBLIC,
            MODE_ENCRYPT_PRIVATE, MODE_DECRYPT_PRIVATE})
    @interface CryptMode {}

    /**
     * 生成公钥和私钥
     */
    public static Map<String, Object> generateKeyPair() throws Exception {
        KeyPairGenerator keyPairGen = getKeyPairGenerator();
        // A 1024-bit modulus gives 128-byte ciphertext blocks, the size crypt assumes when
        // chunking.
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // These map keys are the exact names encodeKey looks up, so renaming one side breaks the
        // other.
        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put("RSAPublicKey", publicKey);
        keyMap.put("RSAPrivateKey", privateKey);
        return keyMap;
    }

    public static String encodeKey(Map<String, Object> keyMap, boolean isPublicKey) {
        Key key;
        if (isPublicKey) {
            key = (Key)keyMap.get("RSAPublicKey");
        } else {
            key = (Key)keyMap.get("RSAPrivateKey");
        }
        // If the map lacks the requested entry, key is null and this throws NullPointerException.
        byte[] encoded = key.getEncoded();
        return new String(Base64Util.encode(encoded, Base64.DEFAULT));
    }

    public static String sign(byte[] data, String privKeyStr) throws Exception {
        // Expects the Base64 text of a PKCS#8 private key, the form encodeKey gives with
        // isPublicKey false.
        byte[] key = Base64Util.decode(privKeyStr.getBytes(), Base64.DEFAULT);

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
        KeyFactory keyFactory = getKeyFactory();
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initSign(privateKey);
        signature.update(data);
        byte[] signedData = signature.sign();
        return new String(Base64Util.encode(signedData, Base64.DEFAULT));
    }

    public static boolean verify(byte[] data, String publicKeyStr, String signStr) throws Exception {
        // Expects the Base64 text of an X.509 public key, as encodeKey gives with isPublicKey
        // true; signStr must be Base64 as returned by sign.
        byte[] key = Base64Util.decode(publicKeyStr.getBytes(), Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
        KeyFactory keyFactory = getKeyFactory();
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(publicKey);
        signature.update(data);
        byte[] signData = Base64Util.decode(signStr.getBytes(), Base64.DEFAULT);
        return signature.verify(signData);
    }

    private static KeyFactory getKeyFactory()
            throws NoSuchAlgorithmException, NoSuchProviderException {
        // On API 16 and later the "BC" provider is requested by name, which throws
        // NoSuchProviderException if it is not installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return KeyFactory.getInstance("RSA", "BC");
        } else {
            return KeyFactory.getInstance("RSA");
        }
    }

    private static KeyPairGenerator getKeyPairGenerator()
            throws NoSuchProviderException, NoSuchAlgorithmException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return KeyPairGenerator.getInstance("RSA", "BC");
        } else {
            return KeyPairGenerator.getInstance("RSA");
        }
    }

    /**
     * encrypt/decrypt the data
     */
    public static byte[] crypt(byte[] srcData, String key, @CryptMode int cryptMode) throws Exception {
        byte[] keyData = Base64Util.decode(key, Base64.DEFAULT);
        KeyFactory keyFactory = getKeyFactory();
        Key cryptKey;
        // Modes 0 and 1 read the key as X.509 public key bytes; every other mode value, including
        // unknown ones, reads it as PKCS#8 private key bytes.
        if (cryptMode == MODE_ENCRYPT_PUBLIC || cryptMode == MODE_DECRYPT_PUBLIC) {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyData);
            cryptKey = keyFactory.generatePublic(x509KeySpec);
        } else {
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyData);
            cryptKey = keyFactory.generatePrivate(pkcs8KeySpec);
        }
        /*
         * A cipher algorithm, which specifies the transformation to be
         * performed. For example "AES", "PBEWithMD5AndDES" or
         * "RSA/ECB/PKCS1Padding". See the Cipher section of the Java
         * Cryptography Architecture Standard Algorithm Name Documentation
         * for more information on the standard algorithm names.
         */
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        int dataLength = srcData.length;
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        if (cryptMode == MODE_ENCRYPT_PUBLIC || cryptMode == MODE_ENCRYPT_PRIVATE) {
            cipher.init(Cipher.ENCRYPT_MODE, cryptKey);
            // 117 bytes is the most plaintext that PKCS#1 padding fits in one 128-byte block,
            // since the padding takes 11 bytes. Example: 300 bytes are encrypted as chunks of 117,
            // 117 and 66, giving 3 × 128 = 384 output bytes.
            int offset = 0, blockSize = 117, blockCount = 0;
            byte[] segBytes;
            // Each doFinal call finishes one chunk and resets the cipher to its initialized state,
            // so the single init above serves every chunk.
            while (dataLength - offset > 0) {
                int cryptStart = offset;
                int cryptLength = (dataLength - offset > blockSize ? blockSize : dataLength - offset);
                //encrypt/decrypt the segment data
                segBytes = cipher.doFinal(srcData, cryptStart, cryptLength);
                //merge cached output stream
                dataStream.write(segBytes, 0, segBytes.length);
                // Offset is blockCount times blockSize: 117, 234, then 351, which ends the loop
                // for 300 bytes.
                offset = ++blockCount * blockSize;
            }
        } else {
            cipher.init(Cipher.DECRYPT_MODE, cryptKey);
            // Each ciphertext block of a 1024-bit key is 128 bytes, so 384 input bytes decrypt as
            // three chunks.
            int offset = 0, blockSize = 128, blockCount = 0;
            while (dataLength - offset > 0) {
                byte[] segment;
                if (dataLength - offset > blockSize) {
                    segment = cipher.doFinal(srcData, offset, blockSize);
                } else {
                    segment = cipher.doFinal(srcData, offset, dataLength - offset);
                }
                dataStream.write(segment, 0, segment.length);
                offset = ++ blockCount * blockSize;
            }
        }
        byte[] cryptData = dataStream.toByteArray();
        dataStream.close();
        return cryptData;
    }
}
