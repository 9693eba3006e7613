package com.fenlenex.sdk.parse;

import com.fenlenex.sdk.utils.ByteUtils;
import com.fenlenex.sdk.utils.StringUtils;

import java.nio.charset.Charset;

import lombok.Data;

/**
 * The variable part of a log record, hex text read from the front: each parse method consumes what
 * it reads. A flag word says which optional fields follow; a text is one length byte, then that
 * many bytes in the encoding (GB2312 where none is given, as the CSV files use).
 */
@Data
public class FloatData {

	private static final String DEFAULT_ENCODING = "GB2312";

	// 未解析的数据
	protected String floatData;

	// 标志位: chars[i] == '1' 时第 i 个可选字段存在
	protected char[] chars;

	private String encoding = DEFAULT_ENCODING;

	public void setEncoding(String encoding) {
		// A null or blank encoding falls back to GB2312.
		this.encoding = StringUtils.isBlank(encoding) ? DEFAULT_ENCODING : encoding;
	}

	/**
	 * A text: one length byte, then that many bytes.
	 */
	public String parseText() {
		// Hex text uses two characters per byte, so a length byte of "03" gives end = 2 + 3*2 = 8.
		int end = 2 + Integer.parseInt(this.floatData.substring(0, 2), 16) * 2;
		String text = new String(ByteUtils.fromHexString(this.floatData.substring(2, end)), Charset.forName(encoding));
		this.floatData = this.floatData.substring(end);
		return text;
	}

	/**
	 * The 16-bit flag word, highest bit first as written: "8004" sets chars[0] and chars[13].
	 */
	public void parsefloatData() {
		// OR-ing with 0x10000 gives 17 binary digits, so leading zeros survive; dropping the first
		// digit leaves exactly 16 flags.
		this.chars = Integer.toBinaryString(0x10000 | Integer.parseInt(this.floatData.substring(0, 4), 16)).substring(1).toCharArray();
		this.floatData = this.floatData.substring(4);
	}
}
