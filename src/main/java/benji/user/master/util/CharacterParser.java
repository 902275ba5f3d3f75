package benji.user.master.util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音首字母（城市列表排序用）。
 * 一级汉字按 GB2312 编码区间取首字母；二级汉字和多音字用下表。
 */
public class CharacterParser {

	private static CharacterParser instance;

	/** GB2312 一级汉字各首字母的起始编码，最后一项为结束编码 */
	private static final int[] CODES = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
			49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290 };

	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	/** 城市名中的二级汉字和多音字 */
	private static final Map<Character, Character> SPECIAL = new HashMap<Character, Character>();

	static {
		String[] table = { "重C", "亳B", "儋D", "漯L", "泸L", "濮P", "衢Q", "兖Y", "溧L", "邳P", "鄞Y", "婺W",
				"嵊S", "珲H", "泾J", "鄱P", "歙S", "黟Y", "邛Q", "滕T" };
		for (String s : table) {
			SPECIAL.put(s.charAt(0), s.charAt(1));
		}
	}

	private CharacterParser() {
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** 每个汉字换成拼音首字母（大写），其他字符不变 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		if (chs == null) {
			return sb.toString();
		}
		for (int i = 0; i < chs.length(); i++) {
			sb.append(getFirstLetter(chs.charAt(i)));
		}
		return sb.toString();
	}

	private char getFirstLetter(char ch) {
		Character special = SPECIAL.get(ch);
		if (special != null) {
			return special;
		}
		if (ch < 0x80) {
			return ch;
		}
		try {
			byte[] bytes = String.valueOf(ch).getBytes("GB2312");
			if (bytes.length == 2) {
				int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
				for (int i = 0; i < LETTERS.length; i++) {
					if (code >= CODES[i] && code < CODES[i + 1]) {
						return LETTERS[i];
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ch;
	}
}
