package com.welrenix.welrenix;

final public class R {
    private R() {
    }

    final public static class string {
        private string() {
        }

        public static final int app_name = 2131820657;
    }
}
