/*
 * Builds the login agreement sentence by appending onto the tip. Each link title is appended and
 * then spanned over exactly its own characters, so later appends stay plain text. The carrier
 * terms are plain text, not a link, and any type outside 1 to 3 adds nothing after the privacy
 * link.
 */
package app.auth.agreement

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import app.ui.listeners.AgreementSpan
import com.mm.mmutil.app.AppContext
import com.pelrotia.avatar.R

/**
 * The agreement line of the login screens: the tip, then the user agreement and the privacy policy
 * as links (AgreementSpan 0 and 1). For a carrier's one-key login (type 1 移动, 2 天翼账号,
 * 3 联通) the carrier's authentication terms are named after them; -1 is the phone login.
 */
object AgreementTextBuilder {

    @JvmStatic
    fun buildAgreementText(type: Int, tip: String): SpannableStringBuilder {
        // The color is resolved on every call from the application context and shared by both
        // spans.
        val color = ContextCompat.getColor(AppContext.getContext(), R.color.color_0D94EE)
        val text = SpannableStringBuilder(tip)
        appendLink(text, "《用户协议》", AgreementSpan(0, color))
        text.append("和")
        appendLink(text, "《隐私权政策》", AgreementSpan(1, color))
        val carrier = when (type) {
            1 -> "《中国移动认证服务条款》"
            2 -> "《天翼账号服务与隐私协议》"
            3 -> "《联通统一认证服务条款》"
            else -> null
        }
        if (carrier != null) {
            text.append("以及").append(carrier)
        }
        return text
    }

    private fun appendLink(text: SpannableStringBuilder, title: String, span: AgreementSpan) {
        // The start is taken before the append, so the span covers only the new title; for
        // example, a 10-character tip and the 6-character agreement title give a span from 10 to
        // 16.
        val start = text.length
        text.append(title)
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
