/*
 * A one-method interface that the agreement buttons report their answer through.
 */
package app.nav

/**
 * The answer to the privacy agreement the launch asks for: granted or declined.
 */
interface AgreementCallback {
	fun onResult(granted: Boolean)
}
