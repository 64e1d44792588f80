package app.liveroom

import com.pelrotia.avatar.room.LiveRoomTakePhotoResultOverlayView

/**
 * Removes the photo result overlay from the room's overlay view.
 */
class RemoveResultViewAction(
    private val viewModel: LiveRoomSceneViewModel,
    private val resultView: LiveRoomTakePhotoResultOverlayView
) : () -> Unit {

    /**
     * Called when the photo result overlay is closed.
     */
    override fun invoke() {
        viewModel.overlayView.removeView(resultView)
    }
}
