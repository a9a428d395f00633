package co.valrovex.cloudmessaging;

public final class R {
    public static final class attr {
        public static final int circleCrop = 2130772169;
        public static final int imageAspectRatio = 2130772168;
        public static final int imageAspectRatioAdjust = 2130772167;
    }
    public static final class color {
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837630;
        public static final int common_ic_googleplayservices = 2130837651;
    }
    public static final class id {
        public static final int adjust_height = 2131689524;
        public static final int adjust_width = 2131689525;
        public static final int none = 2131689489;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131492874;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 2131230739;
        public static final int common_google_play_services_enable_text = 2131230740;
        public static final int common_google_play_services_enable_title = 2131230741;
        public static final int common_google_play_services_install_button = 2131230742;
        public static final int common_google_play_services_install_text_phone = 2131230743;
        public static final int common_google_play_services_install_text_tablet = 2131230744;
        public static final int common_google_play_services_install_title = 2131230745;
        public static final int common_google_play_services_notification_ticker = 2131230746;
        public static final int common_google_play_services_unknown_issue = 2131230747;
        public static final int common_google_play_services_unsupported_text = 2131230748;
        public static final int common_google_play_services_unsupported_title = 2131230749;
        public static final int common_google_play_services_update_button = 2131230750;
        public static final int common_google_play_services_update_text = 2131230751;
        public static final int common_google_play_services_update_title = 2131230752;
        public static final int common_google_play_services_updating_text = 2131230753;
        public static final int common_google_play_services_updating_title = 2131230754;
        public static final int common_open_on_phone = 2131230756;
        public static final int common_signin_button_text = 2131230757;
        public static final int common_signin_button_text_long = 2131230758;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = { 2130772167, 2130772168, 2130772169 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
