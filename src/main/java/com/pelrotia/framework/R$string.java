/*
 * Holds string resource IDs; the nine PRIVACY_ IDs are blank finals set in the static block, while
 * the others are inline constants copied into callers. Resolving one, for example with getString,
 * yields text for the current locale.
 */
package com.pelrotia.framework;

public final class R$string {
    /**
     * Upper-case PRIVACY_ names still hold resource IDs, not text; the string is only obtained by
     * resolving the ID.
     */
    public static final int PRIVACY_AUTHORIZATION_POPUP_VOICE_NEW;
    public static final int PRIVACY_AUTHORIZATION_POPUP_VOICE_TITLE_NEW;
    public static final int PRIVACY_CAMERA_DESC;
    public static final int PRIVACY_CAMERA_TITLE;
    public static final int PRIVACY_CONTACT_DESC;
    public static final int PRIVACY_CONTACT_TITLE;
    public static final int PRIVACY_SDCARD_READ_DESC;
    public static final int PRIVACY_SDCARD_TITLE;
    public static final int PRIVACY_SDCARD_WRITE_DESC;
    /**
     * Spelled alread_input_number; keep the exact name when referencing it.
     */
    public static final int alread_input_number = 2131820655;
    public static final int app_name = 2131820657;
    /**
     * The common_permission_ entries are inline constants, so a changed value reaches callers only
     * after they are compiled again.
     */
    public static final int common_permission_calendar = 2131820696;
    public static final int common_permission_call_log = 2131820697;
    public static final int common_permission_camera = 2131820698;
    public static final int common_permission_contacts = 2131820699;
    public static final int common_permission_fail_2 = 2131820700;
    public static final int common_permission_fail_3 = 2131820701;
    public static final int common_permission_install = 2131820702;
    public static final int common_permission_microphone = 2131820703;
    public static final int common_permission_notification = 2131820704;
    public static final int common_permission_phone = 2131820705;
    public static final int common_permission_sensors = 2131820706;
    public static final int common_permission_setting = 2131820707;
    public static final int common_permission_sms = 2131820708;
    public static final int common_permission_storage = 2131820709;
    public static final int common_permission_window = 2131820710;

    static {
        // The nine assignments run in declaration order, each blank final receiving its only
        // value.
        PRIVACY_AUTHORIZATION_POPUP_VOICE_NEW = 2131820554;
        PRIVACY_AUTHORIZATION_POPUP_VOICE_TITLE_NEW = 2131820555;
        PRIVACY_CAMERA_DESC = 2131820556;
        PRIVACY_CAMERA_TITLE = 2131820557;
        PRIVACY_CONTACT_DESC = 2131820558;
        PRIVACY_CONTACT_TITLE = 2131820559;
        PRIVACY_SDCARD_READ_DESC = 2131820560;
        PRIVACY_SDCARD_TITLE = 2131820561;
        PRIVACY_SDCARD_WRITE_DESC = 2131820562;
    }

    /**
     * Private constructor; the class is never instantiated.
     */
    private R$string() {
    }
}
