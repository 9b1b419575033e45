/*
 * Converts between byte arrays and standard Base64 text with '=' padding. Two lookup tables are
 * built in static blocks: ENCODE_TABLE maps a 6-bit value 0–63 to its character, and DECODE_TABLE
 * maps an ASCII character back to that value, or -1 for anything else. encode walks the input
 * three bytes at a time and pads a trailing one- or two-byte group. decode strips whitespace,
 * requires a multiple of four characters, decodes every quartet but the last, then handles the
 * last one alone because it may carry padding. Null input returns null in both directions.
 */
package com.bradanex.android.common.util;

/**
 * Base64 encoding and decoding.
 */
public final class Base64Codec {
	/**
	 * Padding character.
	 */
	private static char PAD = '=';

	/**
	 * Decode table.
	 */
	private static byte[] DECODE_TABLE = new byte[128];
	static {
		// Pre-filling with -1 means every character not set below, including '=' and whitespace,
		// fails isDataChar.
		int i;
		for (i = 0; i < 128; ++i) {
			DECODE_TABLE[i] = (byte) -1;
		}
		// A-Z
		for (i = 'Z'; i >= 'A'; i--) {
			// Values follow the Base64 alphabet order: 'A'–'Z' give 0–25, 'a'–'z' give 26–51 and
			// '0'–'9' give 52–61.
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		// a-z
		for (i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		// 0-9
		for (i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		// + and /
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	/**
	 * Encode table.
	 */
	private static char[] ENCODE_TABLE = new char[64];
	static {
		int i, j;
		// A-Z
		for (i = 0; i <= 'Z' - 'A'; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		// a-z
		for (i = 0, j = i + 26; i <= 'z' - 'a'; i++) {
			ENCODE_TABLE[Integer.valueOf(i + j)] = (char) ('a' + i);
		}
		// 0-9
		for (i = 0, j = i + 52; i <= '9' - '0'; i++) {
			ENCODE_TABLE[Integer.valueOf(i + j)] = (char) ('0' + i);
		}
		// + and /
		ENCODE_TABLE[Integer.valueOf(62)] = '+';
		ENCODE_TABLE[Integer.valueOf(63)] = '/';
	}

	/**
	 * Whitespace check.
	 * 
	 * @param c
	 *            char
	 * @return boolean
	 */
	private static boolean isWhiteSpace(char c) {
		if ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t')) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Padding check.
	 * 
	 * @param c
	 *            char
	 * @return boolean
	 */
	private static boolean isPAD(char c) {
		if (c == PAD) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks whether the character is a valid Base64 data character.
	 * 
	 * @param c
	 *            char
	 * @return boolean
	 */
	private static boolean isDataChar(char c) {
		// The c < 128 test comes first so characters outside the table never index past its end.
		if ((c < 128) && (DECODE_TABLE[c] != -1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Base64 encoding.
	 * 
	 * @param bytes
	 *            bytes to encode
	 * @return the encoded string
	 */
	public static String encode(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		int nBits = bytes.length * 8;
		if (nBits == 0) {
			return "";
		}
		int bitPos = 0; // write position in unitBuffer
		int bytesPos = 0; // read position in bytes
		// Rounds up to whole 24-bit groups of four characters each: 4 bytes = 32 bits gives 2
		// units and 8 characters, the second unit padded.
		int nUnits = nBits % 24 != 0 ? nBits / 24 + 1 : nBits / 24;
		char[] unitBuffer = new char[nUnits * 4];
		// full 3-byte groups; a trailing partial group is padded below
		for (int nUnit = 0; nUnit < nBits / 24; ++nUnit) {
			byte b0 = bytes[bytesPos++];
			byte b1 = bytes[bytesPos++];
			byte b2 = bytes[bytesPos++];
			int b1Position = b1 & 0x00f;
			int b0Position = b0 & 0x003;

			// For a negative byte the arithmetic shift copies the sign into the top bits; XOR with
			// 192 clears them so the index stays 0–63: 0xFF gives 63, 0x80 gives 32. 240 and 252
			// do the same for the 4- and 6-bit shifts.
			byte infin0 = ((b0 & -128) == 0) ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 192);
			byte infin1 = ((b1 & -128) == 0) ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 240);
			byte infin2 = ((b2 & -128) == 0) ? (byte) (b2 >> 6) : (byte) (b2 >> 6 ^ 252);

			// Worked example "Man" (77, 97, 110): 77>>2 = 19 'T'; (77&3)<<4 | 97>>4 = 16|6 = 22
			// 'W'; (97&15)<<2 | 110>>6 = 4|1 = 5 'F'; 110&63 = 46 'u', giving "TWFu".
			unitBuffer[bitPos++] = ENCODE_TABLE[(int) infin0];
			unitBuffer[bitPos++] = ENCODE_TABLE[(infin1 | b0Position << 4)];
			unitBuffer[bitPos++] = ENCODE_TABLE[(b1Position << 2 | infin2)];
			int b2Position = b2 & 0x03f;
			unitBuffer[bitPos++] = ENCODE_TABLE[b2Position];
		}
		// One leftover byte fills one character and 2 bits of a second, then "==": the byte 77
		// gives 19 'T' and (77&3)<<4 = 16 'Q', so "TQ==".
		if ((nBits % 24) == 8) {
			byte b0 = bytes[bytesPos++];
			int b0Position = b0 & 0x003;
			byte infin0 = ((b0 & -128) == 0) ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 192);
			unitBuffer[bitPos++] = ENCODE_TABLE[(int) infin0];
			unitBuffer[bitPos++] = ENCODE_TABLE[(b0Position << 4)];
			unitBuffer[bitPos++] = PAD;
			unitBuffer[bitPos++] = PAD;
		} else if ((nBits % 24) == 16) {
			byte b0 = bytes[bytesPos++];
			byte b1 = bytes[bytesPos];
			int b1Position = b1 & 0x00f;
			int b0Position = b0 & 0x003;
			byte infin0 = ((b0 & -128) == 0) ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 192);
			byte infin1 = ((b1 & -128) == 0) ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 240);

			unitBuffer[bitPos++] = ENCODE_TABLE[(int) infin0];
			unitBuffer[bitPos++] = ENCODE_TABLE[(infin1 | b0Position << 4)];
			unitBuffer[bitPos++] = ENCODE_TABLE[b1Position << 2];
			unitBuffer[bitPos++] = PAD;
		}
		return new String(unitBuffer);
	}

	/**
	 * Base64 decoding.
	 * 
	 * @param base64Data
	 *            Base64 string
	 * @return the decoded bytes, or null if the input is invalid
	 */
	public static byte[] decode(String base64Data) {
		if (base64Data == null) {
			return null;
		}
		char[] base64Char = base64Data.toCharArray();
		// number of characters left after removing whitespace
		int base64Count = removeWhiteSpace(base64Char);

		// After stripping, a length that is not a multiple of four returns null, so unpadded input
		// is rejected.
		if ((base64Count % 4) != 0) {
			return null;
		}
		if (base64Count == 0) {
			return new byte[0];
		}
		int nUnits = base64Count / 4;
		// Sized for full quartets; when the last quartet carries padding, a shorter copy is
		// returned instead.
		byte[] bytes = new byte[nUnits * 3];
		int unitLen = 4;
		int lastData = base64Count - unitLen;
		int uIndex = 0;
		int bIndex = 0;
		// Stops before the last quartet; '=' anywhere earlier fails isDataChar and returns null.
		while (uIndex < lastData) {
			char i0 = base64Char[uIndex++];
			char i1 = base64Char[uIndex++];
			char i2 = base64Char[uIndex++];
			char i3 = base64Char[uIndex++];
			if ((!isDataChar(i0)) || (!isDataChar(i1)) || (!isDataChar(i2)) || (!isDataChar(i3))) {
				return null;
			}

			int infin0 = DECODE_TABLE[i0];
			int infin1 = DECODE_TABLE[i1];
			int infin2 = DECODE_TABLE[i2];
			int infin3 = DECODE_TABLE[i3];
			// Reverses encode by packing four 6-bit values into 24 bits: "TWFu" gives 19, 22, 5,
			// 46 and then 77, 97, 110.
			bytes[bIndex++] = ((byte) (infin0 << 2 | infin1 >> 4));
			bytes[bIndex++] = ((byte) ((infin1 & 0x00f) << 4 | infin2 >> 2 & 0x00f));
			bytes[bIndex++] = ((byte) (infin2 << 6 | infin3));
		}

		char c0 = base64Char[uIndex++];
		char c1 = base64Char[uIndex++];
		char c2 = base64Char[uIndex++];
		char c3 = base64Char[uIndex++];

		if ((!isDataChar(c0)) || (!isDataChar(c1))) {
			return null;
		}
		int b0 = DECODE_TABLE[c0];
		int b1 = DECODE_TABLE[c1];

		// "xx==" yields one byte, and the low 4 bits of the second value must be zero because
		// encode never sets them; "TQ==" gives 19<<2 | 16>>4 = 77.
		if (isPAD(c2) && isPAD(c3)) {
			if ((b1 & 0x00f) != 0) {
				return null;
			}

			// At this point bIndex equals (nUnits - 1) * 3, the first slot after the copied bytes.
			byte[] tmp = new byte[(nUnits - 1) * 3 + 1];
			System.arraycopy(bytes, 0, tmp, 0, (nUnits - 1) * 3);
			tmp[(bIndex++)] = ((byte) (b0 << 2 | b1 >> 4));
			return tmp;
		}
		// "xxx=" yields two bytes, and the low 2 bits of the third value must be zero.
		if (isPAD(c3)) {
			int b2 = DECODE_TABLE[c2];
			if ((b2 & 0x003) != 0) {
				return null;
			}
			byte[] tmp = new byte[(nUnits - 1) * 3 + 2];
			System.arraycopy(bytes, 0, tmp, 0, (nUnits - 1) * 3);
			int infin0 = DECODE_TABLE[c0];
			int infin1 = DECODE_TABLE[c1];
			int infin2 = DECODE_TABLE[c2];
			tmp[(bIndex++)] = ((byte) (infin0 << 2 | infin1 >> 4));
			tmp[(bIndex++)] = ((byte) ((infin1 & 0x00f) << 4 | infin2 >> 2 & 0x00f));
			return tmp;

		}
		// Also reached when c2 is '=' but c3 is not; that fails this check and returns null.
		if ((!isDataChar(c2)) || (!isDataChar(c3))) {
			return null;
		}
		int b2 = DECODE_TABLE[c2];
		int b3 = DECODE_TABLE[c3];
		bytes[bIndex++] = ((byte) (b0 << 2 | b1 >> 4));
		bytes[bIndex++] = ((byte) ((b1 & 0x00f) << 4 | b2 >> 2 & 0x00f));
		bytes[bIndex++] = ((byte) (b2 << 6 | b3));
		return bytes;
	}

	/**
	 * Removes whitespace in place.
	 * 
	 * @param data
	 *            characters to compact
	 * 
	 * @return number of remaining characters
	 */
	private static int removeWhiteSpace(char[] data) {
		if (data == null) {
			return 0;
		}
		// Two indexes move kept characters forward in order, overwriting the whitespace.
		int newSize = 0;
		int length = data.length;
		for (int i = 0; i < length; ++i) {
			if (!isWhiteSpace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}
}
