/*
 * Inflates every layout in R.layout inside a bare Robolectric activity and checks that each view
 * id the table lists for it is present and of the expected class. Rows come from LOOKUPS, keyed by
 * layout name, and the class names in them are resolved through PACKAGES by type. Each mismatch or
 * inflation error is collected into one list and reported in a single assertion, so one run shows
 * every broken layout instead of stopping at the first. Only an unknown class name in the table
 * stops the test early.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the code inflates holds the views the code looks up in it, of the class it casts them to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Per layout, the ids the code looks up on the inflated view (findViewById on it, or on the
     * screen or dialog it was set on) with the class they are cast to (none: View; "." is the root).
     * A leading "+" puts the layout into title_activity's content_container, as TitleActivity does.
     */
    private static final String[] LOOKUPS = {
            "+activity_web_view progressBar1:ProgressBar web_view:WebView right_text:TextView "
                    + "breast_self_examination_test_option1_layout breast_self_examination_test_option2_layout "
                    + "breast_self_examination_test_option3_layout breast_self_examination_test_option4_layout "
                    + "breast_self_examination_test_option5_layout breast_self_examination_test_option6_layout "
                    + "breast_self_examination_test_option7_layout breast_self_examination_test_option1_text:TextView "
                    + "breast_self_examination_test_option2_text:TextView "
                    + "breast_self_examination_test_option3_text:TextView "
                    + "breast_self_examination_test_option4_text:TextView "
                    + "breast_self_examination_test_option5_text:TextView "
                    + "breast_self_examination_test_option6_text:TextView "
                    + "breast_self_examination_test_option7_text:TextView",
            "activity_abstruct viewGroup:LinearLayout pager:MyViewPager btn_close",
            "+post_message_listactivity progIndicator:ProgressBar refresh_loading:ImageView "
                    + "square_listview1:PullToRefreshListView",
            "wheel_dialog linearlayout_year:LinearLayout linearlayout_month:LinearLayout "
                    + "linearlayout_day:LinearLayout year:WheelView1 month:WheelView1 day:WheelView1 confirm:Button "
                    + "cancel2:Button",
            "+beautifulstage fruits:GridView listview:GridView progressBar2:ProgressBar questionnaire:TextView "
                    + "attribute:Button birthday:Button submit:Button protocol:TextView isreadprotocol:CheckBox "
                    + "isrejectprotocol:CheckBox",
            "beautifuldetail listview:GridView beautifuldetail_back",
            "message_list_view_item post_check avatarViews:ImageView tagLayout:LinearLayout statusIcon:ImageView "
                    + "vipBadge:ImageView contentView:TextView titleView:TextView subtitleView:TextView "
                    + "viewCountView:TextView footnoteView:TextView actionView:TextView actionLayout:RelativeLayout "
                    + "headerLayout:RelativeLayout labelIcon:ImageView right_view:RelativeLayout",
            "commentdetails_item_list replyview_image_container action_extra_container action_bar_container "
                    + "cmt_detail_footer placeholder comment_avatar:ImageView comment_title:TextView "
                    + "genderandaddress:TextView distance:TextView reply_count:TextView like_count:TextView report:TextView "
                    + "comment_item_content:TextView comment_item_time:TextView cmt_detail_close:TextView "
                    + "replyview_image:ImageView replyview_gif:ImageView action_replies:LinearLayout",
            "+activity_comment_detail list:PullToRefreshListView progressBar1:ProgressBar showTopBar:ImageView "
                    + "praise:Button send:Button panel input:EditText",
            "+activity_edit_name edit_name:EditText progressBar1:ProgressBar clear:Button",
            "+activity_feedback pb_6:ProgressBar et_feedback_content:EditText et_contact:EditText iv_back iv_left",
            "+activity_select_pic gv_select_pic_container:GridView btn_back:Button",
            "content_pic_view scan_image_detail_cricle_item:TouchImageView "
                    + "scan_image_detail_cricle_item_progress:ProgressBar webView:FastWebView "
                    + "scan_image_detail_bottom_tv:TextView",
            "layout_kind_detail_header fl_kind_detail_header:ImageView ll_top_1 ll_top_2 ll_top_3 "
                    + "iv_kind_detail_icon:ImageView tv_top_1:TextView tv_top_2:TextView tv_top_3:TextView "
                    + "tv_kind_detail_title:TextView tv_kind_detail_count:TextView tv_kind_detail_count1:TextView",
            "+activity_kind_meaasge iv_right pb_7:ProgressBar iv_empty:ImageView "
                    + "kind_detail_innerlist:PullToRefreshListView detail_loading:Button tv_title:TextView",
            "layout_select_title_popupwindow tv_post_chosen:TextView tv_post_latest:TextView tv_post_all:TextView",
            "activity_list_detail iv_detail_avatar:ImageView tv_list_name:TextView tv_cup_fruit:TextView "
                    + "tv_gender:TextView tv_mugua_num:TextView iv_detail_back:ImageView fl_kind_detail_close",
            "activity_login btn_wechat:Button btn_sina:Button btn_qq:Button btn_close:Button",
            "activity_main btn_home:ImageView btn_share:ImageView btn_people:ImageView btn_breast:ImageView "
                    + "home_tab kind_tab people_tab breast_tab label_title:TextView img_logo:ImageView "
                    + "title_panel:RelativeLayout center_panel tab_share label_cancel:TextView nipple_panel "
                    + "label_action:TextView label_personal_center:TextView publish_send_top_panel img_selectpic:TextView "
                    + "label_publish label_submit:TextView",
            "webviewtest ll_webview_toucher:FrameLayout videoPlay:Button webview:WebView tv_webview_left:TextView "
                    + "tv_webview_right:TextView",
            "+csl_post_list theme_addfavorite theme_favoritelabel:TextView csl_progress:ProgressBar "
                    + "empty_iv:ImageView theme_posts:SwipeListView btn_back_top:Button",
            "item_loadmore .:LinearLayout",
            "activity_update_personal_info yearLayout:LinearLayout monthLayout:LinearLayout "
                    + "daysLayout:LinearLayout years:WheelView1 months:WheelView1 days:WheelView1 btnSure:Button "
                    + "btnCancel:Button",
            "dialog_select_avatar avatar_take_photo:Button avatar_open_album:Button avatar_cancel_select:Button",
            "activity_personal_settings avatar_save_text avatar_row nickname_row sex_row birthday_row "
                    + "constellation_row location_row address_row nickname_text:TextView sex_text:TextView "
                    + "birthday_text:TextView constellation_text:TextView location_text:TextView avatar_img:ImageView "
                    + "telphone_edit:EditText address_edit:EditText hd_progress:ProgressBar rl_title_bar back_btn_box "
                    + "title_text:TextView",
            "activity_choose_area province:WheelView1 city:WheelView1 district:WheelView1 btn_cv_confirm:Button",
            "photo_activity_layout toolbar:ViewGroup delete_btn close_btn photo_pager:ViewPager",
            "item_published_grida item_grida_image:ImageView",
            "photo_header gridview:MyGridView web:WebView avatar:ImageView image1:ImageView name:TextView "
                    + "info:TextView title2:TextView extra:TextView content:TextView btn_praise:TextView time:TextView "
                    + "btnReply:TextView tv_viewcount:TextView bottomBar v_videocontainer iv_gifMark:ImageView "
                    + "web_container:FrameLayout",
            "reward_dialog button_camera:Button button_gallery:Button button_cancel:Button",
            "+detail list:PullToRefreshListView topbar more title:TextView loading:ProgressBar error:ImageView "
                    + "btnEmoji:Button btnPhoto:Button btnSend:Button ivPhoto:ImageView emojiPanel replyInput:EditText "
                    + "detail_backtotop:Button replyBar PageProgressBar:ProgressBar",
            "dialog_foot favorite:TextView share:TextView report:TextView",
            "actionsheet send_photos:Button take_photos:Button cancel:Button",
            "+post_message_layout header_layout right_btn left_btn topic_layout btn_delete_topic:Button "
                    + "post_title:EditText contentInput:EditText post_photo_grid:GridView progIndicator:ProgressBar "
                    + "weibaLogo:ImageView weibaName:TextView tv_enter_weiba:TextView topic_text:TextView "
                    + "followerCount:TextView threadCount:TextView",
            "reply_list_item divider_1 divider_2 divider_3 divider_4 divider_5 divider_6 avatar:ImageView "
                    + "username:TextView time:TextView floor:TextView number_floor:TextView reply:TextView like:TextView "
                    + "post_yearmonthday:TextView content:TextView img_cat:ImageView layout:LinearLayout "
                    + "reply_icon:ImageView",
            "proimg_pager_normal pager:ViewPager indexView:TextView",
            "dynamic_item_wheel wheel_item_year_ll:LinearLayout wheel_item_month_ll:LinearLayout "
                    + "wheel_item_day_ll:LinearLayout wheel_item_hour_ll:LinearLayout "
                    + "wheel_item_repeat_cycle_ll:LinearLayout wheel_item_year1:WheelView1 wheel_item_month1:WheelView1 "
                    + "wheel_item_day1:WheelView1 wheel_item_hour1:WheelView1 wheel_item_repeat_cycle1:WheelView1 "
                    + "wheel_item_time_save:Button wheel_item_time_cancel:Button",
            "+activity_setting progress_bar_pb:ProgressBar activity_setting_list:ActionSlideExpandableListView",
            "settings_item_top setting_item_monthly_date_tv:TextView setting_item_repeat_tv:TextView "
                    + "setting_item_repeat_hint_tv:TextView user_toggle_key:RelativeLayout",
            "settings_item_bottom setting_item_repeat_date_tv:TextView setting_item_repeat_time_tv:TextView "
                    + "setting_item_every_month_hint_tv:TextView user_toggle_key:RelativeLayout",
            "+personcenter ll_clear ll_friend ll_intrest m_content ll_address ll_body ll_marekt ll_share rl_error "
                    + "ll_quit btn_quit:Button tv_name:TextView tv_info:TextView tv_cup:TextView tv_notice:TextView "
                    + "tv_underbust:TextView tv_onthechest:TextView tv_clearsize:TextView iv_headpic:ImageView "
                    + "progressBar9:ProgressBar",
            "+pushmessage switch_common:SwitchButton",
            "settings_item_main user_toggle_key:SwitchButton status_text:TextView content_layout:LinearLayout",
            "activity_share_edit share_frind:Button share_edit_cancel:Button share_text:EditText "
                    + "tv_share_msg:TextView tv_food_info:ImageView share_edit_layout:LinearLayout",
            "activity_share papaya_item wechat_item wechat_moments_item qq_item qzone_item sina_item "
                    + "share_cancel:Button",
            "start_activity title_text:TextView logo_image:ImageView rl_title_bar:RelativeLayout left_button "
                    + "right_button right_text:TextView breast_button breast_text:TextView left_text:TextView "
                    + "setting_button setting_text:TextView share_button share_text:TextView show_tag:TabView",
            "+test_pic test_grid_view:GridView",
            "height_pop .:ViewGroup content:ViewGroup select_height:ImageView iv_right:ImageView",
            "title_activity logo_image:ImageView title_text:TextView content_container:FrameLayout share_button "
                    + "left_button right_button left_text:TextView right_text:TextView "
                    + "action_bar_activity_progress_bar:ProgressBar",
            "activity_video_play video_view:MyVideoView iv_cover:TextView",
            "video_loading_progress",
            "splash iv_splash:ImageView",
            "file icon:ImageView badge:ImageView title:TextView subtitle:TextView",
            "list_item avatar_view:ImageView content_row:LinearLayout content_typeIcon:ImageView "
                    + "content_flag:ImageView content_view:TextView content_author:TextView content_time:TextView "
                    + "views:TextView source:TextView image_row:LinearLayout first_image:ImageView second_image:ImageView "
                    + "third_image:ImageView",
            "group_list_view_item iconView:ImageView titleView:TextView subtitleView:TextView "
                    + "footnoteView:TextView",
            "image_grid imageView:ImageView",
            "talk_image_list_view_item thumbView:ImageView gifIcon:ImageView",
            "post_list_item img_list_item_people_avatar:ImageView person_info_head_img:ImageView "
                    + "img_praise:ImageView list_item_time:TextView list_item_content:TextView list_item_source:TextView "
                    + "tv_comment_count:TextView list_item_plate_name:TextView tv_praise_count:TextView "
                    + "tv_click_count:TextView comment_icon:ImageView profile_message_image_content:MGridView "
                    + "praise_badge:ImageView",
            "selectable_file icon:ImageView badge:ImageView select_title:TextView",
            "list_detail_item detail_imageview:ImageView detailTitleView:TextView detailSourceView:TextView "
                    + "detailSubtitleView:TextView detailDateView:TextView",
            "spinner_item titleTextView:TextView",
            "header header_imgArrow:ImageView header_progressbar:ProgressBar header_text:TextView "
                    + "header_time:TextView .:LinearLayout",
            "sub_view_content content_rl_about content_rl_cache content_ll_content_5 content_ll_content_3 "
                    + "content_ll_content_2_1 content_ll_content_2_2 content_ll_content_2_3 content_ll_content_4",
            "f_breast offline:TextView tip:TextView left_menu:TextView progressBar:ProgressBar "
                    + "lv_breast_contant:ListView",
            "list_header_banner viewGroup:ViewGroup .:ViewGroup banner:LinearLayout",
            "f_home_child plv_home_child:PullToRefreshListView imageContent:ImageView bgLayout:RelativeLayout "
                    + "emp_text:TextView progressBar:ProgressBar backToTopButton:Button",
            "home mColumnHorizontalScrollView:ColumnHorizontalScrollView mRadioGroup_content:LinearLayout "
                    + "rl_column:RelativeLayout mViewPager:ViewPager shrink2left:ImageView shrink2right:ImageView "
                    + "shrink_container:LinearLayout",
            "supra_kindgroup_item .:ViewGroup banner_wrapper btn_group1:Button btn_group2:Button "
                    + "btn_group3:Button btn_group4:Button btn_group5:Button add_view_content3:LinearLayout "
                    + "topic_point_group:ViewGroup",
            "fragment_kindchild pull_refresh_list:PullToRefreshListView empty:ImageView "
                    + "header_relative:RelativeLayout header_title:TextView detail_loading:ProgressBar back_to_top:Button",
            "fragment_kind mColumnHorizontalScrollView:ColumnHorizontalScrollView "
                    + "mRadioGroup_content:LinearLayout rl_column:RelativeLayout mViewPager:ViewPager shrink2left:ImageView "
                    + "shrink2right:ImageView",
            "view_listview list_lv_main:PullToRefreshListView empty_iv_main:ImageView "
                    + "survey_pbar_main:ProgressBar",
            "view_toolbar_empty",
            "main_fragment_tab_4_personal_center main_ll_personal_center_posts main_ll_personal_center_favorites "
                    + "main_iv_personal_center_top_background:ImageView main_iv_personal_center_login:ImageView "
                    + "main_iv_personal_center_avatar:ImageView main_sv_personal_center_scroll:PersonalScrollView "
                    + "main_iv_personal_center_settings:ImageView main_tv_personal_center_name:TextView "
                    + "main_tv_personal_center_gender_location:TextView main_tv_personal_center_guest:TextView "
                    + "main_tv_personal_center_post_count:TextView main_tv_personal_center_favorite_count:TextView",
            "dialog_confirm title:TextView message:TextView button_yes:Button button_no:Button",
            "layout_health_grid_cup_page1 cup_coll:TextView underbust_coll:TextView band_coll:TextView cup_screen "
                    + "band_screen underbust_screen",
            "layout_health_grid_cup_page2",
            "layout_health_grid_cup_page3 hip_tip1:TextView hip_tip2:TextView hip_tip3:TextView",
            "layout_gift_panel_pages .:ViewGroup gift_view_pager:MyViewPager btn_cup_cancel:ImageView "
                    + "btn_cup_upload:ImageView gift_dots_container:ViewGroup",
            "new_cup_size_picker cup:WheelView1 band:WheelView1 underbust:WheelView1 set:Button cancel:Button",
            "login_out_panel btn_login_out:Button",
            "progress_seekbar .:SeekBar",
            "update_dialog update_install:Button update_cancel:Button",
            "update_dialog_confirm update_confirm:Button update_title:TextView update_message:TextView",
            "social_simpleadapter radioIcon:ImageView userInterests:TextView"
    };

    /**
     * Package prefixes that type tries, in this order, to turn a short class name from the table
     * into a class. The first that loads wins, so if two packages held the same simple name the
     * earlier one would be used. For example, "WebView" fails under android.widget and
     * android.view and loads under android.webkit. Any custom view named in the table must be
     * found under one of these prefixes.
     */
    private static final String[] PACKAGES = { "android.widget.", "android.view.", "android.webkit.",
            "android.support.v4.view.", "com.jalvedex.ui.", "com.jalvedex.ui.widget.",
            "com.jalvedex.ui.wheel.widget.", "com.jalvedex.util.", "com.tjerkw.slideexpandable.library." };

    /**
     * The loop runs over R.layout, not over the table, so a new layout without a row fails as "not
     * in the table". A row naming a layout that no longer exists is never read.
     */
    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        Map<String, String> lookups = new HashMap<>();
        // A row is one string of space-separated words with the layout name first, so ids and
        // class names in it can't contain spaces.
        for (String row : LOOKUPS) {
            // Rows are keyed by their first word with any "+" kept, e.g. "+activity_feedback"; if
            // two rows began with the same word, the later one would replace the earlier.
            lookups.put(row.split(" ")[0], row);
        }
        // Inflating through a set-up activity gives the views an activity context with its theme,
        // rather than the bare application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> faults = new ArrayList<>();
        // getFields returns one public static int per layout; Java leaves their order unspecified,
        // so faults may be listed in any order.
        for (Field field : R.layout.class.getFields()) {
            // The field name is the layout resource name, the same word the table rows start with.
            String name = field.getName();
            // The plain key is tried before the "+" one: for the field activity_feedback there is
            // no plain key, so the row stored as "+activity_feedback" is used.
            String row = lookups.containsKey(name) ? lookups.get(name) : lookups.get("+" + name);
            if (row == null) {
                // Recorded, not thrown, so the remaining layouts are still checked in the same
                // run.
                faults.add(name + ": not in the table");
                continue;
            }
            // root is the view the lookups search: the layout's own root for plain rows, and the
            // top of title_activity for "+" rows.
            View root;
            try {
                // A throwaway FrameLayout parent lets inflate build the root's layout params from
                // its XML attributes without attaching it anywhere.
                ViewGroup parent = new FrameLayout(activity);
                // Rows marked "+" are checked as those screens show them, inside title_activity's
                // content_container, so their lookups can also reach the title bar. For example,
                // "+activity_web_view" lists right_text, which comes from title_activity.
                if (row.startsWith("+")) {
                    // If title_activity lacked content_container, parent would be null and
                    // getRootView below would throw, which the catch turns into a fault for each
                    // such row.
                    parent = inflater.inflate(R.layout.title_activity, null).findViewById(R.id.content_container);
                    // attachToRoot true adds the inner layout's views under content_container; the
                    // return value isn't needed because root is taken from parent.
                    inflater.inflate(field.getInt(null), parent, true);
                    // From content_container, getRootView climbs to the top of the title_activity
                    // tree, since that tree has no parent, so lookups search the title bar and the
                    // content together.
                    root = parent.getRootView();
                } else {
                    // With attachToRoot false, inflate returns the layout's own root view, which
                    // is what "." names in a row. A layout whose root is a merge tag can't be
                    // inflated this way and throws InflateException.
                    root = inflater.inflate(field.getInt(null), parent, false);
                }
            } catch (RuntimeException e) {
                faults.add(name + ": " + e);
                continue;
            }
            // Each word after the layout name is "id" or "id:Class": "progressBar1:ProgressBar"
            // splits into the id progressBar1 and the class name ProgressBar.
            String[] parts = row.split(" ");
            // Starts at 1 because parts[0] is the layout name itself.
            for (int i = 1; i < parts.length; i++) {
                String[] lookup = parts[i].split(":");
                // "." means the inflated root. For a "+" row that is title_activity's root, not
                // the inner layout's, so "." is only meaningful on plain rows.
                View view = lookup[0].equals(".") ? root
                        : root.findViewById(activity.getResources().getIdentifier(lookup[0], "id", "com.jalvedex"));
                // Without a class, only presence is checked, since every view is a View. An
                // unknown class name throws out of type and ends the test here instead of becoming
                // a fault.
                Class<?> type = lookup.length > 1 ? type(lookup[1]) : View.class;
                // isInstance accepts subclasses, so each entry requires at least that class.
                // height_pop's ".:ViewGroup" passes whatever ViewGroup the root is, and a subclass
                // of TextView passes a TextView entry.
                if (view == null || !type.isInstance(view)) {
                    // Fault lines read like "activity_feedback: et_contact:EditText is
                    // android.widget.TextView", or end in "is missing" when no view with that id
                    // was found; the layout name is printed without its "+".
                    faults.add(name + ": " + parts[i] + " is " + (view == null ? "missing" : view.getClass().getName()));
                }
            }
        }
        // Comparing the joined faults with "" makes a failure print every fault, one per line, in
        // the assertion message; an empty list joins to "" and passes.
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Tries Class.forName on each PACKAGES prefix plus the short name in turn and returns the
     * first class that loads. "SeekBar" loads at once as android.widget.SeekBar, while a name that
     * lives under com.jalvedex.ui.widget. is reached only after the earlier prefixes fail.
     */
    private static Class<?> type(String name) {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        // No prefix matched. The test loop doesn't catch this exception, so a typo in a class name
        // stops the run instead of appearing among the faults.
        throw new IllegalArgumentException(name);
    }
}
