package com.gardaro.android.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the outside security library: the protocol's 3DES message envelope and MD5
 * signature, with this stand-in's own key. Plain Java, so the stand-in server uses it too.
 */
public class SecurityUtils {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final byte[] KEY = "gardaro-lottery-stub-key".getBytes(StandardCharsets.US_ASCII);

	private SecurityUtils() {
	}

	/**
	 * Encrypts UTF-8 text with 3DES and returns it in Base64, or null when there is no text.
	 */
	public static String encrypt3DES(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Decrypts the Base64 text of {@link #encrypt3DES(String)}; null when it is not such a text.
	 */
	public static String decrypt3DES(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim()));
			return new String(data, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	private static Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
		return cipher;
	}

	/**
	 * The signature: lower-case hex MD5 of body + time (UTF-8).
	 */
	public static String getMD5ForStr(String body, String time) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((body + time).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The clock as yyyyMMddHHmmss.
	 */
	public static String getPostTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}
}
