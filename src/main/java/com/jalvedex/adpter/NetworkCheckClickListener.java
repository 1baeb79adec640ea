/*
 * Shares a post from PostListAdapter. With a network connection it records the row's post id on
 * the adapter and calls share; otherwise it shows a network error toast.
 */
package com.jalvedex.adpter;

import android.view.View;

import com.jalvedex.R;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.ToastUtil;

class NetworkCheckClickListener implements View.OnClickListener {
    final PostListAdapter owner;

    private final int position;

    NetworkCheckClickListener(PostListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(owner.activity)) {
            owner.postId = owner.items.get(position).getPostId();
            owner.share();
        } else {
            ToastUtil.showToast(owner.activity, R.string.network_error);
        }
    }
}
