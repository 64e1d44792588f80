/*
 * Takes the login config and requests avatar2crop for the first two default avatars in parallel,
 * both on the IO-to-main scheduler transformer. ChannelHelper zips the two results into a single
 * AvatarPairCallback. A failed config request falls back to the camera view's skip action.
 */
package app.ui.listeners

import com.pelrotia.avatar.login.OpenCameraView
import com.pelrotia.framework.domain.LoginConfigData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import network.BaseObserver
import network.client.SchedulerTransformer
import network.client.ServiceLocator
import app.channel.ChannelHelper

class AvatarConfigCallback(private val openCameraView: OpenCameraView) : BaseObserver<Any>() {

    override fun showError(e: Throwable) {
        super.showError(e)
        OpenCameraView.onSkipClick(openCameraView)
    }

    override fun onSuccess(data: Any) {
        val config = data as LoginConfigData

        // Indexes 0 and 1 are read without a size check, so the config must hold at least two
        // default avatars.
        val item = config.defaultAvatar[0]
        val avatar = item.avatar
        val avatar2 = config.defaultAvatar[1].avatar

        val observable1 = ServiceLocator.getInstance().getApi().avatar2crop(avatar, 2, 0)
        val observable2 = ServiceLocator.getInstance().getApi().avatar2crop(avatar2, 2, 0)

        val observableCompose1 = observable1.compose(SchedulerTransformer.ERROR_IO_MAIN as ObservableTransformer<Any, Any>)
        val observableCompose2 = observable2.compose(SchedulerTransformer.ERROR_IO_MAIN as ObservableTransformer<Any, Any>)

        Observable.zip(observableCompose1, observableCompose2, ChannelHelper())
            .subscribe(AvatarPairCallback(avatar, avatar2, config, openCameraView))
    }
}
