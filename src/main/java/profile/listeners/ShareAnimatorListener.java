/*
 * Turns each animator value into a scale fraction and posts the scaling to the activity as a
 * runnable.
 */
package profile.listeners;

import android.animation.ValueAnimator;

import com.pelrotia.avatar.profile.AvatarShareActivity;
import com.pelrotia.commonuitl.ext.ActivityExtKt;
import com.pelrotia.commonuitl.ext.AnyKt;

public final class ShareAnimatorListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final AvatarShareActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The value is read as a whole percentage: 50 becomes 0.5.
        float fraction = AnyKt.toInt(animatedValue) / 100.0F;
        ActivityExtKt.post(activity, new ShareScaleRunnable(activity, fraction));
    }

    public ShareAnimatorListener(AvatarShareActivity avatarshareactivity) {
        activity = avatarshareactivity;
    }
}
