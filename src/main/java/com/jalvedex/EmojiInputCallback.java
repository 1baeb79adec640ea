package com.jalvedex;

import android.text.SpannableString;

import com.jalvedex.emoji.EmojiListener;

// класс для подключения набора эмодзи в активном input
class EmojiInputCallback implements EmojiListener {

	EmojiInputCallback(PostDetailsActivity postDetailsActivity) {
		this.activity = postDetailsActivity;
	}

	@Override
	public void onDelete() {
		// With no cursor (-1) or the cursor at 0, nothing is deleted.
		int start = activity.replyInput.getSelectionStart();
		String s = activity.replyInput.getText().toString();
		// 按下退格
		if (start > 0) {
			// This compares everything from the character before the cursor to the end, so it
			// matches only with "]" last. Then the text from the last "[" is removed, e.g.
			// "hi[smile]" becomes "hi". With no "[", only the "]" is removed.
			if ("]".equals(s.substring(start - 1))) {
				int lastIndexOf = s.lastIndexOf("[");
				activity.replyInput.getText().delete(lastIndexOf < 0 ? start - 1 : lastIndexOf, start);
			} else {
				activity.replyInput.getText().delete(start - 1, start);
			}
		}
	}

	@Override
	public void onEmojiSelected(SpannableString spannableString) {
		// A null span is ignored.
		if (spannableString != null) {
			activity.replyInput.append(spannableString);
		}
	}

	final PostDetailsActivity activity;
}
