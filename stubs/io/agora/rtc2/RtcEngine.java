/*
 * Stand-in for the Agora RTC engine (io.agora.rtc2.RtcEngine). Maven Central serves the real SDK, but
 * it runs only on Android's native libraries, which do not load on this JVM. This stand-in joins no
 * channel and carries no audio or video; it holds only what the app's code calls.
 */
package io.agora.rtc2;

public abstract class RtcEngine {

    /** Names this stand-in where the real SDK would give its version. */
    public static String getSdkVersion() {
        return "stand-in";
    }
}
