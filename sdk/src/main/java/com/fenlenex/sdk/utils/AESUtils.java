package com.fenlenex.sdk.utils;

import com.fenlenex.framework.exception.FenlenexException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 商户密匙加密: AES (ECB, PKCS5 padding), Base64 text; the platform holds the same key.
 */
public class AESUtils {

	/**
	 * AES takes keys of 16, 24 or 32 bytes, and this text is 16 bytes in UTF-8.
	 */
	private static final byte[] KEY = "fenlenex-sdk-key".getBytes(StandardCharsets.UTF_8);

	/**
	 * A blank value is given back as it is, for the request check to refuse.
	 */
	public static String encode(String value) throws FenlenexException {
		if (StringUtils.isBlank(value)) {
			return value;
		}
		try {
			// In ECB mode, equal values always encrypt to equal text.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			// GeneralSecurityException covers an unknown algorithm, a bad key and padding errors.
			throw new FenlenexException(e, "商户密匙加密异常");
		}
	}
}
