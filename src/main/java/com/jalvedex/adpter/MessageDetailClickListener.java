/*
 * Opens the detail screen for a message row. On click it reads the ProfileInfo at the stored
 * position from the adapter's items and passes its author, content, images, time, area, mask
 * picture and source nickname to UIHelper.goListDetail.
 */
package com.jalvedex.adpter;

import android.view.View;

import com.jalvedex.model.ProfileInfo;
import com.jalvedex.util.UIHelper;

class MessageDetailClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final int position;

    MessageDetailClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((ProfileInfo) adapter.items.get(position)).getTalkId();
        String avatarUrl = ((ProfileInfo) adapter.items.get(position)).getAvatarUrl();
        String authorName = ((ProfileInfo) adapter.items.get(position)).getAuthorName();
        String areaId = ((ProfileInfo) adapter.items.get(position)).getAreaId();
        ((ProfileInfo) adapter.items.get(position)).getTopicId();
        String detailContent = ((ProfileInfo) adapter.items.get(position)).getDetailContent();
        String imageUrls = ((ProfileInfo) adapter.items.get(position)).getImageUrls();
        String dataTime = ((ProfileInfo) adapter.items.get(position)).getDataTime();
        String maskPic = ((ProfileInfo) adapter.items.get(position)).getMaskPic();
        String sourceNickName = ((ProfileInfo) adapter.items.get(position)).getSourceNickName();

        // The position is looked up in the items list at click time, so if the list changed after
        // the row was bound, a different item or an IndexOutOfBoundsException can result.
        UIHelper.goListDetail(adapter.activity, avatarUrl, authorName, detailContent,
                imageUrls, dataTime, areaId, maskPic, sourceNickName);
    }
}
