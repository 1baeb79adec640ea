/*
 * On an item click, and only when the activity has an input method manager, the reply target goes
 * back to the post itself. parentId, toReplyId and toUid become "0" and the hint is set to "评论楼主".
 * The emoji and photo buttons reappear, and onBackPressed is called.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * reset 
 */
// прослушивание сброса данных для ввода
class ReplyResetItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	ReplyResetItemClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 加一个判断是inputMethodManager是不是为空
		if (activity.mInputMethodManager != null) {
			activity.parentId = "0";
			activity.toReplyId = "0";
			activity.toUid = "0";
			EditText replyInputted = (EditText) activity.findViewById(R.id.replyInput);
			replyInputted.setHint("评论楼主");
			// 显示表情控件
			activity.emojiButton.setVisibility(View.VISIBLE);
			// 显示图片控件
			activity.photoButton.setVisibility(View.VISIBLE);
			activity.onBackPressed();
		}
	}

	final PostDetailsActivity activity;
}
