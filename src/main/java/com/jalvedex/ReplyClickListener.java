/*
 * Prepares the comment input in CommentAdapter's activity for a reply to one comment. When formUid
 * equals loginUserId it only shows a no-reply-to-self toast. Otherwise it toggles the keyboard,
 * sets isReplying, clears replyTo and shows "@name" as the hint. It also copies the target's ids,
 * reply count and reply list onto the activity.
 */
package com.jalvedex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvedex.model.CommentItem;
import com.jalvedex.util.ToastUtil;

import java.util.ArrayList;

class ReplyClickListener
    implements View.OnClickListener
{
    final CommentAdapter adapter;
    private final int position;

    ReplyClickListener(CommentAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // Both values are activity fields, so this check gives the same result for every row.
        if (this.adapter.activity.formUid.equals(this.adapter.activity.loginUserId)){
            ToastUtil.showToast(this.adapter.activity,R.string.furum_no_reply_self);
        }else{
            ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // toggleSoftInput toggles, so a keyboard that is already showing is hidden by this
            // call. floorIndex remembers the tapped row.
            this.adapter.activity.floorIndex = this.position;
            this.adapter.activity.isReplying = true;
            this.adapter.activity.replyTo = "";
            String userName = ((CommentItem)this.adapter.activity.replyList.get(this.position)).getTitle();
            this.adapter.activity.inputEdit.setHint("@"+userName);

            // parentId and toReplyId both take the comment's subtitle, and toUid takes its
            // location field.
            this.adapter.activity.parentId = ((CommentItem)this.adapter.activity.replyList.get(this.position)).getSubtitle();
            this.adapter.activity.toReplyId = ((CommentItem)this.adapter.activity.replyList.get(this.position)).getSubtitle();
            this.adapter.activity.toUid = ((CommentItem)this.adapter.activity.replyList.get(this.position)).getLocation();
            this.adapter.activity.replyTargetCount = ((CommentItem)this.adapter.activity.replyList.get(this.position)).getReplyCount();
            this.adapter.activity.commentItem = ((CommentItem)this.adapter.activity.replyList.get(this.position));
            this.adapter.activity.currentReplies = this.adapter.activity.commentItem.getReplies();
            // A null or empty replies list is replaced by a new ArrayList, so currentReplies is
            // never null afterwards. The new list is not stored back on commentItem.
            if ((this.adapter.activity.currentReplies == null) || (this.adapter.activity.currentReplies.size() <= 0))
                this.adapter.activity.currentReplies = new ArrayList();
        }

            }
}
