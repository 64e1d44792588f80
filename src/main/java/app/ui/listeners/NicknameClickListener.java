/*
 * Dispatches clicks from NicknameView controls by index: even indices 0, 2 and 4 select boy, odd
 * indices 1, 3 and 5 select girl, and 6 or any other index fires the view's takeCallback. Several
 * indices share an action, so each listener instance needs only the index it was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.login.NicknameView;

import callback.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class NicknameClickListener implements View.OnClickListener {
    public final NicknameView view;
    public final int index;

    public NicknameClickListener(NicknameView nicknameView, int i) {
        this.index = i;
        this.view = nicknameView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        int i2 = this.index;

        i = NicknameView.defaultValue;
        // For example, index 3 calls selectGirl, and index 9 falls to the default branch and
        // behaves like 6.
        switch (i2) {

            case 0:
                this.view.selectBoy();
                return;

            case 1:
                this.view.selectGirl();
                return;

            case 2:
                this.view.selectBoy();
                return;

            case 3:
                this.view.selectGirl();
                return;

            case 4:
                this.view.selectBoy();
                return;

            case 5:
                this.view.selectGirl();
                return;

            // When takeCallback is unset the click does nothing; when set it is called with null,
            // so it must not depend on a payload.
            case 6:
                NicknameView nicknameView8 = this.view;
                VdsAgent.lambdaOnClick(view);
                Intrinsics.checkNotNullParameter(nicknameView8, "this$0");
                Callback<Object> callback = nicknameView8.takeCallback;
                if (callback != null) {
                    callback.onCall(null);
                }
                return;

            default:
                NicknameView nicknameView9 = this.view;
                VdsAgent.lambdaOnClick(view);
                Intrinsics.checkNotNullParameter(nicknameView9, "this$0");
                Callback<Object> callback2 = nicknameView9.takeCallback;
                if (callback2 != null) {
                    callback2.onCall(null);
                }
                return;

        }
    }
}
