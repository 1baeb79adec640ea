/*
 * Holds two parallel arrays: EMOJI[i] is the character for CODES[i], and EmojiPanel and
 * EmojiSpanner index both by the same position. parse walks them in order with String.replace,
 * replacing every occurrence of each character.
 */
package com.jalvedex.emoji;

import android.content.Context;

/**
 * The emoji the app knows. Posts carry each as a text code such as "[微笑]"; parse turns emoji
 * characters typed elsewhere into these codes.
 */
public class EmojiParser {
	static final String[] CODES = { "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[可爱]", "[亲亲]", "[色]",
			"[得意]", "[流泪]", "[大哭]", "[发怒]", "[惊讶]", "[难过]", "[睡]", "[汗]", "[生病]", "[鼓掌]",
			"[强]", "[OK]", "[爱心]", "[玫瑰]" };
	static final String[] EMOJI = { "\uD83D\uDE0A", "\uD83D\uDE04", "\uD83D\uDE33", "\uD83D\uDE1C",
			"\uD83D\uDE0B", "\uD83D\uDE18", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE2D",
			"\uD83D\uDE20", "\uD83D\uDE32", "\uD83D\uDE1E", "\uD83D\uDE34", "\uD83D\uDE13", "\uD83D\uDE37",
			"\uD83D\uDC4F", "\uD83D\uDC4D", "\uD83D\uDC4C", "\u2764", "\uD83C\uDF39" };

	private static EmojiParser instance;

	/**
	 * The Context is ignored; the synchronized lazy check gives one shared instance even across
	 * threads.
	 */
	public static synchronized EmojiParser getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiParser();
		}
		return instance;
	}

	/** The text with each known emoji character replaced by its code, e.g. "\uD83D\uDE0A" by "[微笑]". */
	public String parse(String text) {
		// A null text throws NullPointerException at replace; an empty text comes back unchanged.
		for (int i = 0; i < CODES.length; i++) {
			text = text.replace(EMOJI[i], CODES[i]);
		}
		return text;
	}
}
