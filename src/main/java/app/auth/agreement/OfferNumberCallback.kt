/*
 * Receives a carrier result that may be null, plus the carrier type as read when the reply
 * arrived.
 */
package app.auth.agreement

import com.galravan.authbase.OffNumberResult

/** The masked number the carrier offers for one-key login, and the carrier type (1 to 3). */
interface OfferNumberCallback {
    fun onResult(result: OffNumberResult?, type: Int)
}
