package app.dispatch

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.CameraX
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView
import com.google.common.util.concurrent.ListenableFuture
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.avatar.common.more.MoreOptionPanel
import com.pelrotia.avatar.friendcenter.api.RelationApi
import social.ApplySuccessHandler
import com.pelrotia.avatar.profile.ShareBgSelectorPanel
import com.pelrotia.avatar.profile.UserProfileFragment
import com.pelrotia.avatar.room.ApplyCallback
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView
import com.pelrotia.framework.domain.AppConfigData
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.domain.ShareConfigData
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.AppCommonDialog
import callback.Callback
import app.camera.CameraCallback
import app.common.UiUtils
import app.feed2.FeedActionDialogListener
import app.feed2.FeedCellModel
import app.image.ImageInfo
import app.user.action.UserAction
import app.session.ActivityTracker
import network.client.RequestHelper
import network.client.ServiceLocator
import social.RecommendCallback

/**
 * Shared listener/callback implementation: [kind] selects the behaviour, [target] and [extra]
 * hold the values the behaviour works on.
 */
class Dispatcher(
	val target: Any?,
	val extra: Any?,
	val kind: Int,
) : Config.OptionMatcher,
	CallbackToFutureAdapter.Resolver<Any?>,
	NavigationView.OnNavigationItemSelectedListener,
	Callback<Any?> {

	/**
	 * Copies the matched option, with its priority, from the Config into the builder;
	 * target must be a CaptureRequestOptions.Builder and extra a Config, or the casts throw.
	 */
	override fun onOptionMatched(opt: Config.Option<*>): Boolean {
		val config = extra as Config
		@Suppress("UNCHECKED_CAST")
		(target as CaptureRequestOptions.Builder).mutableConfig.insertOption(
			opt as Config.Option<Any?>, config.getOptionPriority(opt), config.retrieveOption(opt)
		)
		return true
	}

	/**
	 * Completes with CameraX's initialization; the returned string serves as the future's debug
	 * tag.
	 */
	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
		@Suppress("UNCHECKED_CAST")
		Futures.propagate((extra as CameraX).initializeFuture as ListenableFuture<Any?>, completer)
		return "ProcessCameraProvider-initializeCameraX"
	}

	/**
	 * Navigates through NavigationUI and closes the drawer holding the view when it navigated;
	 * target must be the NavController and extra the NavigationView being listened to.
	 */
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		val handled = NavigationUI.onNavDestinationSelected(item, target as NavController)
		if (handled) {
			(extra as NavigationView).parent.let { if (it is Openable) it.close() }
		}
		return handled
	}

	@Suppress("UNCHECKED_CAST")
	override fun onCall(result: Any?) {
		// Each kind expects its own types in target, extra and result; a mismatched pairing fails
		// with ClassCastException at the first cast.
		when (kind) {
			3 -> {
				val panel = target as MoreOptionPanel
				val item = extra as UserAction
				// The selection is reported before the panel is dismissed, so the callback still
				// sees the panel open.
				panel.callback.onCall(item)
				panel.dismiss()
			}
			4 -> {
				val feed = target as Feed
				val cellModel = extra as FeedCellModel
				// Result 0 asks to delete, 1 asks to report; any other value, including null, does
				// nothing.
				when (result as Int?) {
					0 -> {
						val dialog = AppCommonDialog(ActivityTracker.currentAppTopActivity)
						dialog.setTitle("确定要删除动态?")
						val drawable = UiUtils.getDrawableRes(2131623989)
						dialog.iconView.visibility = View.VISIBLE
						dialog.iconView.setImageDrawable(drawable)
						dialog.setNegativeButton("取消", null)
						dialog.setSureButton("确定", FeedActionDialogListener(cellModel, 0))
						dialog.show()
						// Reported to the analytics agent after show() so the dialog is recorded
						// only once it is actually visible.
						VdsAgent.showDialog(dialog)
					}
					1 -> {
						val dialog = AppCommonDialog(ActivityTracker.currentAppTopActivity)
						dialog.setTitle("是否要举报" + feed.user.name + "的动态")
						val drawable = UiUtils.getDrawableRes(2131623990)
						dialog.iconView.visibility = View.VISIBLE
						dialog.iconView.setImageDrawable(drawable)
						dialog.setNegativeButton("不同意", null)
						dialog.setSureButton("举报", FeedActionDialogListener(cellModel, 1))
						dialog.show()
						VdsAgent.showDialog(dialog)
					}
				}
			}
			5 -> {
				val codeStr = target as String
				val context = extra as Context
				val data = result as AppConfigData
				// A config-side code match takes priority; only an empty or null match falls back
				// to parsing a link.
				val matchCode = data.getMatchCode(codeStr)
				if (!TextUtils.isEmpty(matchCode)) {
					RequestHelper.send(
						ServiceLocator.instance.retrofit.create(RelationApi::class.java)
							.inviteCodeCheck(matchCode),
						RecommendCallback(context)
					)
				} else {
					// Fall back to an invite link of the form ...code=<code>
					val matcher = Patterns.WEB_URL.matcher(codeStr)
					if (matcher.find()) {
						val url = matcher.group()
						// Only a URL containing exactly one "code=" is accepted; for
						// "x.com/i?code=ab12&bid=3" the checked code is "ab12" (later parameters,
						// such as the share card's bid, are not part of it).
						val parts = url.split("code=").toTypedArray()
						if (parts.size == 2) {
							RequestHelper.send(
								ServiceLocator.instance.retrofit.create(RelationApi::class.java)
									.inviteCodeCheck(parts[1].substringBefore('&')),
								RecommendCallback(context)
							)
						}
					}
				}
			}
			6 -> {
				// A null callback silently drops the path.
				val callback = extra as CameraCallback?
				val path = result as String?
				callback?.onResult(path)
			}
			7 -> {
				val shareBgSelectorPanel = target as ShareBgSelectorPanel
				val oldBgImage = extra as ShareConfigData.ShareHeadBgImage
				val newBgImage = result as ShareConfigData.ShareHeadBgImage?

				ShareBgSelectorPanel.defaultBgImage = newBgImage
				shareBgSelectorPanel.adapter.notifyDataSetChanged()
				// The callback receives the previous image, not the new one.
				shareBgSelectorPanel.callback.onCall(oldBgImage)
				ShareBgSelectorPanel.isDefaultLoaded = true
			}
			8 -> {
				val fragment = target as UserProfileFragment
				val user = extra as User
				val string = result as String
				val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)

				// The request uses the fragment's userId rather than
				// the id of the passed user.
				RequestHelper.send(
					api.applyFriend("${fragment.userId}", string),
					ApplySuccessHandler(user)
				)
			}
			9 -> {
				val user = target as User
				val view = extra as LiveRoomUnityOverlayView
				val string = result as String
				val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)

				RequestHelper.send(
					api.applyFriend(user.id, string),
					ApplyCallback(view, user)
				)
			}
			else -> {
				// Default branch: stores the local URL on the image before notifying, so the
				// callback sees the updated ImageInfo.
				val imageInfo = target as ImageInfo
				val callback = extra as Callback<String?>
				val url = result as String?
				imageInfo.localImageUrl = url
				callback.onCall(url)
			}
		}
	}
}
