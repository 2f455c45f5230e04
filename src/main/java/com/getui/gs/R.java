package com.getui.gs;

public final class R {

    public static final class id {
        public static final int geshu_id_back = 2131296689;
        public static final int geshu_id_markname = 2131296690;
        public static final int geshu_id_name = 2131296691;
        public static final int geshu_id_page1 = 2131296692;
        public static final int geshu_id_page2 = 2131296693;
        public static final int geshu_id_save = 2131296694;
        public static final int geshu_id_title = 2131296695;

        private id() {
        }
    }

    public static final class layout {
        public static final int geshu_activity_page = 2131493068;

        private layout() {
        }
    }

    private R() {
    }
}
