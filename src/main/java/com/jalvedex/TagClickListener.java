/*
 * Prepares the input for a reply to a nested reply tag inside a comment row. The tapped view's id
 * picks an entry in item's reply list. That entry's user name becomes replyTo and the hint, and
 * its user id and location become toReplyId and toUid. parentId and commentItem come from the
 * comment at position.
 */
package com.jalvedex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvedex.model.CommentItem;
import com.jalvedex.model.ReplyItem;

import java.util.ArrayList;

class TagClickListener
    implements View.OnClickListener
{
    final CommentAdapter adapter;
    private final CommentItem item;
    private final int position;

    TagClickListener(CommentAdapter adapter, CommentItem item, int position)
    {
        this.adapter = adapter;this.item = item;
        this.position = position;
    }

    public void onClick(View view)
    {
        // The view id is used as a list index, so tags need ids from 0 to size - 1. Any other id
        // throws IndexOutOfBoundsException below.
        Integer index = Integer.valueOf(view.getId());
        // isReplying is false here, while ReplyClickListener sets it true for a reply to the
        // comment itself.
        this.adapter.activity.isReplying = false;

        ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.adapter.activity.replyTo = ((ReplyItem)this.item.getReplies().get(index.intValue())).getUserName();
        this.adapter.activity.inputEdit.setHint("@"+this.adapter.activity.replyTo);

        this.adapter.activity.parentId = ((CommentItem)this.adapter.activity.replyList.get(this.position)).getSubtitle();
        this.adapter.activity.toReplyId = ((ReplyItem)this.item.getReplies().get(index.intValue())).getUserId();
        this.adapter.activity.toUid = ((ReplyItem)this.item.getReplies().get(index.intValue())).getLocation();
        this.adapter.activity.commentItem = ((CommentItem)this.adapter.activity.replyList.get(this.position));
        this.adapter.activity.currentReplies = this.adapter.activity.commentItem.getReplies();
        // An empty or null list is replaced with a new ArrayList that is not stored on
        // commentItem.
        if ((this.adapter.activity.currentReplies == null) || (this.adapter.activity.currentReplies.size() <= 0))
            this.adapter.activity.currentReplies = new ArrayList();
    }
}
