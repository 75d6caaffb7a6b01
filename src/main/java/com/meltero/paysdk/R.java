package com.meltero.paysdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int activity_main = 2131296353;
        public static final int alibtn = 2131296390;
        public static final int union_btn = 2131300947;
        public static final int wx_btn = 2131301076;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131427376;
    }
}
