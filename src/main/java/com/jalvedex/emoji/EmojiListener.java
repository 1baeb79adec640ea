/*
 * Both callbacks run from EmojiPanel.onItemClick, and only after setListener has been called.
 */
package com.jalvedex.emoji;

import android.text.SpannableString;

/**
 * Told by an EmojiPanel what the user picked: an emoji, already shown as its picture, or the
 * delete key.
 */
public interface EmojiListener {
	void onEmojiSelected(SpannableString emoji);

	void onDelete();
}
