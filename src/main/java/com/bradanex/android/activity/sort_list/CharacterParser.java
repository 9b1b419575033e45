package com.bradanex.android.activity.sort_list;

import java.nio.charset.Charset;

/**
 * Turns a name into the pinyin initials of its Chinese characters (e.g. "张三" gives "zs"); other
 * characters are kept as they are, lower-cased. The initial comes from the character's GB2312
 * position: the level-1 characters of GB2312 are ordered by pinyin, so each initial covers one
 * range of area/position codes.
 */
public class CharacterParser {

	/**
	 * There are 24 bounds for 23 initials, because entry i+1 ends the range of INITIALS[i]. Keep
	 * both arrays in step.
	 */
	private static final int[] SECTION_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

	private static CharacterParser instance = new CharacterParser();
	private final Charset gb2312 = Charset.forName("GB2312");

	public static CharacterParser getInstance() {
		return instance;
	}

	/** The pinyin initials of the given text; "" for null. */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			// ASCII is only lower-cased, so "Li" gives "li".
			buffer.append(c < 0x80 ? Character.toLowerCase(c) : initialOf(c));
		}
		return buffer.toString();
	}

	private char initialOf(char c) {
		byte[] bytes = String.valueOf(c).getBytes(gb2312);
		// A character GB2312 cannot encode comes out as a one-byte replacement and is kept as it
		// is.
		if (bytes.length < 2) {
			return c;
		}
		// For example, bytes 0xB0 0xA1 give (176-160)*100 + (161-160) = 1601, the first code of
		// 'a'.
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < INITIALS.length; i++) {
			if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
				return INITIALS[i];
			}
		}
		// Codes outside every range (5590 and up, symbols) keep the character itself, not
		// lower-cased.
		return c;
	}
}
