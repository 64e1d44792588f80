package app.ui.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pelrotia.avatar.login.PhoneRegisterActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import app.route.GotoRouter;

public final class AgreementSpan extends ClickableSpan {
    public final int type;
    public final int color;
    public final LinkCallback callback;

    /**
     * The callback is always the shared AgreementLinkHandler instance; only the page type and the
     * text color come from the caller.
     */
    public AgreementSpan(int agreementType, int agreementColor) {
        callback = androidx.camera.core.internal.AgreementLinkHandler.INSTANCE;
        type = agreementType;
        color = agreementColor;
    }

    /**
     * Only the color is set and the superclass is not called, so the link text does not get
     * ClickableSpan's default underline and link color.
     */
    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(color);
    }
    // Opens the user agreement (type 0) or the privacy policy (type 1) page.
    @Override // android.text.style.ClickableSpan
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        LinkCallback linkCallback = callback;
        if (linkCallback != null) {
            int agreementType = this.type;
            Objects.requireNonNull((androidx.camera.core.internal.AgreementLinkHandler) linkCallback);
            PhoneRegisterActivity.AgreementDialog companion = PhoneRegisterActivity.AgreementDialog;
            String s = "";
            // Any type other than 0 or 1 opens nothing.
            if (agreementType != 0) {
                if (agreementType == 1) {
                    try {
                        // Encoding escapes the reserved characters of the inner URL, so
                        // name=privacy becomes name%3Dprivacy and its query is not read as part of
                        // the outer link.
                        s = "avatarapp://web?url="
                                + URLEncoder.encode("https://h5.agreements.example/fep/h5-agreements/protocol.html?name=privacy",
                                "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        MDLog.printErrStackTrace("FRAMEWORK", e);
                    }
                    GotoRouter.goToDefault(s);
                }
            } else {
                try {
                    s = "avatarapp://web?url="
                            + URLEncoder.encode("https://h5.agreements.example/fep/h5-agreements/protocol.html?name=eula",
                            "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    MDLog.printErrStackTrace("FRAMEWORK", e);
                }
                GotoRouter.goToDefault(s);
            }
        }
    }
}
