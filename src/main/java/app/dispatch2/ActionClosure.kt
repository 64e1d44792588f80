/*
 * Dispatches the body chosen by a numeric case: each run reads the target object and join point
 * from the captured state array, casts them to the types that case expects, and performs one UI or
 * media action. Those actions include opening an image picker, launching the camera, saving a view
 * snapshot, toggling audio and requesting a verification code. The constructor's args become that
 * state array, so their order must match the case. Most cases read the target at index 0 and the
 * join point at index 1, while cases 14, 15, 18 and 24 carry extra arguments. Every path returns
 * null.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View

import androidx.databinding.DataBindingUtil

import com.huantansheng.easyphotos.EasyPhotos
import com.mm.mmutil.task.ThreadUtils
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.App
import com.pelrotia.avatar.R
import com.pelrotia.avatar.demo.TestActivity
import com.pelrotia.avatar.feed.FeedPublishActivity
import com.pelrotia.avatar.friendcenter.FriendCenterActivity
import com.pelrotia.avatar.friendcenter.FriendCenterContactActivity
import com.pelrotia.avatar.friendcenter.QRCodeScannerActivity
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.avatar.login.PhoneRegisterActivity
import com.pelrotia.avatar.main.FeedFragment
import com.pelrotia.avatar.profile.AvatarShareActivity
import com.pelrotia.avatar.room.LiveRoomTakePhotoResultOverlayView
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView
import com.pelrotia.avatar.share.ShareManager
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.framework.ui.CountDownButton
import com.pelrotia.framework.ui.pushbubble.PushBubbleManager
import com.pelrotia.imageloaderx.ext.load
import com.pelrotia.imageloaderx.ext.loadWithCorner

import app.binding.ImageRowBinding
import app.liveroom.LiveRoomSceneViewModel
import app.feed2.FeedEmptyCell
import app.common.UiUtils
import app.ui.listeners.SendCodeCallback
import avatar.profile.cell.ShareHeadBgCell
import avatar.profile.cell.ProfileFeedEmptyCell
import com.pelrotia.avatar.share.ShareChannel
import app.contact.cell.ContactEntryModel
import download.DownloadRunnable
import download.UrlDownloader
import feed.publish.PublishHelper
import app.session.ActivityTracker
import media.ImageSaver
import network.client.ServiceLocator
import prefs.AccountPreferences
import app.listen.FigureViewModel

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Around closure that runs the woven method body selected by [caseIndex].
 */
class ActionClosure(args: Array<Any?>, val caseIndex: Int): AroundClosure(args) {
    /**
     * Ignores its own args parameter and works only from the state captured at construction, so
     * callers must build the closure with the arguments already in place; a wrong type at any
     * index fails with a ClassCastException at the cast for that case.
     */
    override fun run(args: Array<Any?>?): Any? {
        when(caseIndex) {
            0 -> {
                val activity = state[0] as TestActivity
                val joinPoint = state[1] as JoinPoint
                val staticPart = TestActivity.startCameraJoinPoint
                // Asks the Unity side to show its loading scene, passing an empty string as the
                // message argument.
                UnityMessenger.sendMessageToUnity(
                    com.pelrotia.avatar.unity.UnityMessenger.getShowLoadingSceneMessage(
                        ""
                    )
                )
            }
            1 -> {
                val activity2 = state[0] as TestActivity
                val joinPoint2 = state[1] as JoinPoint
                // Only shows a fixed toast, so this case confirms that the wrapped call was
                // reached and does nothing else.
                Toaster.show("权限通过执行。。。")
            }
            2 -> {
                val activity3 = state[0] as FeedPublishActivity
                val joinPoint = state[1] as JoinPoint
                // Delegates to the helper's static picker with this activity, unlike case 6, which
                // reads the activity from a helper instance.
                PublishHelper.pickImage(activity3)
            }
            3 -> {
                val activity4 = state[0] as FeedPublishActivity
                val joinPoint2 = state[1] as JoinPoint
                PublishHelper.openCamera(activity4)
            }
            4 -> {
                val cell = state[0] as FeedEmptyCell
                val joinPoint = state[1] as JoinPoint
                // When no activity is tracked as top, the safe call skips the picker and nothing
                // happens.
                ActivityTracker.topActivity?.let {
                    PublishHelper.pickImage(it)
                }
            }
            5 -> {
                // Only the join point slot is read here; index 0 is never cast, so any value there
                // is accepted.
                val joinPoint2 = state[1] as JoinPoint
                // With no top activity the camera is not opened and the case ends silently.
                ActivityTracker.topActivity?.let {
                    PublishHelper.openCamera(it)
                }
            }
            6 -> {
                val helper = state[0] as PublishHelper
                val joinPoint = state[1] as JoinPoint
                val pickIntent = Intent(Intent.ACTION_PICK)
                pickIntent.type = "image/*"
                // The safe call means a helper without a current activity starts nothing.
                helper.currentActivity?.startActivityForResult(pickIntent, 23)
            }
            7 -> {
                val helper2 = state[0] as PublishHelper
                val joinPoint2 = state[1] as JoinPoint
                // Passes the helper's current activity straight to EasyPhotos and starts the
                // camera with request code 24, so the result is delivered to that activity's
                // result handling.
                EasyPhotos.createCamera(helper2.currentActivity, false)
                    .setFileProviderAuthority("com.pelrotia.avatar")
                    .start(24)
            }
            8 -> {
                val scope = state[0] as FriendCenterActivity
                val jp = state[1] as JoinPoint
                // Opens the QR scanner from the friend center as a plain start, with no result
                // expected back.
                scope.startActivity(
                    Intent(
                        scope,
                        QRCodeScannerActivity::class.java
                    )
                )
            }
            9 -> {
                val self = state[0] as QRCodeScannerActivity
                val joinPoint = state[1] as JoinPoint
                val intent2 = Intent(Intent.ACTION_PICK)
                intent2.type = "image/*"
                // Uses the same image-picker intent as case 6 but a different request code, so the
                // scanner's result handling must match that code.
                self.startActivityForResult(intent2, 9999999)
            }
            10 -> {
                val holder = state[0] as ContactEntryModel.ContactEntryViewHolder
                val joinPoint = state[1] as JoinPoint
                // Resolves the hosting activity from the row view, because a view holder has no
                // activity of its own.
                val act = UiUtils.findActivity(holder.itemView)
                // The returned activity is used without a null check, so this relies on the item
                // view being attached to an activity context.
                act.startActivity(Intent(act, FriendCenterContactActivity::class.java))
            }
            11 -> {
                val activity = state[0] as ChatActivity
                val joinPoint = state[1] as JoinPoint
                // This case performs no action.
            }
            12 -> {
                // Like case 11, this case only performs its casts.
                val activity5 = state[0] as ChatActivity
                val joinPoint3 = state[1] as JoinPoint
            }
            13 -> {
                val activity6 = state[0] as ChatActivity
                val joinPoint4 = state[1] as JoinPoint
                val cropIntent = Intent(Intent.ACTION_PICK)
                cropIntent.type = "image/*"
                // Launches through the activity's registered launcher rather than
                // startActivityForResult, so the picked image arrives in that launcher's callback.
                activity6.cropLauncher.launch(cropIntent)
            }
            14 -> {
                // State layout for this case is downloader, context, URL string, boxed boolean,
                // then the join point at index 4.
                val downloader = state[0] as UrlDownloader
                val context = state[1] as Context
                val joinPoint = state[4] as JoinPoint
                // The boolean is unboxed with Conversions.booleanValue, and the download runs as a
                // DownloadRunnable through ThreadUtils instead of on the calling thread.
                ThreadUtils.execute(
                    2,
                    DownloadRunnable(context, state[2] as String, Conversions.booleanValue(state[3]))
                )
            }
            15 -> {
                // Here index 1 holds the clicked view and the join point moves to index 2; the
                // view id chooses the action.
                val context = state[0] as PhoneRegisterActivity
                val view = state[1] as View
                val joinPoint = state[2] as JoinPoint
                when (view.id) {
                    R.id.submit -> context.attemptRegister()
                    R.id.get_code -> {

                        // The force unwrap throws if the phone input field is null.
                        val account = context.phoneInput!!.text.toString()
                        // Falls back to 86 and the "-1" marker when parsing fails, because the
                        // exception is swallowed.
                        var countryCode = 86
                        var realAccount = "-1"
                        try {
                            val phoneNumber: Phonenumber.PhoneNumber =
                                PhoneNumberUtil.createInstance(context)
                                    .parse(account, "CN")

                            realAccount = phoneNumber.nationalNumber.toString()
                            countryCode = phoneNumber.countryCode
                        } catch (ignored: Exception) {
                        }
                        // Any of these three values means parsing failed or gave nothing usable;
                        // for example an unparsable entry leaves realAccount at "-1" and shows the
                        // error bubble.
                        if (realAccount.isEmpty() || "-1" == realAccount || countryCode == -1) {
                            PushBubbleManager.getInstance().show(context, "手机号格式不正确，请重新输入")
                        } else {
                            // The countdown starts before the request is sent, so the button is
                            // locked even if the request later fails.
                            val button: CountDownButton = context.mGetCodeBtn
                            button.countDown = true
                            button.startCountDown()
                            // Sends the national number with the country code prefixed by +, so a
                            // number parsed with country code 86 is sent as "+86"; the
                            // subscription is tied to the activity through subscribeAutoDispose.
                            context.subscribeAutoDispose(
                                ServiceLocator.instance.api
                                    .getVerifyCode(realAccount, "+$countryCode", "login"),
                                SendCodeCallback(
                                    context
                                )
                            )
                        }
                    }

                    R.id.click_layout -> {
                        // Each click flips agreement; the grant is stored and onPrivacyGranted
                        // called when the box is now ticked or a "1" grant was already saved, so
                        // unticking after an earlier grant still calls it.
                        context.agreed = !context.agreed
                        if (context.agreed || "1" == AccountPreferences.getAccountString("grant", null)) {
                            AccountPreferences.saveAccountString("grant", "1")
                            App.getInstance().onPrivacyGranted()
                        }
                        // The checkbox image follows only the new agreed value, not the stored
                        // grant.
                        if (context.agreed) {
                            context.mCheckBoxView.setImageResource(R.mipmap.label_choice_red)
                        } else {
                            context.mCheckBoxView.setImageResource(R.mipmap.label_choice_normal)
                        }

                    }
                }
            }
            16 -> {
                val dispatcheFull = state[0] as FeedFragment
                val joinPoint = state[1] as JoinPoint

                dispatcheFull.activity?.let {
                    PublishHelper.pickImage(it)
                }
            }
            17 -> {
                val dispatchFull = state[0] as FeedFragment
                val joinPoint = state[1] as JoinPoint

                dispatchFull.activity?.let {
                    PublishHelper.openCamera(it)
                }
            }
            18 -> {
                val activity = state[0] as AvatarShareActivity
                var index = state[1] as Int?
                val joinPoint = state[2] as JoinPoint
                // The file name is "KeEr_" plus the current time in milliseconds plus ".jpg"; a
                // time of 123 would give "KeEr_123.jpg".
                val stringBuilder = StringBuilder("KeEr_")
                stringBuilder.append(System.currentTimeMillis())
                stringBuilder.append(".jpg")
                // A null or non-zero index renders the share card off screen, while index 0
                // snapshots the panel already on screen.
                if (index == null || index != 0) {
                    val share_image_bg_item =
                        UiUtils.inflateLayout(R.layout.share_image_bg_item)
                    val binding: ImageRowBinding? = DataBindingUtil.bind(share_image_bg_item)
                    val shareBgItem =
                        activity.curItem
                    // Type 2 items use their background image with a 0 dp corner; every other type
                    // gets gradient backgrounds on both the row and the icon, and the icon bitmap
                    // is cleared first.
                    if (shareBgItem.type == 2) {
                        binding?.icon?.loadWithCorner(
                            shareBgItem.bgImage,
                            UiUtils.dpToPx(0.0f)
                        )
                    }
                    else {
                        binding?.row?.background =
                            ShareHeadBgCell.createGradientDrawable(
                                shareBgItem.common.current, 0
                            )
                        binding?.icon?.setImageBitmap(null)
                        binding?.icon?.background =
                            ShareHeadBgCell.createGradientDrawable(
                                shareBgItem.convertGradientBgColor(), 0
                            )

                    }
                    // The avatar is loaded at 350 dp square, and the listener receives the
                    // binding, the inflated view, the activity and the file name, so the file name
                    // is fixed before loading starts.
                    binding?.photo?.let { photo ->
                        photo.load(
                            AvatarShareActivity.usr.avatar2D,
                            UiUtils.dpToPx(
                                350f
                            ),
                            UiUtils.dpToPx(
                                350f
                            ),
                            2131034279,
                            0,
                            AvatarShareActivity.SaveImageListener(
                                binding,
                                share_image_bg_item,
                                activity,
                                stringBuilder.toString()
                            )
                        )
                    }
                } else {

                    // The drawing cache is enabled and built first so that drawingCache holds a
                    // current render of the panel.
                    activity.binding.roundPanel.isDrawingCacheEnabled = true
                    activity.binding.roundPanel.buildDrawingCache()

                    // The cache is copied into a new bitmap before disabling, because turning the
                    // drawing cache off releases it.
                    val bitmap: Bitmap =
                        Bitmap.createBitmap(activity.binding.roundPanel.drawingCache)
                    activity.binding.roundPanel.isDrawingCacheEnabled = false

                    bitmap?.let {
                        ImageSaver.saveBitmap(it, activity, stringBuilder.toString(), null)
                    }
                    // The saved toast is shown whatever saveBitmap returns.
                    Toaster.show("已保存到手机相册")
                }
            }
            19 -> {
                val cell = state[0] as ProfileFeedEmptyCell
                val joinPoint = state[1] as JoinPoint
                ActivityTracker.topActivity?.let { PublishHelper.pickImage(it) }
            }
            20 -> {
                val joinPoint = state[1] as JoinPoint
                ActivityTracker.topActivity?.let { PublishHelper.openCamera(it) }
            }
            21 -> {
                val vm = state[0] as LiveRoomSceneViewModel
                val joinPoint = state[1] as JoinPoint
                // Sets muted to the session's current value, which a joined session hands on to
                // the engine.
                vm.session?.let { it.setMuted(it.muted) }
            }
            22 -> {
                val overlayView = state[0] as LiveRoomTakePhotoResultOverlayView
                val joinPoint = state[1] as JoinPoint

                // Same snapshot sequence as case 18: enable and build the cache, copy it, then
                // disable it.
                overlayView.avatarBackView.isDrawingCacheEnabled = true
                overlayView.avatarBackView.buildDrawingCache()

                val bitmap: Bitmap =
                    Bitmap.createBitmap(overlayView.avatarBackView.drawingCache)
                overlayView.avatarBackView.isDrawingCacheEnabled = false

                bitmap?.let {
                    val activity = UiUtils.findActivity(overlayView)
                    // A non-null result from saveBitmap counts as success; the file is named
                    // "room_photo.png" with "avatar" as its last argument.
                    if (ImageSaver.saveBitmap(it, activity, "room_photo.png", "avatar") != null) {
                        Toaster.show("保存成功")
                        overlayView.onBackListener?.invoke()
                        // Returning early skips the failure toast below, which is reached only
                        // when saving returns null.
                        return null
                    }
                }

                Toaster.show("保存失败")
            }
            23 -> {
                val overlayView = state[0] as LiveRoomUnityOverlayView
                val joinPoint = state[1] as JoinPoint
                // Toggles between MUTED and VOLUME1 only, so any level other than MUTED goes to
                // MUTED.
                overlayView.setVolume(
                    if (overlayView.volume == LiveRoomUnityOverlayView.VolumeLevel.MUTED) LiveRoomUnityOverlayView.VolumeLevel.VOLUME1
                    else LiveRoomUnityOverlayView.VolumeLevel.MUTED
                )
                // The volume is read again after setVolume, so the listener gets whatever value
                // setVolume has stored.
                overlayView.roomControlListener?.onVolumeChanged(overlayView.volume)
            }
            24 -> {
                val shareMethodModel = state[0] as ShareManager
                val channelBean = state[1] as ShareChannel
                val joinPoint = state[2] as JoinPoint
                // Hands the manager, the channel and the join point to ShareManager's static body
                // method, which does the work for this case.
                ShareManager.downloadImage_aroundBody0(shareMethodModel, channelBean, joinPoint)
            }
            else -> {
                // Any caseIndex not matched above, including negative ones, reaches this branch
                // and starts face detection.
                val viewModel = state[0] as FigureViewModel
                val joinPoint = state[1] as JoinPoint
                viewModel.faceDetector.startFacingDetector()
            }
        }
        return null
    }
}
