/*
 * Reads the system property on every call, so a change takes effect at once; otherwise the
 * built-in default applies.
 */
package app.runtime;

/**
 * The web page the app's web-url route opens (app.nav.WebUrlRoute). It is the app's own H5 site
 * unless the system property {@code app.web.url} names another.
 */
public final class LayoutConfig {

    private LayoutConfig() {
    }

    public static String getWebUrl() {
        return System.getProperty("app.web.url", "https://h5.app.example");
    }
}
