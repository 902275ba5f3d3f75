package com.yc.ychttp;

public final class R {
    public static final class anim {
        public static final int loading_dialog = 0x7f040006;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f0200da;
        public static final int loading_dialog_shape_black = 0x7f020112;
        public static final int loading_juhua = 0x7f020113;
    }
    public static final class id {
        public static final int dialog_pb = 0x7f0a01c4;
        public static final int dialog_tv = 0x7f0a01c5;
    }
    public static final class layout {
        public static final int custom_dialog = 0x7f030041;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int customDialogStyleBlack = 0x7f080016;
    }
}
