package tv.danmaku.ijk.media.logManger;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f110071;
        private string() {
        }
    }
}
