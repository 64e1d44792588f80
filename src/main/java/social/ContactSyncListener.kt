/*
 * Callback through which a contact load delivers its list.
 */
package social

interface ContactSyncListener {

    /**
     * result may be null, so handle it apart from an empty list.
     */
    fun onLoaded(result: List<ContactInfo>?)
}
