/*
 * Shares one stateless listener instance for the privacy agreement checkbox, recording consent and
 * notifying the App once it is given.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.App;

import prefs.AccountPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class LoginAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final LoginAgreementCheckListener INSTANCE = new LoginAgreementCheckListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(compoundButton, z);
        // Unchecking never clears a stored grant: a missing key reads as null, so consent is saved
        // only when the box is checked or was already granted.
        if (z || Intrinsics.areEqual("1", AccountPreferences.getAccountString("grant", null))) {
            // Saved as the phone login's box saves it, so the next launch finds it granted.
            AccountPreferences.saveAccountString("grant", "1");
            App.getInstance().onPrivacyGranted();
        }
    }
}
