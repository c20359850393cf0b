package me.dalvavan.statusviewlayout;

public final class R {
    private R() {}
    public static final class style {
        private style() {}
        public static final int status_view_message_text=2131427758;
    }
    public static final class attr {
        private attr() {}
        public static final int empty_view=2130772288;
        public static final int error_view=2130772287;
        public static final int loading_view=2130772286;
        public static final int no_network_view=2130772289;
    }
    public static final class dimen {
        private dimen() {}
        public static final int status_view_icon_text_gap=2131362000;
    }
    public static final class id {
        private id() {}
        public static final int progressBar=2131820757;
        public static final int status_view_btn_reload=2131820566;
        public static final int status_view_iv_empty=2131820567;
        public static final int status_view_iv_error=2131820568;
        public static final int status_view_iv_no_network=2131820569;
        public static final int status_view_tv_empty=2131820570;
        public static final int status_view_tv_error=2131820571;
        public static final int status_view_tv_loading=2131820572;
        public static final int status_view_tv_no_network=2131820573;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] StatusViewLayout={2130772286, 2130772287, 2130772288, 2130772289};
        public static final int StatusViewLayout_empty_view=2;
        public static final int StatusViewLayout_error_view=1;
        public static final int StatusViewLayout_loading_view=0;
        public static final int StatusViewLayout_no_network_view=3;
    }
    public static final class color {
        private color() {}
        public static final int status_view_retry_border_color=2131689633;
        public static final int status_view_retry_text_color=2131689634;
        public static final int status_view_text_color=2131689635;
    }
    public static final class string {
        private string() {}
        public static final int status_view_empty_text=2131296972;
        public static final int status_view_error_text=2131296973;
        public static final int status_view_error_text_click_reload=2131296974;
        public static final int status_view_loading_text=2131296975;
        public static final int status_view_net_exception_text=2131296976;
        public static final int status_view_reload=2131296977;
        public static final int status_view_retry_text=2131296978;
    }
    public static final class layout {
        private layout() {}
        public static final int status_view_layout_empty=2130968824;
        public static final int status_view_layout_error=2130968825;
        public static final int status_view_layout_error_no_network=2130968826;
        public static final int status_view_layout_loading=2130968827;
    }
    public static final class drawable {
        private drawable() {}
        public static final int status_view_icon_empty=2130838030;
        public static final int status_view_icon_error=2130838031;
        public static final int status_view_icon_no_network=2130838032;
        public static final int status_view_selector_retry=2130838033;
    }
}
