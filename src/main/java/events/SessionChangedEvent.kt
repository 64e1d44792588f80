package events

/**
 * A session of the IM database changed (PhotonIMDatabase.SESSION_ADD/UPDATE/DELETE), posted on
 * the default EventBus by SessionChangeRelay; sessionCount is how many sessions there are now.
 */
class SessionChangedEvent(val changeType: Int, val sessionCount: Int, val chatWith: String?)
