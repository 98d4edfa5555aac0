package com.alibaba.security.rp;

public final class R {

    public static final class color {
        public static final int common_province_background = 2131624020;
        public static final int common_selection_item_bar = 2131624021;
        public static final int common_text_light_dark_color = 2131624022;
        public static final int common_white_button_pressed = 2131624023;
        public static final int common_white_color = 2131624024;
        public static final int detile_parent_normalbg;
        public static final int detile_parent_rp_upperbodybg = 2131624066;
        public static final int gray_a30 = 2131624091;
        public static final int transparency_65;
        public static final int transparent = 2131624264;
        public static final int white = 2131624275;

        static {
            detile_parent_normalbg = 2131624065;
            transparency_65 = 2131624263;
        }
    }

    public static final class dimen {
        public static final int common_margin_10 = 2131361927;
        public static final int common_margin_12 = 2131361928;
        public static final int common_margin_14 = 2131361929;
        public static final int common_margin_15 = 2131361930;
        public static final int common_margin_16 = 2131361931;
        public static final int common_margin_18 = 2131361932;
        public static final int common_margin_2 = 2131361933;
        public static final int common_margin_20 = 2131361934;
        public static final int common_margin_24 = 2131361935;
        public static final int common_margin_26 = 2131361936;
        public static final int common_margin_3 = 2131361937;
        public static final int common_margin_4 = 2131361938;
        public static final int common_margin_5 = 2131361939;
        public static final int common_margin_6 = 2131361940;
        public static final int common_margin_8 = 2131361941;
    }

    public static final class drawable {
        public static final int bg_btn_click = 2130837634;
        public static final int bg_rect_gray = 2130837635;
        public static final int bg_rect_trans = 2130837636;
        public static final int btn_background = 2130837639;
        public static final int rp_backcardpic;
        public static final int rp_backward = 2130837962;
        public static final int rp_frontcardpic;
        public static final int rp_hkpassport_bg;
        public static final int rp_ic_switch_camera = 2130837965;
        public static final int rp_paizhao = 2130837966;
        public static final int rp_passport_bg;
        public static final int rp_upperbodypic;

        static {
            rp_backcardpic = 2130837961;
            rp_frontcardpic = 2130837963;
            rp_hkpassport_bg = 2130837964;
            rp_passport_bg = 2130837967;
            rp_upperbodypic = 2130837968;
        }
    }

    public static final class id {
        public static final int bottom_layout = 2131755213;
        public static final int browser_fragment_layout;
        public static final int cancel_text;
        public static final int card_box = 2131755225;
        public static final int detile_parent;
        public static final int iv_left;
        public static final int iv_left_parent;
        public static final int iv_right_parent;
        public static final int iv_right_rss = 2131756005;
        public static final int iv_right_rss_parent = 2131756003;
        public static final int iv_switch_camera;
        public static final int left;
        public static final int my_surfaceView;
        public static final int next_button;
        public static final int picture;
        public static final int reget_button;
        public static final int right;
        public static final int rl_switch_camera_layout;
        public static final int rp_preview_layout;
        public static final int rp_take_photo_layout;
        public static final int status_bar;
        public static final int take_modle_parent;
        public static final int take_photo;
        public static final int take_photo_background_img;
        public static final int topBar;
        public static final int topbar_line;
        public static final int touch_auto_view = 2131755218;
        public static final int tv_card_tips;
        public static final int tv_close_examples;
        public static final int tv_left_back;
        public static final int tv_right = 2131756008;
        public static final int tv_right_parent = 2131756006;
        public static final int tv_right_search_parent;
        public static final int tv_switch_gesture;
        public static final int tv_take_photo_hint;
        public static final int tv_title;

        static {
            status_bar = 2131755998;
            iv_left_parent = 2131755999;
            iv_left = 2131756000;
            tv_left_back = 2131756001;
            tv_title = 2131756002;
            tv_close_examples = 2131755222;
            tv_card_tips = 2131755227;
            tv_take_photo_hint = 2131755228;
            topbar_line = 2131756009;
            cancel_text = 2131755220;
            my_surfaceView = 2131755219;
            take_photo = 2131755221;
            rl_switch_camera_layout = 2131755223;
            iv_switch_camera = 2131755224;
            take_photo_background_img = 2131755230;
            take_modle_parent = 2131755229;
            tv_switch_gesture = 2131755231;
            reget_button = 2131755214;
            right = 2131755077;
            left = 2131755076;
            picture = 2131755216;
            next_button = 2131755215;
            browser_fragment_layout = 2131755233;
            detile_parent = 2131755226;
            iv_right_parent = 2131756007;
            topBar = 2131755232;
            rp_preview_layout = 2131755212;
            tv_right_search_parent = 2131756004;
            rp_take_photo_layout = 2131755217;
        }
    }

    public static final class layout {
        public static final int activity_rp_preview_photo = 2130968603;
        public static final int activity_rp_take_photo;
        public static final int activity_rph5;
        public static final int top_bar;

        static {
            activity_rp_take_photo = 2130968604;
            activity_rph5 = 2130968605;
            top_bar = 2130968833;
        }
    }

    public static final class string {
        public static final int app_name = 2131296303;
        public static final int cancel = 2131296321;
        public static final int close_gesture;
        public static final int gesture_tips_hint;
        public static final int gesture_tips_title;
        public static final int hk_id_tips_hint;
        public static final int hk_id_tips_title;
        public static final int identity_back_title;
        public static final int identity_front_title;
        public static final int identity_hint;
        public static final int load_gesture_img_faild;
        public static final int open_gesture;
        public static final int passport_tips_hint;
        public static final int passport_tips_title;
        public static final int switch_gesture = 2131296703;
        public static final int switch_gesture_hint = 2131296704;
        public static final int taiwan_id_tips_hint;
        public static final int taiwan_id_tips_title;
        public static final int title_rp_h5;
        public static final int title_rp_preview_photo = 2131296717;
        public static final int upper_body_tips_hint;
        public static final int upper_body_tips_title;

        static {
            gesture_tips_title = 2131296436;
            gesture_tips_hint = 2131296435;
            open_gesture = 2131296513;
            close_gesture = 2131296333;
            load_gesture_img_faild = 2131296448;
            identity_front_title = 2131296442;
            identity_back_title = 2131296441;
            identity_hint = 2131296443;
            upper_body_tips_title = 2131296720;
            upper_body_tips_hint = 2131296719;
            passport_tips_title = 2131296521;
            passport_tips_hint = 2131296520;
            hk_id_tips_title = 2131296440;
            hk_id_tips_hint = 2131296439;
            taiwan_id_tips_title = 2131296707;
            taiwan_id_tips_hint = 2131296706;
            title_rp_h5 = 2131296716;
        }
    }
}
