/*
 * Computes a message digest of a UTF-8 string and returns it as lowercase hex, with the algorithm
 * chosen by name.
 */
package com.minofen.appbasemodule.securety;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算：返回小写十六进制字符串
 */
public class HashUtil {

    public enum HashType {
        MD5("MD5");

        private final String algorithm;

        HashType(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public String toString() {
            // Returns the algorithm name in the form MessageDigest.getInstance expects.
            return algorithm;
        }
    }

    /**
     * @param source 原文（UTF-8）
     * @param algo   摘要算法名，如 HashType.MD5.toString()
     */
    public static String GetHashCode(String source, String algo) {
        // Null input gives null instead of an exception.
        if (source == null) {
            return null;
        }
        try {
            // Fixing the encoding to UTF-8 means the same text always yields the same digest.
            byte[] digest = MessageDigest.getInstance(algo).digest(source.getBytes("UTF-8"));
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces as an IllegalArgumentException.
            throw new IllegalArgumentException("unknown hash algorithm: " + algo, e);
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes two hex digits per byte, high nibble first. The mask after the shift removes sign
     * extension: the byte -85 (0xAB) gives 10 and 11, which print as "ab".
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
