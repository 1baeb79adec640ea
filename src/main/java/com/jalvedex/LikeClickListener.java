/*
 * Toggles the like on one comment row in CommentAdapter. After checkNetworkAndLogin passes, it
 * records the reply id and position on the activity. It then calls requestPraise or cancelPraise
 * according to the comment's liked flag, and updates the row's icon and count itself. The new
 * count is also written back into replyList, so a redraw shows the same number.
 */
package com.jalvedex;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.jalvedex.model.CommentItem;

class LikeClickListener implements View.OnClickListener
  {
    final CommentAdapter host;
    private final int position;
    private final CommentViewHolder holder;
    private final CommentItem item;

    LikeClickListener(CommentAdapter host, int position, CommentViewHolder holder, CommentItem item)
    {
      this.host = host;
      this.position = position;this.holder = holder;this.item = item;
    }

    public void onClick(View view) {
        if(host.activity.checkNetworkAndLogin()){
      Drawable showIcon = host.activity.getResources()
      .getDrawable(R.drawable.comment_image_topic_tag_show_icon);

      Drawable unshowIcon = host.activity.getResources()
      .getDrawable(R.drawable.comment_image_topic_tag_unshow_icon);

      // The liked flag is read from replyList at this row's position; "0" takes the like branch.
      String goodValue = ((CommentItem)host.activity.replyList.get(position)).getLiked();

      // replyId and itemIndex are set before requestPraise or cancelPraise is called.
      host.activity.replyId = ((CommentItem)host.activity.replyList.get(position)).getSubtitle();
      Log.e("reply_id", host.activity.replyId);
      host.activity.itemIndex = position;

      if (goodValue.equals("0"))
      {
        host.activity.requestPraise();
        holder.likeView.setCompoundDrawablesWithIntrinsicBounds(unshowIcon,
          null, null, null);

        // The count comes from item, the CommentItem given at construction, parsed with
        // Integer.valueOf: "5" becomes 6. A non-numeric count throws NumberFormatException.
        holder.likeView.setText(String.valueOf(Integer.valueOf(this.item.getLikeCount()).intValue() + 1));
        ((CommentItem)host.activity.replyList.get(host.activity.itemIndex))
                .setLikeCount(String.valueOf(Integer.valueOf(this.item.getLikeCount()).intValue() + 1));
      }
      else
      {
        host.activity.cancelPraise();
        holder.likeView.setCompoundDrawablesWithIntrinsicBounds(showIcon,
          null, null, null);

        // Here "5" shows 4; nothing stops the count going below zero.
        holder.likeView.setText(String.valueOf(Integer.valueOf(this.item.getLikeCount()).intValue() - 1));
        ((CommentItem)host.activity.replyList.get(host.activity.itemIndex))
                .setLikeCount(String.valueOf(Integer.valueOf(this.item.getLikeCount())
                  .intValue() - 1));
      }
    }
  }
}
