package profile.listeners;

import com.pelrotia.avatar.profile.AvatarShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Scales the share card of the activity to the given fraction (1 is full size).
 */
public final class ShareScaleRunnable implements Function0<Unit> {
    public final AvatarShareActivity activity;
    public final float scale;

    public ShareScaleRunnable(AvatarShareActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    @Override
    public Unit invoke() {
        activity.binding.roundPanel.setScaleX(scale);
        activity.binding.roundPanel.setScaleY(scale);
        return Unit.INSTANCE;
    }
}
