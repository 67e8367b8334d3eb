/*
 * Returns the MD5 digest of a string as lowercase hex, two characters per byte, from the bytes of
 * the platform default charset.
 */
package com.valdavel.framework.util;

import java.security.MessageDigest;

public class Md5Util {
	/**
	 * 
	 * @param md5String the string need to be processed
	 * @return String the string after md5
	 */
	public static  String md5(String md5String){
		String result = new String();
	try {
		MessageDigest messagedigest = MessageDigest.getInstance("MD5");
		messagedigest.update(md5String.getBytes());
		byte[] mdBytes = messagedigest.digest();
		StringBuffer md5StrBuff = new StringBuffer("");
		for(int i = 0;i < mdBytes.length; i++){
			// Bytes are signed, so -1 becomes 255 ("ff") and 10 is padded to "0a". Any exception,
			// including null input, leaves result as its initial new String().
			int c = mdBytes[i];
			if (c < 0) {
				c += 256;
			}	
			if (c < 16) {
				md5StrBuff.append("0");
			}
			md5StrBuff.append(java.lang.Integer.toHexString(c));
		}
		result = md5StrBuff.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	 
}
