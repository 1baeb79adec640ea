package com.jalvedex;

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
        if (this.activity.activity.ownerUserId.equals(this.activity.activity.loginUserId)){
            ToastUtil.showToast(this.activity.activity,R.string.furum_no_reply_self);
        }else{
            ((InputMethodManager)view.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
            this.activity.activity.replyPosition = this.position;
            this.activity.activity.isReplying = true;
            // Clearing replyTo marks the target as the comment itself. TagClickListener fills it
            // with a user name instead.
            this.activity.activity.replyTo = "";
            String userName = ((CommentItem)this.activity.activity.comments.get(this.position)).getTitle();
            this.activity.activity.replyInput.setHint("@"+userName);

            this.activity.activity.replyTargetId = ((CommentItem)this.activity.activity.comments.get(this.position)).getSubtitle();
            this.activity.activity.replyTargetUserId = ((CommentItem)this.activity.activity.comments.get(this.position)).getSubtitle();
            this.activity.activity.replyTargetLocation = ((CommentItem)this.activity.activity.comments.get(this.position)).getLocation();
            this.activity.activity.replyTargetCount = ((CommentItem)this.activity.activity.comments.get(this.position)).getReplyCount();
            this.activity.activity.selectedItem = ((CommentItem)this.activity.activity.comments.get(this.position));
            this.activity.activity.replyList = this.activity.activity.selectedItem.getReplies();
            // replyList is never null after this point. A null or empty list becomes a new
            // ArrayList.
            if ((this.activity.activity.replyList == null) || (this.activity.activity.replyList.size() <= 0))
                this.activity.activity.replyList = new ArrayList();
        }

            }
}
