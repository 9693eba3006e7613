package com.fenlenex.sdk.send;

import com.fenlenex.sdk.utils.ByteUtils;

import java.nio.charset.Charset;

/**
 * Builds the hex text of a data part, fields little-endian, in the layout the log side reads:
 * a text is one length byte and its bytes in the charset, a flag word two bytes.
 */
public class ContentAssembler {

    private final Charset charset;
    private final StringBuilder data = new StringBuilder();

    /**
     * Charset.forName fails right here for an unknown or unsupported name, before any field is
     * written.
     */
    public ContentAssembler(String charset) {
        this.charset = Charset.forName(charset);
    }

    public ContentAssembler append(String text) {
        byte[] bytes = text.getBytes(charset);
        // The length is one byte, so a text must stay within 255 bytes in the charset.
        return appendNumber(bytes.length, 1).appendHex(ByteUtils.toHexString(bytes));
    }

    public ContentAssembler append(char[] flags) {
        // The flags are binary digits written as four hex digits with no byte swap:
        // "0000000000000011" gives "0003".
        return appendHex(String.format("%04X", Integer.parseInt(new String(flags), 2)));
    }

    public ContentAssembler append1Bytes(String value) {
        return appendNumber(Integer.parseInt(value), 1);
    }

    public ContentAssembler append2Bytes(String value) {
        return appendNumber(Integer.parseInt(value), 2);
    }

    public ContentAssembler appendHex(String hex) {
        data.append(hex);
        return this;
    }

    public String over() {
        return data.toString();
    }

    /**
     * The value is padded to bytes*2 hex digits and then byte-reversed: 258 in two bytes gives
     * "0102", which is written "0201".
     */
    private ContentAssembler appendNumber(int value, int bytes) {
        return appendHex(ByteUtils.convert(String.format("%0" + bytes * 2 + "X", value)));
    }
}
