/*
 * Computes the SHA-256 of a file's bytes, read in 1024-byte chunks, and returns it as a lowercase
 * hex string. It returns null when the argument is not a regular file or when opening, reading or
 * digest lookup throws.
 */
package com.ixleria.toefl2019.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileHashUtils {

    public static String getFileSha256(File file) {
        AppMethodBeat.i(55547);
        if (!file.isFile()) {
            AppMethodBeat.o(55547);
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(55547);
            return null;
        }
        // Signum 1 reads the digest as a positive number. toString(16) drops leading zero digits,
        // so a digest whose first byte is 0x0a gives 63 characters instead of 64.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String hash = bigInt.toString(16);
        AppMethodBeat.o(55547);
        return hash;
    }
}
