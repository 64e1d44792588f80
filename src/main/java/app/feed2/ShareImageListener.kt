/*
 * Once the cover bitmap loads, this puts it into the share card, captures the card view at the
 * given size and opens a share panel with that snapshot. The capture must come after
 * setImageBitmap so that the snapshot includes the cover. The panel's content is passed through
 * the static CommonSharePanel.inviteCache, and the shown panel is kept in currentInstance.
 */
package app.feed2

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.ConstraintCardBaseBinding
import app.session.ActivityTracker
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.avatar.share.CommonSharePanel
import com.pelrotia.avatar.share.ShareChannel
import com.pelrotia.imageloaderx.ImageLoaderListener
import share.ViewCapture
import share.ShareContent

class ShareImageListener(
    private val binding: ConstraintCardBaseBinding,
    private val shareView: View,
    private val size: Pair<Int, Int>
) : ImageLoaderListener<Bitmap>() {
    override fun onLoadSuccess(data: Bitmap) {
        binding.coverImage.setImageBitmap(data as Bitmap)

        val bitmap = ViewCapture.capture(shareView, size.first, size.second)

        // The current activity must be a FragmentActivity, or this cast throws.
        val activity = ActivityTracker.currentActivity as FragmentActivity
        val panel = CommonSharePanel()
        CommonSharePanel.inviteCache = ShareContent().also {
            it.channels = listOf(
                ShareChannel.DOWNLOAD_IMAGE,
                ShareChannel.WECHAT_SESSION,
                ShareChannel.QQ,
                ShareChannel.WECHAT_TIMELINE,
                ShareChannel.MORE,
            )
            it.image = bitmap
        }
        panel.shareMode = true
        val supportFragmentManager = activity.supportFragmentManager
        panel.show(supportFragmentManager, "")
        VdsAgent.showDialogFragment(panel, supportFragmentManager, "")
        CommonSharePanel.currentInstance = panel
    }
}
