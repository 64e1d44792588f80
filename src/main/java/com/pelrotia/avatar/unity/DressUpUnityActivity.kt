/*
 * Hosts the Unity player for changing the account user's cloth color, with a native overlay drawn
 * over it. On create, the view model loads the user model, and its callback tells Unity to show
 * the cloth scene and the saved color. Each pick in the overlay updates the cached account user,
 * loads that cloth's resources and, once they load, sends the pick to Unity. Confirming a pick
 * saves its id to the server, and the screen closes when the reply's data arrives.
 */
package com.pelrotia.avatar.unity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.common.UiUtils
import app.listen.FigureViewModel
import app.session.ActivityTracker
import com.unity3d.player.UnityPlayer.currentActivity
import com.unity3d.player.UnityPlayerActivity
import com.pelrotia.avatar.profile.DressUpOverlayView
import com.pelrotia.framework.domain.User
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

/**
 * 装扮主界面
 */
class DressUpUnityActivity : UnityPlayerActivity() {

    companion object {
        /**
         * Starts the screen with no extras; onCreate reads nothing from the intent.
         */
        fun launch(act: Activity) {
            act.startActivity(Intent(act, DressUpUnityActivity::class.java))
        }
    }

    private var lifecycleHelper: FigureViewModel = FigureViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleHelper.loadUserModel(ClothUpdateCallback())
        try {
            val overlayView: DressUpOverlayView = DressUpOverlayView(currentActivity)
            // The cached user's color changes before the resources load, so it holds the pick even
            // if loading fails; Unity hears of it only on success.
            overlayView.onClothChangeListener = {
                ActivityTracker.getAccountUser().clothColor = it
                AvatarUser3DResourceManager.loadUserCloth(it, ActivityTracker.getAccountUser().name, object : AvatarUser3DResourceManager.LoadListener {
                    override fun onLoaded(success: Boolean) {
                        if (success) {
                            UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageUserUpdateCloth(
                                    ActivityTracker.getAccountUser(), it))
                        }
                    }
                })
            }
            // Only the confirmed color's id reaches the server, and the activity stays open unless
            // FinishOnUpdateCallback receives data.
            overlayView.onClothChangeConfirmListener = {
                RequestHelper.subscribe(ServiceLocator.getApiService().updateUserClothColorId(it.id),
                        FinishOnUpdateCallback(this))
            }
            // Sized to the screen width and UiUtils' real screen height so the overlay spans the
            // Unity view.
            mUnityPlayer.addView(overlayView, UiUtils.getScreenWidth(), UiUtils.getRealScreenHeight())
        } catch (e: Exception) {
            // If the overlay can't be built, the error is only printed and the Unity scene runs
            // without it.
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleHelper.release()
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.stopCamera()
    }

    override fun onStop() {
        super.onStop()
        lifecycleHelper.stopDetector()
    }

    private class ClothUpdateCallback : FigureViewModel.DetectorCallback {
        /**
         * Unity is told to show the cloth scene whatever the result, but the saved color is sent
         * only when loading succeeded and an account user exists.
         */
        override fun onResult(success: Boolean) {
            UnityMessenger.sendMessageToUnity(UnityMessenger.getShowClothSceneMessage())
            val accountUser = ActivityTracker.getAccountUser()
            if (accountUser != null && success) {
                UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageUserUpdateCloth(accountUser, accountUser.clothColor))
            }
        }
    }

    private class FinishOnUpdateCallback constructor(private val activity: DressUpUnityActivity) : BaseObserver<User>() {
        override fun handleData(data: User) {
            activity.finish()
        }
    }

}
