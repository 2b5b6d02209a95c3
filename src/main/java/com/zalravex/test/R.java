package com.zalravex.test;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;

        public static final int activity_vertical_margin = 0x7f050001;
    }

    public static final class drawable {
        public static final int cd_float_action_button_bg = 0x7f020000;

        public static final int cd_float_button_logo = 0x7f020001;

        public static final int ic_launcher = 0x7f020002;
    }

    public static final class id {
        public static final int btn_pay = 0x7f080007;

        public static final int chidren_item = 0x7f080001;

        public static final int et_money = 0x7f080002;

        public static final int expand_list_id = 0x7f080000;

        public static final int parent_image = 0x7f080009;

        public static final int parent_textview_id = 0x7f080008;

        public static final int rb_fen = 0x7f080005;

        public static final int rb_li = 0x7f080006;

        public static final int rb_yuan = 0x7f080004;

        public static final int rg1 = 0x7f080003;
    }

    public static final class layout {
        public static final int cd_activity_main = 0x7f030000;

        public static final int cd_chidren_item1 = 0x7f030001;

        public static final int cd_chidren_item2 = 0x7f030002;

        public static final int cd_parent_item = 0x7f030003;
    }

    public static final class raw {
        public static final int cd_super_ver = 0x7f040000;
    }

    public static final class string {
        public static final int app_name = 0x7f060000;

        public static final int demo_main_tips = 0x7f060001;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;

        public static final int AppTheme = 0x7f070001;
    }
}
