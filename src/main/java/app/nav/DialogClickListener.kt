/*
 * Handles a dialog button press with one of three actions chosen by kind: 0 shows a follow-up
 * agreement dialog for the given callback, 1 swaps the publish screen's media for the given item,
 * and any other value resends a chat message. Each branch casts activity and target to the types
 * it needs, so a kind that does not match what the caller passed throws a ClassCastException.
 */
package app.nav

import android.app.Activity
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.lifecycle.viewModelScope
import app.chat.item.BaseChatModel
import app.chat.viewmodel.reSendMsgCoroutine
import app.common.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.android.mm.cement2.CementModel
import com.mm.mmutil.app.AppContext
import com.pelrotia.avatar.feed.FeedPublishActivity
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.commonuitl.ext.launchX
import com.pelrotia.framework.domain.MediaData
import com.pelrotia.framework.ui.AppCommonDialog
import com.pelrotia.framework.ui.AvatarUrlSpan
import kotlinx.coroutines.NonCancellable
import com.pelrotia.avatar.R

/**
 * Dialog button listener shared by several screens; [kind] selects the action.
 */
class DialogClickListener(
	val activity: Activity,
	val target: Any?,
	val kind: Int,
) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, which: Int) {
		when (kind) {
			0 -> {
				val agreementCallback = target as AgreementCallback
				// Every branch hands the click to VdsAgent before doing its own work.
				VdsAgent.lambdaOnDialogClick(dialog, which)
				val text = AppContext.getContext().getString(R.string.splash_request_again_content)
				val spannable = SpannableString(text)
				// The span starts at the marker's index and runs six characters, the length of
				// "《隐私政策》", so it covers exactly that title.
				val start = text.indexOf("《隐私政策》")
				spannable.setSpan(
					AvatarUrlSpan("https://h5.agreement.example/fep/h5-agreements/protocol.html?name=privacy"),
					start,
					start + 6,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				)

				val title = UiUtils.getStringRes(R.string.splash_request_again_title)
				val dialogg1 = AppCommonDialog(activity)
				dialogg1.setTitle(title)
				dialogg1.setDesc(spannable)
				// Neither back nor an outside touch dismisses it, which leaves only its two
				// buttons; both reuse the same callback, with codes 1 and 2.
				dialogg1.setCancelable(false)
				dialogg1.setCanceledOnTouchOutside(false)
				dialogg1.setSureButton(
					UiUtils.getStringRes(R.string.splash_welcome_submit),
					AgreementClickListener(agreementCallback, 1)
				)
				dialogg1.setNegativeButton(
					UiUtils.getStringRes(R.string.splash_request_again_cancel),
					AgreementClickListener(agreementCallback, 2)
				)

				dialogg1.show()
				VdsAgent.showDialog(dialogg1)
				// Without LinkMovementMethod the URL span would be drawn but would not respond to
				// taps.
				dialogg1.descView.movementMethod = LinkMovementMethod.getInstance()
			}
			1 -> {
				val feedPublishActivity = activity as FeedPublishActivity
				val data = target as MediaData
				VdsAgent.lambdaOnDialogClick(dialog, which)
				// Clearing comes first, so the selected item is applied to an empty media state.
				feedPublishActivity.clearMedia()
				feedPublishActivity.onMediaSelected(data)
			}
			else -> {
				val chatActivity = activity as ChatActivity
				val rawModel = target as CementModel<*>
				VdsAgent.lambdaOnDialogClick(dialog, which)
				val message = (rawModel as BaseChatModel<*>).chatData
				// The cached row is looked up by the message's conversationId, and a missing row
				// is simply skipped.
				val model = chatActivity.messageModelMapper.getModel(message.conversationId)
				if (model != null) {
					chatActivity.adapter.removeModel(model)
				}
				// The cache entry is removed even when no model was found in the adapter; the
				// resent message comes back as a new row at the bottom.
				chatActivity.messageModelMapper.models.remove(message.conversationId)
				val viewModel = chatActivity.viewModel
				// NonCancellable lets the resend finish even if the view model's scope is
				// cancelled.
				viewModel.viewModelScope.launchX(NonCancellable) {
					viewModel.reSendMsgCoroutine(message)
				}
			}
		}
	}
}
