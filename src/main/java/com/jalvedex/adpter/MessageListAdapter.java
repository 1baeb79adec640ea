/*
 * Binds ProfileInfo messages to rows of a list that runs in one of two modes set at construction.
 * Mode "1" shows one action label, a red status icon and a source line; any other mode shows
 * another label, a blue status icon and an advice count. Each bind also runs the content through
 * the emoji helpers, loads the avatar, and shows the VIP and label icons. It attaches three click
 * listeners that route back through this adapter: the avatar opens the detail screen, the action
 * area calls the select listener and the header calls the action listener. Whether the action area
 * shows at all depends on the global AppSettings.sortMode.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.R;
import com.jalvedex.emoji.EmojiParser;
import com.jalvedex.emoji.EmojiSpanner;
import com.jalvedex.model.AppSettings;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.util.ImageOptions;

import java.util.ArrayList;

/**
 * 信箱列表适配器
 */
public class MessageListAdapter extends BaseAdapter {

    Activity activity;

    /**
     * Holds ProfileInfo entries. The click listener classes read this list by position, so it must
     * stay in step with what the list view shows.
     */
    ArrayList items;

    LayoutInflater inflater = null;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    DisplayImageOptions imageOptions;

    DisplayImageOptions avatarOptions;

    private int count;

    private ArrayList selectedItems = new ArrayList();

    /**
     * "1" selects the first variant, and any other string selects the second. The comparison uses
     * equals, so a null mode fails inside getView's try and leaves the row unbound.
     */
    private String mode = "1";

    /**
     * Both listeners are package-visible so the click listener classes can call them. Either may
     * be null, and the matching click then does nothing.
     */
    OnItemSelectListener selectListener = null;

    OnItemActionListener actionListener = null;

    public MessageListAdapter(Activity a, ArrayList kvitems, String mode) {
        activity = a;
        items = kvitems;
        this.count = count;
        this.mode = mode;
        inflater = LayoutInflater.from(activity);
        imageOptions = ImageOptions.createDefaultOptions();
        avatarOptions = ImageOptions.createCircleOptions();
    }

    public ProfileInfo getItemAt(int position) {
        if (items == null || items.size() == 0) {
            return null;
        } else {
            return (ProfileInfo) items.get(position);
        }
    }

    public void setOnActionListener(OnItemActionListener lsn) {
        actionListener = lsn;
    }

    public void setOnSelectListener(OnItemSelectListener lsn) {
        selectListener = lsn;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // The thirteen child views are looked up once per inflated row; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_view_item,
                    null);
            holder = new MessageViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarViews);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tagLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.vipBadge);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentView);
            holder.authorView = (TextView) convertView.findViewById(R.id.titleView);
            holder.timeView = (TextView) convertView.findViewById(R.id.subtitleView);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.viewCountView);
            holder.sourceView = (TextView) convertView.findViewById(R.id.footnoteView);
            holder.actionView = (TextView) convertView.findViewById(R.id.actionView);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.actionLayout);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerLayout);
            holder.labelIcon = (ImageView) convertView.findViewById(R.id.labelIcon);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // Any exception while binding, such as a null flag or label type, is printed. The rest of
        // the row, including its click listeners, then stays as it was before.
        try {
            ProfileInfo item = (ProfileInfo) items.get(position);
            Log.e("AppPassVaule.isView", AppSettings.sortMode + "");
            Log.e("mylist", mode);
            // sortMode is read on every bind, so a change shows only when rows are rebound, for
            // example after notifyDataSetChanged.
            if (1 == AppSettings.sortMode) {
                holder.actionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.actionLayout.setVisibility(View.GONE);
            }
            // The content passes through EmojiParser and then EmojiSpanner, so the text view
            // receives a spannable rather than the raw string.
            String content = EmojiParser.getInstance(activity).parse(item.getContent());
            SpannableString spannableString = EmojiSpanner.getSpannable(activity, content);
            holder.contentView.setText(spannableString);
            holder.authorView.setText(item.getAuthorName());
            holder.timeView.setText(item.getTextS());
            holder.viewCountView.setText(item.getViewerCount() + "人围观");
            if (mode.equals("1")) {
                holder.actionView.setText("申诉");
                // In mode "1" the red icon shows when the alert flag is non-empty and either it or
                // the mark flag is "1". An empty alert flag hides the icon even if the mark flag
                // is "1".
                if (!TextUtils.isEmpty(item.getAlertFlag())) {
                    if (item.getAlertFlag().equals("1")
                            || item.getMarkFlag().equals("1")) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.drawable.message_icon_red);
                    } else {
                        holder.statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }
            } else {
                holder.actionView.setText("删除");
                // In the other mode only the mark flag counts: "1" shows the blue icon, and
                // anything else, including empty, hides it.
                if (!TextUtils.isEmpty(item.getMarkFlag())) {
                    if (item.getMarkFlag().equals("1")) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.drawable.message_icon_blue);
                    } else {
                        holder.statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }
            }
            if (item.getVipFlag().equals("1")) {
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.vipBadge.setImageResource(R.drawable.avatar_double_star);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // between VIP and other rows.
                holder.vipBadge.setVisibility(View.INVISIBLE);
            }
            if (mode.equals("1")) {
                holder.sourceView.setText("来自：" + item.getSource());
            } else {
                holder.sourceView.setText(item.getAdviceCount() + "人赐教");
            }

            imageLoader.displayImage(item.getAvatarUrl(), holder.avatarView,
                    imageOptions);
            // Label types "1" and "2" each select an icon and any other value hides it, while a
            // null type throws and is caught below.
            if (item.getLabelType().equals("1")) {
                holder.labelIcon.setVisibility(View.VISIBLE);
                holder.labelIcon.setImageResource(R.drawable.ghost);
            } else if (item.getLabelType().equals("2")) {
                holder.labelIcon.setVisibility(View.VISIBLE);
                holder.labelIcon.setImageResource(R.drawable.me2);
            } else {
                holder.labelIcon.setVisibility(View.GONE);
            }
            // The listeners are recreated on every bind because each one carries the position; a
            // recycled row's old listeners would report the old position.
            holder.avatarView.setOnClickListener(
                    new MessageDetailClickListener(this, position));
            holder.actionLayout.setOnClickListener(
                    new SelectClickListener(this, position));
            holder.headerLayout.setOnClickListener(
                    new ActionClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
