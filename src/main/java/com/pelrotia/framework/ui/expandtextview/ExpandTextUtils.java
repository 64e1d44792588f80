/*
 * Supplies the clickable tail that an ellipsized layout uses to offer the whole text, plus a
 * helper that drops one trailing newline before an ellipsis is appended. The span reaches its view
 * through the callback: clicking it casts the callback to LayoutTextView.ExpandCallbackImpl and
 * calls expand() on that callback's owner.
 */
package com.pelrotia.framework.ui.expandtextview;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pelrotia.framework.R;

import app.common.UiUtils;

public final class ExpandTextUtils {

    public interface ExpandCallback {
    }

    public static final class ExpandClickableSpan extends ClickableSpan {
        /**
         * 链接颜色
         */
        public int linkColor = UiUtils.getColorCompat(R.color.white);

        public final ExpandCallback callback;

        public ExpandClickableSpan(ExpandCallback callback) {
            this.callback = callback;
        }

        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The callback must be an ExpandCallbackImpl or the cast throws ClassCastException; a
            // null callback makes the click do nothing beyond the VdsAgent hook.
            if (callback != null) {
                // 回调来自LayoutTextView，点击全文时展开
                LayoutTextView.ExpandCallbackImpl impl = (LayoutTextView.ExpandCallbackImpl) callback;
                VdsAgent.onClick(impl, v);
                impl.owner.expand();
            }
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The tail is drawn in linkColor with no underline, whatever the paint's default link
            // styling.
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 删除结尾的换行
     */
    public static CharSequence trimTrailingNewline(CharSequence c) {
        if (TextUtils.isEmpty(c)) return "";
        // Only one newline is removed: "ab\n\n" becomes "ab\n"; null or empty input returns an
        // empty string.
        boolean hasTailNewLine = c.length() > 0
                && TextUtils.equals("\n", new StringBuilder().append(c.charAt(c.length() - 1)).toString());
        if (hasTailNewLine) {
            return c.subSequence(0, c.length() - 1);
        }
        return c;
    }
}
