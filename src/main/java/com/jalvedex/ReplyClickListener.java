package com.jalvedex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvedex.model.CommentItem;
import com.jalvedex.util.ToastUtil;

import java.util.ArrayList;

/**
 * Starts a reply to a whole comment, as opposed to one of its replies.
 */
class ReplyClickListener
    implements View.OnClickListener
{
    final CommentAdapter activity;
    private final int position;

    ReplyClickListener(CommentAdapter activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View view)
    {
        // When the owner id equals the logged-in id, only a toast is shown and no reply state
        // changes. A null ownerUserId throws here.
        if (this.activity.activity.formUid.equals(this.activity.activity.loginUserId)){
            ToastUtil.showToast(this.activity.activity,R.string.furum_no_reply_self);
        }else{
            ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            this.activity.activity.floorIndex = this.position;
            this.activity.activity.isReplying = true;
            // Clearing replyTo marks the target as the comment itself. TagClickListener fills it
            // with a user name instead.
            this.activity.activity.replyTo = "";
            String userName = ((CommentItem)this.activity.activity.replyList.get(this.position)).getTitle();
            this.activity.activity.inputEdit.setHint("@"+userName);

            this.activity.activity.parentId = ((CommentItem)this.activity.activity.replyList.get(this.position)).getSubtitle();
            this.activity.activity.toReplyId = ((CommentItem)this.activity.activity.replyList.get(this.position)).getSubtitle();
            this.activity.activity.toUid = ((CommentItem)this.activity.activity.replyList.get(this.position)).getLocation();
            this.activity.activity.replyTargetCount = ((CommentItem)this.activity.activity.replyList.get(this.position)).getReplyCount();
            this.activity.activity.commentItem = ((CommentItem)this.activity.activity.replyList.get(this.position));
            this.activity.activity.currentReplies = this.activity.activity.commentItem.getReplies();
            // replyList is never null after this point. A null or empty list becomes a new
            // ArrayList.
            if ((this.activity.activity.currentReplies == null) || (this.activity.activity.currentReplies.size() <= 0))
                this.activity.activity.currentReplies = new ArrayList();
        }

            }
}
