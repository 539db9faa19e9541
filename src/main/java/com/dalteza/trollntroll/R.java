package com.dalteza.trollntroll;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int navigation_drawer_items_array = 0x7f070000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050003;
        public static final int dark_slate_gray=0x7f050000;
        public static final int feed_bg=0x7f050005;
        public static final int feed_item_bg=0x7f050006;
        public static final int feed_item_border=0x7f050007;
        public static final int gray_1=0x7f050002;
        public static final int gray_2=0x7f050001;
        public static final int link=0x7f050008;
        public static final int scrollbarcolor=0x7f05000a;
        public static final int textcolor=0x7f05000b;
        public static final int timestamp=0x7f050009;
        public static final int white=0x7f050004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int feed_item_margin=0x7f060002;
        public static final int feed_item_padding_left_right=0x7f060004;
        public static final int feed_item_padding_top_bottom=0x7f060003;
        public static final int feed_item_profile_info_padd=0x7f060006;
        public static final int feed_item_profile_name=0x7f060007;
        public static final int feed_item_profile_pic=0x7f060005;
        public static final int feed_item_status_pad_left_right=0x7f060009;
        public static final int feed_item_status_pad_top=0x7f06000a;
        public static final int feed_item_timestamp=0x7f060008;
        public static final int feed_item_border_width=0x7f06000c;
        public static final int feed_item_corner_radius=0x7f06000b;
    }
    public static final class drawable {
        public static final int bg_parent_rounded_corner=0x7f020000;
        public static final int costum_progress_bar=0x7f020001;
        public static final int empirestate=0x7f020002;
        public static final int grayline=0x7f020003;
        public static final int ic_action_copy=0x7f020004;
        public static final int ic_action_ic_drawer=0x7f020005;
        public static final int ic_action_share=0x7f020006;
        public static final int ic_drawer=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int ic_pulltorefresh_arrow=0x7f020009;
        public static final int mdpilogo=0x7f02000a;
        public static final int playbtn=0x7f02000b;
        public static final int search=0x7f02000c;
        public static final int searchcolor=0x7f02000d;
        public static final int share=0x7f02000e;
        public static final int sharep=0x7f02000f;
        public static final int shareplot=0x7f020010;
        public static final int splashfive=0x7f020011;
        public static final int troll=0x7f020012;
        public static final int trollntrolllogo=0x7f020013;
        public static final int xlistview_arrow=0x7f020014;
    }
    public static final class id {
        public static final int Image1=0x7f0a002b;
        public static final int action_contact=0x7f0a002d;
        public static final int action_disclaimer=0x7f0a002e;
        public static final int action_search=0x7f0a002c;
        public static final int back=0x7f0a000f;
        public static final int button1=0x7f0a0029;
        public static final int content=0x7f0a000d;
        public static final int content_frame=0x7f0a0002;
        public static final int date=0x7f0a0009;
        public static final int drawer_layout=0x7f0a0001;
        public static final int feedImage1=0x7f0a0004;
        public static final int fullscreen_custom_content=0x7f0a0011;
        public static final int imageViewIcon=0x7f0a0015;
        public static final int left_drawer=0x7f0a0003;
        public static final int lin1=0x7f0a000e;
        public static final int linearlayout=0x7f0a0012;
        public static final int list=0x7f0a0000;
        public static final int list_item_textview=0x7f0a0014;
        public static final int load_more_footer=0x7f0a0017;
        public static final int load_more_progressBar=0x7f0a0019;
        public static final int name=0x7f0a0006;
        public static final int playbtn=0x7f0a000b;
        public static final int pull_to_refresh_header=0x7f0a001b;
        public static final int pull_to_refresh_image=0x7f0a001d;
        public static final int pull_to_refresh_progress=0x7f0a001c;
        public static final int pull_to_refresh_text=0x7f0a001e;
        public static final int pull_to_refresh_updated_at=0x7f0a001f;
        public static final int rel1=0x7f0a000a;
        public static final int rel2=0x7f0a0005;
        public static final int rel3=0x7f0a0008;
        public static final int shareplot=0x7f0a0007;
        public static final int textViewName=0x7f0a0016;
        public static final int title=0x7f0a0010;
        public static final int top_line=0x7f0a0018;
        public static final int webView1=0x7f0a000c;
        public static final int web_view=0x7f0a0013;
        public static final int xListView=0x7f0a001a;
        public static final int xlistview_footer_content=0x7f0a0020;
        public static final int xlistview_footer_hint_textview=0x7f0a0022;
        public static final int xlistview_footer_progressbar=0x7f0a0021;
        public static final int xlistview_header_arrow=0x7f0a0027;
        public static final int xlistview_header_content=0x7f0a0023;
        public static final int xlistview_header_hint_textview=0x7f0a0025;
        public static final int xlistview_header_progressbar=0x7f0a0028;
        public static final int xlistview_header_text=0x7f0a0024;
        public static final int xlistview_header_time=0x7f0a0026;
        public static final int youtubeplayerview=0x7f0a002a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main2=0x7f030001;
        public static final int feed_item=0x7f030002;
        public static final int feed_item2=0x7f030003;
        public static final int fragment_aboutus=0x7f030004;
        public static final int fragment_privacy=0x7f030005;
        public static final int fragment_termsofservice=0x7f030006;
        public static final int itemdata=0x7f030007;
        public static final int list_item=0x7f030008;
        public static final int listview_item_row=0x7f030009;
        public static final int load_more_footer=0x7f03000a;
        public static final int main=0x7f03000b;
        public static final int newsplash=0x7f03000c;
        public static final int pull_to_refresh_header=0x7f03000d;
        public static final int xlistview_footer=0x7f03000e;
        public static final int xlistview_header=0x7f03000f;
        public static final int youtube=0x7f030010;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_about=0x7f04000d;
        public static final int action_feedback=0x7f04000e;
        public static final int action_privacy=0x7f040010;
        public static final int action_settings=0x7f04000c;
        public static final int action_terms=0x7f04000f;
        public static final int app_name=0x7f040001;
        public static final int drawer_close=0x7f040013;
        public static final int drawer_open=0x7f040012;
        public static final int hello=0x7f040000;
        public static final int hello_world=0x7f040011;
        public static final int pull_to_refresh_pull_label=0x7f040008;
        public static final int pull_to_refresh_refreshing_label=0x7f04000a;
        public static final int pull_to_refresh_release_label=0x7f040009;
        public static final int pull_to_refresh_tap_label=0x7f04000b;
        public static final int xlistview_footer_hint_normal=0x7f040006;
        public static final int xlistview_footer_hint_ready=0x7f040007;
        public static final int xlistview_header_hint_loading=0x7f040004;
        public static final int xlistview_header_hint_normal=0x7f040002;
        public static final int xlistview_header_hint_ready=0x7f040003;
        public static final int xlistview_header_last_time=0x7f040005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int MyActionBarTitleText=0x7f080002;
    }
}
