/*
 * Decodes Base64 with the MIME decoder, which ignores line breaks, gunzips the bytes and reads
 * them as UTF-8 text; bad Base64 and bad gzip both surface as one FenlenexException.
 */
package com.fenlenex.sdk.utils;

import com.fenlenex.framework.exception.FenlenexException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

/**
 * 日志数据与平台响应的解包: Base64 of gzip of the text
 */
public class Base64Utils {

	public static String ungzipString(String value) throws FenlenexException {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(value)))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException | IllegalArgumentException e) {
			throw new FenlenexException(e, "数据解压异常");
		}
	}
}
