package social

/**
 * Fields start as empty strings, not null, and are plain Java fields.
 */
internal class UserInfoItem {

    @JvmField
    var text: String = ""

    @JvmField
    var subText: String = ""

    @JvmField
    var extra: String = ""
}
