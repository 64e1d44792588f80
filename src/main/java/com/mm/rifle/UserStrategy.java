/*
 * Holds the crash-reporting settings chosen by the host app. They are built once through the
 * nested Builder and then only read through getters. A caller creates a Builder, whose constructor
 * fills in defaults, overrides settings with chained setters, and calls build, which copies every
 * builder field into a new instance. The instance has no setters, so its values stay as they were
 * at build time even if the builder is later changed or reused. The strings, callback, loader and
 * page-name provider stay null unless set.
 */
package com.mm.rifle;

public class UserStrategy {

    /**
     * Channel and version strings are stored as given; neither the builder nor this class checks
     * them for null or format.
     */
    private String channel;
    private String versionCode;
    private String versionName;
    private boolean isBetaVersion;
    /**
     * The callback, loader and provider are null when the builder never received one, so readers
     * of these getters must handle null.
     */
    private CrashCallback crashCallback;
    private LibraryLoader libraryLoader;

    private IPageNameProvider pageNameProvider;
    private boolean enableNativeCollector;

    private boolean enableJavaCollector;
    private boolean consumeCrash;
    private boolean nativePrintOtherThread;
    private boolean recordPageHistory;
    private boolean canReadMacAddress;
    private boolean printLogcatForJavaCrash;
    private boolean printLogcatForNativeCrash;

    /**
     * Copies all fifteen fields one by one. A field added to the Builder but not copied here would
     * silently keep its Java default of false or null in the built object.
     */
    private UserStrategy(Builder builder) {
        this.crashCallback = builder.crashCallback;
        this.consumeCrash = builder.consumeCrash;
        this.enableNativeCollector = builder.enableNativeCollector;
        this.enableJavaCollector = builder.enableJavaCollector;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.channel = builder.channel;
        this.libraryLoader = builder.libraryLoader;
        this.pageNameProvider = builder.pageNameProvider;
        this.nativePrintOtherThread = builder.nativePrintOtherThread;
        this.recordPageHistory = builder.recordPageHistory;
        this.isBetaVersion = builder.isBetaVersion;
        this.canReadMacAddress = builder.canReadMacAddress;
        this.printLogcatForJavaCrash = builder.printLogcatForJavaCrash;
        this.printLogcatForNativeCrash = builder.printLogcatForNativeCrash;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isBetaVersion() {
        return isBetaVersion;
    }

    public CrashCallback getCrashCallback() {
        return crashCallback;
    }

    public LibraryLoader getLibraryLoader() {
        return libraryLoader;
    }

    public IPageNameProvider getPageNameProvider() {
        return pageNameProvider;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isCanReadMacAddress() {
        return canReadMacAddress;
    }

    /**
     * Stays false unless the builder's consumeCrash was called with true, because the Builder
     * constructor leaves it at the Java default.
     */
    public boolean isConsumeCrash() {
        return consumeCrash;
    }

    public boolean isEnableJavaCollector() {
        return enableJavaCollector;
    }

    public boolean isEnableNativeCollector() {
        return enableNativeCollector;
    }

    public boolean isNativePrintOtherThread() {
        return nativePrintOtherThread;
    }

    public boolean isPrintLogcatForJavaCrash() {
        return printLogcatForJavaCrash;
    }

    public boolean isPrintLogcatForNativeCrash() {
        return printLogcatForNativeCrash;
    }

    public boolean isRecordPageHistory() {
        return recordPageHistory;
    }

    public static final class Builder {

        private String channel;
        private String versionCode;
        private String versionName;
        private boolean isBetaVersion;
        /**
         * 崩溃监听回调
         */
        private CrashCallback crashCallback;

        /**
         * 拦截崩溃，默认为false
         */
        private boolean consumeCrash;
        private boolean enableNativeCollector;
        private boolean enableJavaCollector;
        private boolean nativePrintOtherThread;
        private boolean recordPageHistory;
        private boolean canReadMacAddress;
        private boolean printLogcatForJavaCrash;
        private boolean printLogcatForNativeCrash;

        private LibraryLoader libraryLoader;
        private IPageNameProvider pageNameProvider;

        /**
         * Sets the defaults that are not false: both collectors, page history, MAC reading and
         * native-crash logcat printing start true. The two explicit false assignments only restate
         * the Java default, and isBetaVersion and consumeCrash also start false.
         */
        public Builder() {
            this.enableNativeCollector = true;
            this.enableJavaCollector = true;
            this.nativePrintOtherThread = false;
            this.recordPageHistory = true;
            this.canReadMacAddress = true;
            this.printLogcatForJavaCrash = false;
            this.printLogcatForNativeCrash = true;
        }

        /**
         * Performs no validation and may be called more than once; each call yields a separate
         * instance holding the builder's current values.
         */
        public UserStrategy build() {
            return new UserStrategy(this);
        }

        /**
         * Each setter overwrites the previous value and returns this builder, so calls chain in
         * any order and the last call for a setting wins. For example, canReadMacAddress(false)
         * followed by canReadMacAddress(true) leaves it true.
         */
        public Builder canReadMacAddress(boolean canReadMacAddress) {
            this.canReadMacAddress = canReadMacAddress;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder consumeCrash(boolean consumeCrash) {
            this.consumeCrash = consumeCrash;
            return this;
        }

        public Builder crashCallback(CrashCallback callback) {
            this.crashCallback = callback;
            return this;
        }

        public Builder enableJavaCollector(boolean enableJavaCollector) {
            this.enableJavaCollector = enableJavaCollector;
            return this;
        }

        public Builder enableNativeCollector(boolean enableNativeCollector) {
            this.enableNativeCollector = enableNativeCollector;
            return this;
        }

        public Builder isBetaVersion(boolean version) {
            this.isBetaVersion = version;
            return this;
        }

        public Builder libraryLoader(LibraryLoader loader) {
            this.libraryLoader = loader;
            return this;
        }

        public Builder nativePrintOtherThread(boolean printOtherThread) {
            this.nativePrintOtherThread = printOtherThread;
            return this;
        }

        public Builder pageNameProvider(IPageNameProvider provider) {
            this.pageNameProvider = provider;
            return this;
        }

        public Builder recordPageHistory(boolean record) {
            this.recordPageHistory = record;
            return this;
        }

        /**
         * This setter and the next carry a set prefix, unlike the others. Java-crash printing
         * defaults to false here, while native-crash printing defaults to true.
         */
        public Builder setPrintLogcatForJavaCrash(boolean printLogcatForJavaCrash) {
            this.printLogcatForJavaCrash = printLogcatForJavaCrash;
            return this;
        }

        public Builder setPrintLogcatForNativeCrash(boolean printLogcatForNativeCrash) {
            this.printLogcatForNativeCrash = printLogcatForNativeCrash;
            return this;
        }

        public Builder versionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

    }
}
