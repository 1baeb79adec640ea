/*
 * Toggles a like on one post of PostListAdapter. A logged-out user (login status "0") is sent to
 * login. Otherwise the listener records the post id and index on the adapter and calls
 * cancelPraise or praisePost, then updates the count text, background, badge and stored like count
 * right away, without waiting for a result.
 */
package com.jalvedex.adpter;

import android.util.Log;
import android.view.View;

import com.jalvedex.R;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.util.UIHelper;

class LikeCountClickListener implements View.OnClickListener {
    final PostListAdapter owner;
    private final int position;
    private final PostViewHolder holder;
    private final ProfileInfo post;

    LikeCountClickListener(PostListAdapter owner, int position, PostViewHolder holder, ProfileInfo post) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if (CachePrefs.getLoginStatus(owner.activity).equals("0")) {
            UIHelper.goLogin(owner.activity);
        } else {
            // postId and praiseIndex are written on the adapter before cancelPraise or praisePost
            // runs.
            owner.postId = owner.items.get(position).getPostId();
            String isLiked = owner.items.get(position).getIsLiked();
            owner.praiseIndex = position;

            Log.e("whichPositions", owner.favoriteIndex + "");
            if (isLiked.equals("1")) {
                owner.cancelPraise();
                holder.praiseCountView.setBackgroundResource(R.drawable.list_like);
                holder.praiseBadge.setVisibility(View.GONE);
                // Example: a like count of "5" shows and stores "4" when unliking and "6" when
                // liking. A non-numeric count throws NumberFormatException from Integer.valueOf.
                holder.praiseCountView.setText(String.valueOf(Integer.valueOf(post.getLikeCount()) - 1));
                owner.items.get(owner.praiseIndex).setLikeCount(String.valueOf(Integer.valueOf(post.getLikeCount()) - 1));
            } else {
                owner.praisePost();
                holder.praiseCountView.setBackgroundResource(R.drawable.list_like_s);
                holder.praiseCountView.setText(String.valueOf(Integer.valueOf(post.getLikeCount()) + 1));
                owner.items.get(owner.praiseIndex).setLikeCount(String.valueOf(Integer.valueOf(post.getLikeCount()) + 1));
                holder.praiseBadge.setVisibility(View.VISIBLE);
                owner.imageLoader.displayImage(CachePrefs.getHeadUrl(owner.activity), holder.praiseBadge, owner.imageOptions);
            }
        }
    }
}
