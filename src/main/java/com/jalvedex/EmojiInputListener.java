/*
 * Connects the emoji panel to the comment input. A selected emoji span is appended to the end of
 * the text, and delete removes either one character or a whole bracketed code before the cursor.
 */
package com.jalvedex;

import android.text.SpannableString;

import com.jalvedex.emoji.EmojiListener;

class EmojiInputListener implements EmojiListener {
	
	final CommentDetailsActivity commentDetailsActivity;
	EmojiInputListener(CommentDetailsActivity commentdetailsactivity) {
		super();
		commentDetailsActivity=commentdetailsactivity;
	}
	
	@Override
	public void onDelete() {
		int start = commentDetailsActivity.inputEdit.getSelectionStart();
		String in = commentDetailsActivity.inputEdit.getText().toString();
		//删除动画表情
		if (start > 0) {
			// substring(start - 1) runs to the end of the text, so this matches only when the
			// cursor is just past a final "]". With "ab[smile]" and the cursor at 9, the text from
			// 2 to 9 is deleted, leaving "ab".
			if ("]".equals(in.substring(start - 1))) {
				int bracketStart = in.lastIndexOf("[");
				if (bracketStart >= 0) {
					commentDetailsActivity.inputEdit.getText().delete(bracketStart, start);
					return;
				}
			}

			//删除文字或例如","的字符
			commentDetailsActivity.inputEdit.getText().delete(start - 1, start);
		}
	}
	
	@Override
	public void onEmojiSelected(SpannableString spannableString) {
		if(spannableString != null) {
			commentDetailsActivity.inputEdit.append(spannableString);
		}
	}
}
