/*
 * One listener class handles the confirm click of many unrelated dialogs. actionId picks the
 * action, and target is cast to the type that action needs. Each branch reports the click to
 * VdsAgent and then acts. The actions are: deleting a chat session on the IO dispatcher, loading
 * the user's 3D models behind a progress dialog, submitting a nickname, opening camera permission
 * settings, confirming an agreement, leaving a live room, or sending a deregister or logout
 * request. Any other actionId tries to launch a fixed external app's launcher activity.
 */
package app.chat.item

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import app.chat.listeners.ModelDownloadListener
import app.chat.listeners.ModelDownloadProgressListener
import app.common.UiUtils
import app.notify.ui.DeregisterCallback
import app.notify.ui.LogoutCallback
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.permissions.XXPermissions
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.common.CommonHProgressBarDialog
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.avatar.login.NicknameView
import com.pelrotia.avatar.login.OpenCameraView
import com.pelrotia.avatar.login.PhoneRegisterActivity
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView
import com.pelrotia.avatar.setting.LogoutActivity
import com.pelrotia.avatar.setting.SettingActivity
import com.pelrotia.avatar.unity.AvatarUser3DResourceManager
import com.pelrotia.commonuitl.ext.launchX
import com.pelrotia.framework.base.BaseToolbarActivity
import com.pelrotia.framework.domain.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import network.client.ServiceLocator
import app.chat.model.ChatSession
import app.session.ActivityTracker

/**
 * target must have the type that the actionId branch expects. A mismatch throws ClassCastException
 * when the button is clicked, not when the listener is constructed.
 */
class ChatDialogClickListener(val target:Any, val actionId: Int): DialogInterface.OnClickListener {
    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     * [DialogInterface.BUTTON1]) or the position
     * of the item clicked.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Values 0 to 7 are explicit actions; every other value, including negative ones, goes to
        // the else branch.
        when(actionId){
            0 -> {
                val sessionData = target as ChatSession
                VdsAgent.lambdaOnDialogClick(dialog, which)
                // 在 IO 线程中处理该会话
                GlobalScope.launchX(Dispatchers.IO) {
                    sessionData.delete()
                }
            }
            1 -> {
                val activity = target as ChatActivity
                VdsAgent.lambdaOnDialogClick(dialog, which)
                val progressDialog = CommonHProgressBarDialog(activity)
                // Touching outside cannot dismiss the progress dialog. It is handed to both
                // download listeners, which receive it along with the activity.
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.titleView.text = "正在准备你的3D形象，很快就好..."
                progressDialog.show()
                VdsAgent.showDialog(progressDialog)
                val user: User = ActivityTracker.getAccountUser()
                // Models are loaded for the account user taken from ActivityTracker, with separate
                // listeners for completion and for progress.
                AvatarUser3DResourceManager.loadUserAllModel(
                    user,
                    ModelDownloadListener(progressDialog, activity),
                    ModelDownloadProgressListener(progressDialog)
                )
            }
            2 -> {
                val nicknameView = target as NicknameView
                VdsAgent.lambdaOnDialogClick(dialog, which)
                nicknameView.submit()
            }
            3 -> {
                val openCameraView = target as OpenCameraView
                VdsAgent.lambdaOnDialogClick(dialog, which)
                // Opens the permission settings screen for CAMERA on the activity that hosts the
                // view.
                XXPermissions.startPermissionActivity(UiUtils.getActivityFromView(openCameraView), "android.permission.CAMERA")
            }
            4 -> {
                val callback = target as PhoneRegisterActivity.AgreementCallback
                VdsAgent.lambdaOnDialogClick(dialog, which)
                callback.onAgreed()
            }
            5 -> {
                val overlayView = target as LiveRoomUnityOverlayView
                VdsAgent.lambdaOnDialogClick(dialog, which)
                overlayView.leaveRoom()
                // The room is left before finish, while its activity can still be resolved
                // from the view.
                UiUtils.getActivityFromView(overlayView).finish()
            }
            6 -> {
                val activity: BaseToolbarActivity = target as LogoutActivity
                VdsAgent.lambdaOnDialogClick(dialog, which)
                // Deregister and logout both go through the activity's request helper, and the
                // response is handled by the callback passed in.
                activity.request(ServiceLocator.instance.api.deregister(), DeregisterCallback())
            }
            7 -> {
                val activity: BaseToolbarActivity = target as SettingActivity
                VdsAgent.lambdaOnDialogClick(dialog, which)
                activity.request(ServiceLocator.instance.api.logout(), LogoutCallback())
            }
            else ->{
                // Only ActivityNotFoundException is caught, and it shows a toast asking the user
                // to install the app. A target that is not an Activity still throws.
                try {
                    var start = target as Activity;
                    VdsAgent.lambdaOnDialogClick(dialog, which);
                    val intent =  Intent(Intent.ACTION_MAIN);
                    val cmp =  ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.SplashActivity");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // ACTION_MAIN with the LAUNCHER category and an explicit component opens the
                    // app's entry screen, and NEW_TASK starts it in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent( cmp);
                    start.startActivity(intent);
                } catch ( e: ActivityNotFoundException) {
                    Toaster.show("请先安装QQ");
                }
            }
        }
    }
}
