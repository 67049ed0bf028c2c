/*
 * Decides whether an installed package's signing certificate matches a fixed SHA-1 fingerprint.
 * isSignatureValid loads the package info with its signing data. getSignatureBytes then picks the
 * first signer's certificate bytes from the API 28+ signingInfo or from the legacy signatures
 * array. The SHA-1 digest of those bytes, written as lowercase hex, is compared case-insensitively
 * with the expected value after its colons are stripped. A missing package, a missing signature or
 * an unavailable digest algorithm all give false instead of throwing.
 */
package com.evnevo.games.launcher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureChecker {

    /**
     * Written as plain hex. Because normalizeSha1 strips colons, the value could also be written
     * in the colon-separated fingerprint form.
     */
    private static final String EXPECTED_SHA1 = "cd6fd9da1d7539ad5cc671dea306947164369dbe";
    private static final String EXPECTED_SHA256 = "8feba9503634d303a6d19042a751bd03809713c4ec1db3250d2897fa90cdf537";


    public static boolean isSignatureValid(Context context, String packageName) {
        try {
            PackageInfo packageInfo = getPackageInfo(context, packageName);
            if (packageInfo == null) {
                return false;
            }

            String actualSha1 = getSignatureSha1(packageInfo);
            Log.d("SignatureChecker", "App Signature SHA1: " + actualSha1);
            // Null means no certificate bytes were found, and that counts as a mismatch.
            return actualSha1!=null&&actualSha1.equalsIgnoreCase(normalizeSha1(EXPECTED_SHA1));

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }
    private static String normalizeSha1(String s) {
        // For example, "AB:CD" becomes "abcd".
        return s.replace(":", "").toLowerCase();
    }


    private static PackageInfo getPackageInfo(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // on API 28+ try signing certificates first, falling back to legacy signatures
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            } catch (PackageManager.NameNotFoundException e) {
                return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            }
        } else {
            return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        }
    }


    /**
     * Follows the same steps as getSignatureSha1 but uses SHA-256, so its 32-byte digest gives 64
     * hex characters.
     */
    private static String getSignatureSha256(PackageInfo packageInfo) throws NoSuchAlgorithmException {
        byte[] signatureBytes = getSignatureBytes(packageInfo);
        if (signatureBytes == null) return null;

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(signatureBytes);
        return byteArrayToHexString(hash);
    }

    private static String getSignatureSha1(PackageInfo packageInfo) throws NoSuchAlgorithmException {
        byte[] signatureBytes = getSignatureBytes(packageInfo);
        if (signatureBytes == null) return null;

        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] hash = digest.digest(signatureBytes);
        return byteArrayToHexString(hash);
    }


    private static byte[] getSignatureBytes(PackageInfo packageInfo) {
        // On API 28+, signingInfo holds the current signers. When it is null or has no signers,
        // control falls through to the legacy array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && packageInfo.signingInfo != null) {
            Signature[] signatures = packageInfo.signingInfo
                    .getApkContentsSigners();
            if (signatures != null && signatures.length > 0) {
                // Only the first signer is hashed, and any further signers are ignored.
                return signatures[0].toByteArray();
            }
        }
        if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            return packageInfo.signatures[0].toByteArray();
        }
        return null;
    }

    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x turns a negative byte into its unsigned value, so -1 becomes "ff" and 10
            // becomes "0a". Each byte always gives two characters, so a 20-byte SHA-1 digest gives
            // 40 hex characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
