/*
 * Serves as a click listener for two unrelated uses chosen by type: with type 0 it selects a
 * background color swatch in NicknameView, and with any other type it forwards the click to
 * PermissionsAspect.invokeDeniedCallback. The three Object fields hold whatever each use needs and
 * are cast in onClick, so the constructor arguments must match the type or a ClassCastException
 * follows at click time.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.login.NicknameView;
import com.pelrotia.framework.aop.PermissionsAspect;
import com.pelrotia.framework.domain.UserBgColor;
import com.pelrotia.framework.ui.RoundFrameLayout;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

import app.common.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ColorSelectListener implements View.OnClickListener {
    public final Object owner;
    public final Object target;
    public final Object extra;
    public final int type;

    public ColorSelectListener(Object nicknameView, Object imageview, Object userBgColor, int i) {
        this.type = i;
        this.owner = nicknameView;
        this.target = imageview;
        this.extra = userBgColor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {

            // The previous swatch is cleared before selectedColorView is reassigned; doing it
            // afterwards would leave the old swatch looking selected. Tapping the swatch that is
            // already selected clears it and then sets it again, so it ends selected.
            case 0:
                NicknameView nicknameView = (NicknameView) this.owner;
                ImageView imageView = (ImageView) this.target;
                UserBgColor userBgColor = (UserBgColor) this.extra;
                int i = NicknameView.defaultValue;
                VdsAgent.lambdaOnClick(view);
                Intrinsics.checkNotNullParameter(nicknameView, "this$0");
                Intrinsics.checkNotNullParameter(imageView, "$imageview");
                Intrinsics.checkNotNullParameter(userBgColor, "$item");
                ImageView imageView2 = nicknameView.selectedColorView;
                if (imageView2 != null) {
                    imageView2.setSelected(false);
                }
                imageView.setSelected(true);
                View view2 = nicknameView.selectedColorView;
                if (view2 != null) {
                    view2.setForeground(null);
                }
                imageView.setForeground(UiUtils.getDrawableRes(R.mipmap.icon_select_border_radius10));
                nicknameView.selectedColorView = imageView;
                // The chosen color id is kept on the view while the avatar preview is repainted
                // with a gradient built from the same color.
                nicknameView.extraInfo = userBgColor.id;
                ((RoundFrameLayout) nicknameView.findViewByIdCached(R.id.avatarLayout)).setBackground(UiUtils.createGradientBackground(userBgColor, 0));
                return;

            default:
                PermissionsAspect.invokeDeniedCallback((Method) this.owner, (ProceedingJoinPoint) this.target, (List) this.extra, view);
                return;
        }
    }
}
