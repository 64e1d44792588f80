/*
 * Applies a refreshed room token to the live engine and ignores it once the pusher is released or
 * before it has joined.
 */
package app.liveroom

import com.pelrotia.avatar.room.LiveRoomItem
import network.BaseObserver

class RoomTokenRefreshCallback(val pusher: LiveRoomPusher) : BaseObserver<Any>(true) {
    override fun handleData(data: Any) {
        val pb = data as LiveRoomItem
        if (!pusher.released && pusher.joined) {
            pusher.engine?.updateChannelKey(pb.token)
        }
    }
}
