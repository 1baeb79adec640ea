/*
 * Toggles a favorite on one post of PostListAdapter. A logged-out user (status "0") is sent to
 * login. Otherwise the listener stores the post id and favoriteIndex on the adapter, calls
 * removeFavorite or addFavorite depending on whether the item's praise flag is "1", and switches
 * the icon right away.
 */
package com.jalvedex.adpter;

import android.util.Log;
import android.view.View;

import com.jalvedex.R;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.util.UIHelper;

class PraiseClickListener implements View.OnClickListener {
    final PostListAdapter owner;

    private final int position;

    private final PostViewHolder holder;

    PraiseClickListener(PostListAdapter owner, int position, PostViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (CachePrefs.getLoginStatus(owner.activity).equals("0")) {
            UIHelper.goLogin(owner.activity);
        } else {
            owner.postId = owner.items.get(position).getPostId();
            String isPraise = owner.items.get(position).getIsPraise();
            Log.e("is_praise", isPraise);
            owner.favoriteIndex = position;
            Log.e("whichPositions", owner.favoriteIndex + "");
            // The item's praise flag is not changed here, so the next click reads whatever value
            // the item holds by then.
            if (isPraise.equals("1")) {
                owner.removeFavorite();
                holder.praiseIcon.setImageResource(R.drawable.st20_like);
            } else {
                owner.addFavorite();
                holder.praiseIcon.setImageResource(R.drawable.st20_like_s);
            }
        }
    }
}
