package ru.elmenia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /** The SHA-1 digest of the bytes, as lower-case hex. */
    public static String sha1(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
