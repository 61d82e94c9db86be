/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null when MD5 is
 * unavailable.
 */
package com.mivemex.weight.workout.fix.body.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
	public static String MD5Encode(String origin) {
		String resultString = null;
		try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(origin.getBytes());
            StringBuffer resultBuffer = new StringBuffer();
            for (byte b : results) {
            	// Masking with 0xff turns byte -1 into "ff", not "ffffffff"; a one-digit result
            	// such as "a" is padded to "0a" below.
            	String text = Integer.toHexString(b & 0xff);
            	if (text.length() == 1) {
            		resultBuffer.append(0);
            	}
            	resultBuffer.append(text);
            }
            resultString = resultBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
         }
		return resultString;
	}
}
