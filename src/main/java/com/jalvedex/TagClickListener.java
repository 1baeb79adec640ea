package com.jalvedex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvedex.model.CommentItem;
import com.jalvedex.model.ReplyItem;

import java.util.ArrayList;

/**
 * Starts a reply to one entry of a comment's reply list. The clicked view's id is the index into
 * item.getReplies().
 */
class TagClickListener
    implements View.OnClickListener
{
    final CommentAdapter activity;
    private final CommentItem item;
    private final int position;

    TagClickListener(CommentAdapter activity, CommentItem item, int position)
    {
        this.activity = activity;this.item = item;
        this.position = position;
    }

    public void onClick(View view)
    {
        // The view id must be a valid index into the replies list, or get throws
        // IndexOutOfBoundsException.
        Integer index = Integer.valueOf(view.getId());
        // false here, against true in ReplyClickListener, tells a reply-to-reply from a
        // reply-to-comment.
        this.activity.activity.isReplying = false;

        ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.activity.activity.replyTo = ((ReplyItem)this.item.getReplies().get(index.intValue())).getUserName();
        this.activity.activity.inputEdit.setHint("@"+this.activity.activity.replyTo);

        // The target id comes from the parent comment. The user id and location come from the
        // clicked reply.
        this.activity.activity.parentId = ((CommentItem)this.activity.activity.replyList.get(this.position)).getSubtitle();
        this.activity.activity.toReplyId = ((ReplyItem)this.item.getReplies().get(index.intValue())).getUserId();
        this.activity.activity.toUid = ((ReplyItem)this.item.getReplies().get(index.intValue())).getLocation();
        this.activity.activity.commentItem = ((CommentItem)this.activity.activity.replyList.get(this.position));
        this.activity.activity.currentReplies = this.activity.activity.commentItem.getReplies();
        // Same normalisation as ReplyClickListener: replyList ends up non-null.
        if ((this.activity.activity.currentReplies == null) || (this.activity.activity.currentReplies.size() <= 0))
            this.activity.activity.currentReplies = new ArrayList();
    }
}
