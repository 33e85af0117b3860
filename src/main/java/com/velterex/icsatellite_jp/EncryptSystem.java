/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV
 * held in static fields, and exchanges the ciphertext as Base64 text. It also computes MD5 hex
 * digests. The public methods convert between String and UTF-8 bytes and call the private encrypt
 * and decrypt. Those swallow every exception and return null instead.
 */
package com.velterex.icsatellite_jp;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptSystem {
	private static String iv = "IV_PLACEHOLDER16";//IV length: must be 16 bytes long
    /**
     * A 32-byte UTF-8 key selects AES-256, and the same key and IV serve every call.
     */
    private static String secretKey = "SECRET_KEY_PLACEHOLDER_32_BYTES!"; //KEY length: must be 32 bytes long
	
	public static String StrToAES(String value) {
        byte[] encrypted=null;
		try {
			encrypted = encrypt(
			        iv.getBytes("UTF-8"),
			        secretKey.getBytes("UTF-8"),
			        value.getBytes("UTF-8")
			);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // Base64.DEFAULT wraps lines and adds a trailing newline; AESToStr decodes with the same
        // flag.
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
	}
	
	public static String AESToStr(String value) {
		String cleartext=null;
		try {
			byte[] decrypted = decrypt(
			        iv.getBytes("UTF-8"),
			        secretKey.getBytes("UTF-8"),
			        android.util.Base64.decode(value.getBytes("UTF-8"), android.util.Base64.DEFAULT)
			);
			// decrypt gives null when the value does not decrypt with this key.
			if (decrypted != null)
				cleartext = new String(decrypted, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
        // Returns null when decryption fails, for example on a padding error.
        return cleartext;
	}
	
	private static byte[] encrypt(byte[] iv, byte[] key, byte[] plaintext) {
	    byte[] encrypted = null;
	    try {
	        IvParameterSpec ivSpec = new IvParameterSpec(iv);
	        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

	        encrypted = cipher.doFinal(plaintext);

	    } catch (Exception e) {}

	    return encrypted;
	}
	
	/**
	 * Any exception, such as bad padding or a wrong input length, is swallowed and leaves the
	 * result null.
	 */
	private static byte[] decrypt(byte[] iv, byte[] key, byte[] encrypted) {
	    byte[] decrypted = null;
	    try {
	        IvParameterSpec ivSpec = new IvParameterSpec(iv);
	        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

	        decrypted = cipher.doFinal(encrypted);

	    } catch (Exception e) {}

	    return decrypted;
	}
	
	public static String MD5(String md5) {
	    MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
			
		 char[] charArray = md5.toCharArray();
		 byte[] byteArray = new byte[charArray.length];

		 // Each char is cast to a byte, keeping only its low 8 bits, so the digest matches UTF-8
		 // hashing only for ASCII input.
		 for (int i = 0; i < charArray.length; i++) 
		     byteArray[i] = (byte) charArray[i];

		 byte[] md5Bytes = md.digest(byteArray);

		 StringBuffer hexValue = new StringBuffer();
		 for (int i = 0; i < md5Bytes.length; i++) 
		 {
			 // Masking maps negative bytes to 128 to 255, and values below 16 get a leading zero.
			 // A successful digest is therefore always 32 lowercase hex characters; for example,
			 // byte 0x0A becomes "0a".
			 int val = md5Bytes[i] & 0xff;
			 if (val < 16) 
			     hexValue.append("0");
			 hexValue.append(Integer.toHexString(val));
		 }

		 return hexValue.toString();
	}
}
