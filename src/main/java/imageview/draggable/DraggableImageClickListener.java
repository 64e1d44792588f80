/*
 * Forwards a view click to the owning DraggableImageView's handleClick, after reporting the click
 * through VdsAgent.lambdaOnClick and checking that the owner is not null. The lambdaIndex given at
 * construction only picks which of two private handlers runs, and both handlers take the same
 * steps.
 */
package imageview.draggable;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.imageview.view.DraggableImageView;

import kotlin.jvm.internal.Intrinsics;

public final class DraggableImageClickListener implements View.OnClickListener {
    /**
     * Picks the handler in onClick: 0 runs lambda$setImageClickListener$1, and any other value
     * runs lambda$setImageClickListener$0.
     */
    public final int lambdaIndex;
    public final DraggableImageView imageView;

    private void lambda$setImageClickListener$1(View view) {
        DraggableImageView owner = this.imageView;
        int defaultFlag = DraggableImageView.DEFAULT_FLAG;
        // The click is reported to VdsAgent before the owner handles it.
        VdsAgent.lambdaOnClick(view);
        // Throws if the owner is null, so handleClick is never reached on a null view.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.handleClick();
    }

    private void lambda$setImageClickListener$0(View view) {
        DraggableImageView owner = this.imageView;
        int defaultFlag = DraggableImageView.DEFAULT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.handleClick();
    }

    public DraggableImageClickListener(DraggableImageView draggableImageView, int i) {
        this.lambdaIndex = i;
        this.imageView = draggableImageView;
    }

    @Override
    public final void onClick(View view) {
        // Both listener variants handle the click the same way
        switch (this.lambdaIndex) {
            case 0:
                lambda$setImageClickListener$1(view);
                return;
            default:
                lambda$setImageClickListener$0(view);
                return;
        }
    }
}
