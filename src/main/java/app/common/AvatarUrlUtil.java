package app.common;

/** The URL an avatar image is loaded from. */
public final class AvatarUrlUtil {

    private AvatarUrlUtil() {
    }

    /** The server hands out full URLs; a missing avatar loads nothing (the placeholder shows). */
    public static String buildAvatarUrl(String avatar) {
        return avatar == null ? "" : avatar.trim();
    }
}
