package com.huawei.android.hms.base;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131820936;
        public static final int hms_bindfaildlg_message = 2131820937;
        public static final int hms_bindfaildlg_title = 2131820938;
        public static final int hms_confirm = 2131820939;
        public static final int hms_is_spoof = 2131820940;
        public static final int hms_spoof_hints = 2131820942;

        private string() {}
    }

    public static final class style {
        public static final int Base_Translucent = 2131886319;

        private style() {}
    }

    public static final class id {
        public static final int enable_service_text = 2131296595;

        private id() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099799;
        public static final int emui_color_gray_10 = 2131099800;
        public static final int emui_color_gray_7 = 2131099801;

        private color() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131492941;

        private layout() {
        }
    }
}
