/*
 * Caches one post row's views. The click listeners keep a reference to it so they can change the
 * like count, badge and favorite icon directly when clicked.
 */
package com.jalvedex.adpter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.util.MGridView;

class PostViewHolder {

    ImageView avatarView;

    ImageView praiseIcon;

    ImageView commentIcon;

    ImageView imageIcon;

    TextView nameView;

    TextView sourceView;

    TextView replyView;

    TextView viewCountView;

    TextView timeView;

    TextView praiseCountView;

    TextView contentView;

    MGridView imageGrid;

    ImageView praiseBadge;

}
