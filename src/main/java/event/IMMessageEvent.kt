package event

import com.galravan.photon.im.PhotonIMMessage

/**
 * A message the IM client received (or one recalled), posted on the default EventBus.
 */
class IMMessageEvent(val message: PhotonIMMessage)
