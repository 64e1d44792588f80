package event

/**
 * A message's file (a voice message's audio) was downloaded to localFile; messageId is the
 * message's conversation id.
 */
class LocalFileSavedEvent(val messageId: String, val localFile: String)
