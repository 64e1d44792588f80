/*
 * Mutable holder with three string fields that callers set and read directly. Nothing here checks
 * or normalises them.
 */
package social

/**
 * One phone contact: the number as stored, the display name and the MD5 of the number.
 * Fields start as empty strings, not null, and are plain Java fields.
 */
class ContactInfo {

    @JvmField
    var phone: String = ""

    @JvmField
    var name: String = ""

    @JvmField
    var md5Hash: String = ""
}
