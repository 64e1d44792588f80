/*
 * Runs one of many unrelated jobs, chosen by the integer kind. Each job casts target and argument
 * to the types that kind expects. Kinds 1 to 11 forward the argument to a callback, listener,
 * queue or engine. Kinds 12 to 21 do their work inline: SDK setup, clipboard clearing and config
 * loading, contact reading and hashing, scrolling, building a photo overlay, saving bitmaps, EGL
 * surface teardown and measuring a view. Any other kind hands the argument to an AsyncExecutor.
 * Runs share no state beyond the three fields, and every job runs on whichever thread runs this
 * Runnable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.constraintlayout.motion.widget

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

import callback.Callback
import app.chat.BitmapFileSaver
import app.common.UiUtils
import app.dispatch.Dispatcher
import app.egl.EglHolder
import app.liveroom.GuestNameMapper
import app.liveroom.LiveRoomSceneViewModel
import app.liveroom.MemberNameMapper
import app.liveroom.RemoveResultViewAction
import app.liveroom.SpeakerNameMapper
import app.nav.OaidInitHelper
import app.photo.PhotoSaver
import app.storage.AppConfigObserver
import app.session.AudioStorage
import com.bun.miitmdid.core.MdidSdkHelper
import com.mm.mmutil.MD5Utils
import com.mm.mmutil.app.AppContext
import com.mm.rifle.Rifle
import com.dorviria.xeengine.cv.bean.CVSegmentInfo
import com.dorviria.xeengine.cv.bean.XECartoonFaceInfo
import com.dorviria.xeengine.cv.bean.XEFaceSegmentInfo
import com.dorviria.xeengine.cv.bean.XETTHeartInfo
import com.dorviria.xeengine.lua.XELuaEngine
import com.dorviria.xeengine.script.XEScriptEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import com.pelrotia.avatar.profile.DressBgSelectFragment
import com.pelrotia.avatar.profile.DressUpOverlayView
import com.pelrotia.avatar.room.LiveRoomTakePhotoResultOverlayView
import com.pelrotia.imageloaderx.ImageLoaderX

import network.client.SchedulerTransformer
import network.client.ServiceLocator

import social.ContactInfo
import social.ContactSyncListener

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.File
import java.io.InputStreamReader
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext

import javax.microedition.khronos.egl.EGL10

import org.greenrobot.eventbus.util.AsyncExecutor

/**
 * Nothing is checked when the object is built. If the kind and the runtime types of target or
 * argument do not match, run throws ClassCastException.
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // This stays null unless kind 14 gets a cursor, so the contact listener can receive null
        // instead of a list.
        var emitted: MutableList<ContactInfo>? = null
        when (kind) {
            1 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            }
            2 -> {
                (target as FragmentStrictMode.Policy).listener?.onViolation(argument as Violation)
            }
            // The violation is logged first because the throw that follows ends run and propagates
            // out of the thread that runs this task.
            3 -> {
                val violation = argument as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (target as String), violation)
                throw violation
            }
            4 -> {
                (target as DispatchQueue).dispatchAndEnqueue(EmptyCoroutineContext, argument as Runnable)
            }
            5 -> {
                (target as ExtensionEmbeddingBackend.SplitListenerWrapper).callback.accept(argument as List<SplitInfo>)
            }
            6 -> {
                (target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper).callback.accept(argument as WindowLayoutInfo)
            }
            7 -> {
                (target as XELuaEngine).addRegister(argument as XEScriptEngine.XEScriptEngineRegister?)
            }
            8 -> {
                (target as XEEventDispatcher).dispatchFaceSegmentInfo(argument as XEFaceSegmentInfo?)
            }
            9 -> {
                (target as XEEventDispatcher).dispatchHeartInfo(argument as XETTHeartInfo?)
            }
            10 -> {
                (target as XEEventDispatcher).dispatchCartoonFaceInfo(argument as XECartoonFaceInfo?)
            }
            11 -> {
                (target as XEEventDispatcher).dispatchSegmentInfo(argument as CVSegmentInfo?)
            }
            12 -> {
                // init MdidSdkHelper with the app cert
                run {
                    val helper = target as OaidInitHelper
                    val context = argument as Context
                    try {
                        // The certificate is installed once per helper. certReady takes the
                        // InitCert result, so a failed install is tried again on the next run.
                        if (!helper.certReady) {
                            // readLine strips line endings, so each one is added back and the PEM
                            // text keeps its line breaks. An IOException makes cert empty, and
                            // that empty value is still passed to InitCert.
                            val cert = try {
                                val reader = BufferedReader(InputStreamReader(context.assets.open("com.pelrotia.avatar.cert.pem")))
                                val builder = StringBuilder()
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    builder.append(line)
                                    builder.append('\n')
                                }
                                builder.toString()
                            } catch (e: IOException) {
                                ""
                            }
                            val init = MdidSdkHelper.InitCert(context, cert)
                            helper.certReady = init
                            // On a failed install, an empty result is reported and return@run
                            // skips setGlobalTimeout and InitSdk.
                            if (!init) {
                                helper.onResult("")
                                return@run
                            }
                            MdidSdkHelper.setGlobalTimeout(5_000L)
                        }
                        val code = MdidSdkHelper.InitSdk(context, false, helper)
                        // onResult is not called here for these two codes. Every other return code
                        // reports an empty result at once.
                        if (code != 1008610 && code != 1008614) {
                            helper.onResult("")
                        }
                    } catch (t: Throwable) {
                        helper.onResult("")
                        Rifle.reportException(t)
                    }
                }
            }
            13 -> {
                // clear the clipboard, then load the app config for the code
                run {
                    val text = target as String
                    val context = argument as Context
                    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Only an existing clip is touched. The current clip is set again, then
                    // replaced with an empty plain-text clip.
                    val currentClip = manager.getPrimaryClip()
                    if (currentClip != null) {
                        manager.setPrimaryClip(currentClip)
                        manager.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                    // The Dispatcher built from the text and context is the listener for the
                    // app-config request. IO_MAIN and then ERROR_ONLY are composed in that order
                    // before subscribing.
                    val callback = Dispatcher(text, context, 5)
                    ServiceLocator.instance.apiService.getAppConfig()
                        .compose(SchedulerTransformer.IO_MAIN)
                        .compose(SchedulerTransformer.ERROR_ONLY)
                        .subscribe(AppConfigObserver.Listener(callback))
                }
            }
            14 -> {
                // read phone contacts, hash their E.164 numbers and pass them to the listener
                run {
                    // With a null context, nothing is queried and the listener is never called.
                    val context = target as Context?
                    val callback = argument as ContactSyncListener
                    if (context != null) {
                        val contentResolver = context.getContentResolver()
                        if (contentResolver != null) {
                            val contacts = ArrayList<ContactInfo>()
                            // The order of this projection fixes the column indexes read below: 0
                            // is contact_id, 1 is the number and 2 is the display name.
                            val projection = arrayOf("contact_id", ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                            val cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)
                            if (cursor != null) {
                                val phoneUtil = PhoneNumberUtil.createInstance(AppContext.getContext())
                                while (cursor.moveToNext()) {
                                    cursor.getInt(0)
                                    val phone = cursor.getString(1)
                                    val name = cursor.getString(2)
                                    if (!TextUtils.isEmpty(phone)) {
                                        val e164 = try {
                                            // Numbers without a country code are parsed as region
                                            // CN. For example, 13800000000 parses as a mobile
                                            // number and formats to +8613800000000.
                                            val phoneNumber = phoneUtil.parse(phone, "CN")
                                            val type = phoneUtil.getNumberType(phoneNumber)
                                            // Only MOBILE and FIXED_LINE_OR_MOBILE numbers are
                                            // kept. Other types, and numbers that fail to parse,
                                            // become null and the contact is skipped.
                                            if (type == PhoneNumberUtil.PhoneNumberType.MOBILE || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE) {
                                                phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                                            } else {
                                                null
                                            }
                                        } catch (e: Exception) {
                                            e.toString()
                                            null
                                        }
                                        if (e164 != null) {
                                            val info = ContactInfo()
                                            info.phone = phone
                                            info.name = name
                                            // The hash is the lowercase MD5 of the E.164 string
                                            // with a fixed suffix appended. The raw stored number
                                            // and name go into the same record.
                                            info.md5Hash = MD5Utils.getMD5(e164 + "PHONE_HASH_SALT_PLACEHOLDER").lowercase()
                                            contacts.add(info)
                                        }
                                    }
                                }
                                cursor.close()
                                // The list is emitted even when it is empty, so an empty list
                                // means no usable numbers, not a failed query.
                                emitted = contacts
                            }
                        }
                        // The listener gets the list, or null when the resolver or the cursor was
                        // null.
                        callback.onLoaded(emitted)
                    }
                }
            }
            15 -> {
                // scroll the child into view in the background list
                val binding = target as DressBgSelectFragment
                val view = argument as View
                // The scroll x is the child's left edge minus 15dp, so the child ends up 15dp in
                // from the container's left edge. For example, left 300px with 15dp equal to 30px
                // scrolls to 270. The y value is always 0.
                binding.binding.scrollContainer.scrollTo(view.getLeft() - UiUtils.dpToPx(15.0f), 0)
            }
            // This uses the same offset as the background list: the child's left edge minus 15dp,
            // with y always 0.
            16 -> {
                // scroll the child into view in the dress up overlay
                (target as DressUpOverlayView).binding.scrollView.scrollTo(
                    (argument as View).getLeft() - UiUtils.dpToPx(15.0f),
                    0
                )
            }
            17 -> {
                // show the taken photo in a result overlay
                run {
                    val scene = target as LiveRoomSceneViewModel
                    val path = argument as String
                    val activity: Activity = UiUtils.getActivityFromView(scene.overlayView)
                    val view = LiveRoomTakePhotoResultOverlayView(activity)
                    // first throws NoSuchElementException if no user in the scene has the owner's
                    // id.
                    val user = scene.users.first { it.id == scene.ownerId }
                    val users = scene.users
                    view.onBackListener = RemoveResultViewAction(scene, view)
                    ImageLoaderX.loadWithReset(path).size(view.getWidth(), view.getHeight())
                        .cornerRadius(UiUtils.dpToPx(10.0f)).into(UiUtils.getActivityFromView(view), view.avatarView)
                    // The caption depends on the user count. One user gets the selfie text. Two
                    // users are joined with " 和 ". Three or more are joined with "、" followed by
                    // the count, for example four users end with 等...4个人.
                    when (users.size) {
                        1 -> {
                            view.nameView.text = users.joinToString(" ", transform = GuestNameMapper) + "在自己客厅的自拍"
                            view.descView.text = ""
                        }
                        2 -> {
                            view.nameView.text = users.joinToString(" 和 ", transform = MemberNameMapper)
                            view.descView.text = "在${user.name}的客厅合影留念"
                        }
                        else -> {
                            view.nameView.text = users.joinToString("、", transform = SpeakerNameMapper) + "等..." + users.size + "个人"
                            view.descView.text = "在${user.name}的客厅合影留念"
                        }
                    }
                    // The overlay is added at full screen width and height on top of the scene's
                    // overlay view.
                    scene.overlayView.addView(view, UiUtils.getScreenWidth(), UiUtils.getScreenHeight())
                }
            }
            18 -> {
                // save bitmap as png and pass its path to the callback
                val bitmap = target as Bitmap
                val callback = argument as Callback<String>
                // A random UUID file name keeps repeated saves in the AudioStorage directory from
                // replacing each other.
                val path = File(AudioStorage.getDir(), UUID.randomUUID().toString() + ".png")
                    .absolutePath
                BitmapFileSaver.save(bitmap, path)
                // The callback gets the absolute path only after BitmapFileSaver.save has
                // returned.
                callback.onCall(path)
            }
            19 -> {
                // save bitmap to the cache dir and remember its path
                run {
                    val photoSaver = target as PhotoSaver
                    val bitmap = argument as Bitmap
                    val cacheDir = AppContext.getContext().getCacheDir()
                    val file = File(cacheDir, System.currentTimeMillis().toString() + ".png")
                    BitmapFileSaver.save(bitmap, file.absolutePath)
                    // The path is stored in savedPath only after save returns.
                    photoSaver.savedPath.set(file.absolutePath)
                }
            }
            20 -> {
                // release the EGL surface, then mark it released
                run {
                    val holder = target as EglHolder
                    val released = argument as AtomicBoolean
                    holder.nativeWindow = null
                    // The surface is unbound from the display before it is destroyed. EGL defers
                    // destroying a surface that is still current.
                    holder.egl.eglMakeCurrent(holder.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                    holder.egl.eglDestroySurface(holder.display, holder.eglSurface)
                    holder.eglSurface = null
                    // The flag is set last, so anyone watching it sees true only after the surface
                    // has been destroyed and the fields cleared.
                    released.set(true)
                }
            }
            21 -> {
                // pass the view's width and height to the consumer
                val consumer = target as Consumer<IntArray>
                val view = argument as View
                // The consumer gets a two-element array holding width and then height.
                consumer.accept(intArrayOf(view.getWidth(), view.getHeight()))
            }
            else -> {
                (target as AsyncExecutor).execute(argument as AsyncExecutor.RunnableEx)
            }
        }
    }
}
