package com.pelrotia.imageloaderx;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int white = 0x7f050307;
        public static final int black = 0x7f050028;
        public static final int fffafafc = 0x7f0500a7;
        public static final int purple_200 = 0x7f0502a6;
        public static final int purple_500 = 0x7f0502a7;
        public static final int purple_700 = 0x7f0502a8;
        public static final int teal_200 = 0x7f0502c5;
        public static final int teal_700 = 0x7f0502c6;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f110071;

        private string() {
        }
    }
}
