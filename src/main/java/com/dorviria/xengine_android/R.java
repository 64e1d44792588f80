package com.dorviria.xengine_android;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int editText = 2131296570;
		public static final int button = 2131296437;
        public static final int background = 2131296406;
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int xengine_input_edittext = 2131165601;
        public static final int xengine_input_submit_button = 2131165602;
        public static final int xengine_input_cursor = 2131165600;
    }

    public static final class layout {
        private layout() {
        }

        public static final int xengine_input_activity_layout = 2131493147;
    }
}
