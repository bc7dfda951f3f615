// Replacement of the maker's download library (com.ixleria.downLoad, not served): the local name of a
// downloaded url, the md5 of the url with the url's file extension.
package com.ixleria.downLoad.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DownloadUtils {

    public static String getFileName(String url) {
        String path = url.replaceAll("[?#].*", "");
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)) + (dot > slash ? path.substring(dot) : "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
