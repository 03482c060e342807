/*
 * Static string helpers: joining and splitting comma-separated lists, concatenation, null-tolerant
 * length and equality checks, phone masking, changing the case of the first letter, full-width and
 * half-width conversion, and reversal. isEmpty and length are the null checks that several other
 * helpers build on.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtils2 {
	/**
	 * Throwing here blocks instantiation even through reflection.
	 */
	public StringUtils2() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	public static String joinWithComma(List<String> partList) {
		StringBuffer sb = new StringBuffer();
		if (partList != null && partList.size() != 0) {
			Iterator<String> iterator = partList.iterator();

			while(iterator.hasNext()) {
				String item = iterator.next();
				sb.append(item + ",");
			}

			// Drops the comma left after the last item: ["a", "b"] builds a,b, and this leaves
			// a,b; null items appear as the text null.
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		} else {
			return "";
		}
	}
	/**
	 * Null elements are appended as null and a null array throws; concatFast does the same with
	 * the unsynchronized StringBuilder.
	 */
	public static String concat(String... strings) {
		StringBuffer sb = new StringBuffer();

		for(String string:strings) {
			sb.append(string);
		}

		return sb.toString();
	}

	public static String concatFast(String... strings) {
		StringBuilder sb = new StringBuilder();

		for(String string:strings) {
			sb.append(string);
		}

		return sb.toString();
	}

	public static String[] splitToArray(String partStr) {
		// StringTokenizer skips empty tokens and countTokens sizes the array exactly, e.g. "a,,b "
		// yields [a, b]; a token of only spaces trims to an empty string.
		StringTokenizer st = new StringTokenizer(partStr, ",");
		String[] part = new String[st.countTokens()];

		for(int i = 0; st.hasMoreTokens(); ++i) {
			part[i] = st.nextToken().trim();
		}

		return part;
	}

	public static List<String> splitToList(String partStr) {
		List<String> partList = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(partStr, ",");

		while(st.hasMoreTokens()) {
			partList.add(st.nextToken().trim());
		}

		return partList;
	}

	public static boolean equalsCharSequence(
			CharSequence a, CharSequence b) {
		// Identity also covers two nulls; otherwise lengths must match, Strings use equals and
		// other sequences are compared char by char.
		if (a == b) return true;
		int length;
		if (a != null && b != null && (length = a.length()) == b.length()) {
			if (a instanceof String && b instanceof String) {
				return a.equals(b);
			} else {
				for (int i = 0; i < length; i++) {
					if (a.charAt(i) != b.charAt(i)) return false;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String maskPhone(String phone) {
		// Only 11-character input is masked, chars 3 to 6 becoming asterisks, e.g. 12345678901
		// becomes 123****8901; anything else, null included, comes back unchanged.
		if (phone != null && phone.length() == 11) {
			StringBuffer buffer = new StringBuffer(phone);
			buffer.replace(3, 7, "****");
			return buffer.toString();
		} else {
			return phone;
		}
	}

	public static int length(CharSequence s) {
		return s == null ? 0 : s.length();
	}

	public static String joinWithoutSeparator(List<String> partList) {
		StringBuilder sb = new StringBuilder();
		if (partList != null && partList.size() != 0) {
			Iterator<String> iterator = partList.iterator();

			while(iterator.hasNext()) {
				String item = iterator.next();
				sb.append(item);
				sb.append(",");
			}

			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		} else {
			return "";
		}
	}

	public static String decapitalize(String string) {
		if (!isEmpty(string) && Character.isUpperCase(string.charAt(0))) {
			char chars[] = string.toCharArray();
			// Adds 32, the gap between an ASCII capital and its lowercase, e.g. 'A' (65) becomes
			// 'a' (97).
			char a = (char)(chars[0] + 32);
			return String.valueOf(a) + string.substring(1);
		} else {
			return string;
		}
	}

	public static String reverse(String string) {
		int strLen = length(string);
		if (strLen <= 1) {
			return string;
		} else {
			// Swaps pairs from both ends toward the middle; with odd length the middle char stays,
			// e.g. abcde swaps a with e and b with d.
			int halfLength = strLen >> 1;
			char[] chars = string.toCharArray();

			for(int i = 0; i < halfLength; ++i) {
				char tmp = chars[i];
				chars[i] = chars[strLen - i - 1];
				chars[strLen - i - 1] = tmp;
			}

			return new String(chars);
		}
	}

	public static String toHalfWidth(String input) {
		if (isEmpty(input)) {
			return input;
		} else {
			char[] c = input.toCharArray();
			int i = 0;

			for(int length = c.length; i < length; ++i) {
				// 12288 becomes the plain space 32, and chars from U+FF01 up to but not including
				// U+FF5F shift down by 0xFEE0, e.g. U+FF21 becomes 'A' (0x41); all others are
				// kept.
				if (c[i] == 12288) {
					c[i] = 32;
				} else if (c[i] >= '\uff01' && c[i] < '｟') {
					c[i] -= '\ufee0';
				} else {
					c[i] = c[i];
				}
			}

			return new String(c);
		}
	}

	public static String toFullWidth(String input) {
		if (isEmpty(input)) {
			return input;
		} else {
			char[] c = input.toCharArray();
			int i = 0;

			for(int length = c.length; i < length; ++i) {
				// Inverse of toHalfWidth: a space becomes 12288, and '!' through '~' shift up by
				// 0xFEE0, e.g. 'A' (0x41) becomes U+FF21.
				if (c[i] == 32) {
					c[i] = 12288;
				} else if (c[i] >= '!' && c[i] <= '~') {
					c[i] += '\ufee0';
				} else {
					c[i] = c[i];
				}
			}

			return new String(c);
		}
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static String capitalize(String string) {
		if (!isEmpty(string) && Character.isLowerCase(string.charAt(0))) {
			char chars[] = string.toCharArray();
			// Subtracts 32, e.g. 'a' (97) becomes 'A' (65).
			char a = (char)(chars[0] - 32);
			return String.valueOf(a) + string.substring(1);
		} else {
			return string;
		}
	}
	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
	/**
	 * s must be non-null, while a null another gives false; equal lengths are checked first, then
	 * a case-insensitive match over the whole string.
	 */
	public static boolean equalsIgnoreCase(String s, String another) {
		return (s.equals(another) || another != null && s.length() == another.length() &&
				s.regionMatches(true, 0, another, 0, another.length()));
	}
}
