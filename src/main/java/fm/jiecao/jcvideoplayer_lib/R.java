package fm.jiecao.jcvideoplayer_lib;

public final class R
{

    public R()
    {
    }

    public static final class drawable
    {

        public static final int jc_back = 0x7f020129;
        public static final int jc_backward_icon = 0x7f02012a;
        public static final int jc_click_error_selector = 0x7f02012b;
        public static final int jc_click_pause_selector = 0x7f02012c;
        public static final int jc_click_play_selector = 0x7f02012d;
        public static final int jc_dialog_progress = 0x7f02012e;
        public static final int jc_dialog_progress_bg = 0x7f02012f;
        public static final int jc_enlarge = 0x7f020130;
        public static final int jc_error_normal = 0x7f020131;
        public static final int jc_error_pressed = 0x7f020132;
        public static final int jc_forward_icon = 0x7f020133;
        public static final int jc_loading = 0x7f020134;
        public static final int jc_loading_bg = 0x7f020135;
        public static final int jc_pause_normal = 0x7f020136;
        public static final int jc_pause_pressed = 0x7f020137;
        public static final int jc_play_normal = 0x7f020138;
        public static final int jc_play_pressed = 0x7f020139;
        public static final int jc_progress = 0x7f02013a;
        public static final int jc_seek_progress = 0x7f02013b;
        public static final int jc_seek_thumb = 0x7f02013c;
        public static final int jc_seek_thumb_normal = 0x7f02013d;
        public static final int jc_seek_thumb_pressed = 0x7f02013e;
        public static final int jc_shrink = 0x7f02013f;
        public static final int jc_title_bg = 0x7f020140;
        public static final int jc_volume_icon = 0x7f020141;
        public static final int jc_volume_progress_bg = 0x7f020142;

        public drawable()
        {
        }
    }

    public static final class dimen
    {

        public static final int jc_progress_dialog_margin_top = 0x7f0a00c8;
        public static final int jc_volume_dialog_margin_left = 0x7f0a00c9;

        public dimen()
        {
        }
    }

    public static final class id
    {

        public static final int back = 0x7f10020e;
        public static final int bottom_progressbar = 0x7f10020d;
        public static final int cover = 0x7f10020b;
        public static final int current = 0x7f100206;
        public static final int duration_image_tip = 0x7f10020f;
        public static final int duration_progressbar = 0x7f100212;
        public static final int fullscreen = 0x7f100059;
        public static final int layout_bottom = 0x7f100205;
        public static final int layout_top = 0x7f100209;
        public static final int loading = 0x7f10020a;
        public static final int progress = 0x7f100207;
        public static final int start = 0x7f100023;
        public static final int surface_container = 0x7f100204;
        public static final int thumb = 0x7f10020c;
        public static final int title = 0x7f1000a3;
        public static final int total = 0x7f100208;
        public static final int tv_current = 0x7f100210;
        public static final int tv_duration = 0x7f100211;
        public static final int volume_progressbar = 0x7f100213;
        // back_tiny and cache were missing: jiecaovideoplayer 4.8.x reads them (JCVideoPlayerStandard, JCVideoPlayer.init)
        public static final int back_tiny = 0x7f100214;
        public static final int cache = 0x7f100215;

        public id()
        {
        }
    }

    public static final class layout
    {

        public static final int jc_layout_base = 0x7f040077;
        public static final int jc_layout_standard = 0x7f040078;
        public static final int jc_progress_dialog = 0x7f040079;
        public static final int jc_volume_dialog = 0x7f04007a;

        public layout()
        {
        }
    }

    public static final class string
    {

        public static final int no_url = 0x7f090015;
        public static final int tips_not_wifi = 0x7f090016;
        public static final int tips_not_wifi_cancel = 0x7f090017;
        public static final int tips_not_wifi_confirm = 0x7f090018;

        public string()
        {
        }
    }

    public static final class style
    {

        public static final int jc_popup_toast_anim = 0x7f0b019f;
        public static final int jc_style_dialog_progress = 0x7f0b01a0;
        public static final int jc_vertical_progressBar = 0x7f0b01a1;

        public style()
        {
        }
    }

}
