package com.fenlenex.sdk.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Hex text helpers for the device's little-endian byte fields.
 */
public class ByteUtils {

	/**
	 * Turns the byte order of hex text round: "40318924" gives "24893140".
	 */
	public static String convert(String hex) {
		// Hex text of odd length throws here, before any reversing.
		return toHexString(reverse(fromHexString(hex)));
	}

	/**
	 * The unsigned little-endian amount in hex, as the device counts it (no decimal point moved).
	 */
	public static BigDecimal convertBigDecimal(String hex) {
		// "1027" is reversed to "2710" and read as 10000. An empty text throws
		// NumberFormatException.
		return new BigDecimal(new BigInteger(convert(hex), 16));
	}

	/**
	 * Hex text of the string's bytes: "12" gives "3132".
	 */
	public static String string2HexString(String value) {
		// This always uses UTF-8, whatever charset the rest of the SDK is using.
		return toHexString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Each byte becomes two uppercase digits, so 0x0A gives "0A".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	public static String toHexAscii(byte[] bytes) {
		return toHexString(bytes);
	}

	/**
	 * Bytes of hex text; an odd or non-hex text throws NumberFormatException.
	 */
	public static byte[] fromHexString(String hex) {
		if (hex.length() % 2 != 0) {
			throw new NumberFormatException("odd hex length: " + hex);
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Upper and lower case hex parse alike.
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	public static byte[] fromHexAscii(String hex) {
		return fromHexString(hex);
	}

	/**
	 * A reversed copy.
	 */
	public static byte[] reverse(byte[] bytes) {
		byte[] reversed = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			reversed[i] = bytes[bytes.length - 1 - i];
		}
		return reversed;
	}

	/**
	 * Binary text of value, at least two digits: 1 gives "01".
	 */
	public static String toBinary(int value) {
		String binary = Integer.toBinaryString(value);
		// Padding only reaches two digits, so a value of 4 or more keeps its full width: 5 gives
		// "101".
		return binary.length() < 2 ? "0" + binary : binary;
	}
}
