/*
 * Builds the DraggableCalculator for a DraggableImageView from three inputs: the ParamsInfo's
 * draggable info, the view's PhotoView child and the view's scale and drag listeners. Before that
 * it records the view's width-to-height ratio and whether the image's ratio is larger. After
 * initParams it hands control back through onCalculatorReady with false and the stored animation
 * flag.
 */
package imageview.draggable;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.imageview.view.DraggableImageView;
import com.pelrotia.framework.ui.photoview.PhotoView;

import imageview.model.ParamsInfo;

import kotlin.jvm.internal.Intrinsics;

public final class DraggableSetupRunnable implements Runnable {
    public final ParamsInfo paramsInfo;
    public final boolean withAnimation;
    public final DraggableImageView imageView;
    public final float imageWhRatio;

    public DraggableSetupRunnable(DraggableImageView draggableImageView, float whRatio, ParamsInfo paramsInfo, boolean animate) {
        this.imageView = draggableImageView;
        this.imageWhRatio = whRatio;
        this.paramsInfo = paramsInfo;
        this.withAnimation = animate;
    }

    @Override
    public final void run() {
        DraggableImageView draggableImageView = this.imageView;
        float whRatio = this.imageWhRatio;
        ParamsInfo paramsInfo = this.paramsInfo;
        boolean animate = this.withAnimation;
        Intrinsics.checkNotNullParameter(draggableImageView, "this$0");
        Intrinsics.checkNotNullParameter(paramsInfo, "$paramsInfo");
        // Stores viewWhRatio as width over height, then marks the image as wider when its ratio is
        // larger. For example, a 1080x1920 view gives 0.5625, so an image ratio of 1.0 sets
        // imageWiderThanView to true. A height of zero gives Infinity or NaN, and the comparison
        // is then false.
        draggableImageView.imageWiderThanView = whRatio > (draggableImageView.viewWhRatio = (((float) draggableImageView.getWidth()) * 1.0f) / ((float) draggableImageView.getHeight()));
        DraggableInfo draggableInfo = paramsInfo.getDraggableInfo();
        PhotoView photoView = (PhotoView) draggableImageView.findCachedViewById(R.id.mDraggableImageViewPhotoView);
        Intrinsics.checkNotNullExpressionValue(photoView, "mDraggableImageViewPhotoView");
        DraggableCalculator.ScaleListener scaleListener = draggableImageView.scaleListener;
        DraggableCalculator.DragListener dragListener = draggableImageView.dragListener;
        // The container size is read from getWidth and getHeight at the moment run executes.
        draggableImageView.draggableCalculator = new DraggableCalculator(draggableInfo, photoView, draggableImageView.getWidth(), draggableImageView.getHeight(), scaleListener, dragListener);
        // Here initParams fills the calculator's starting values, while DraggableUpdateRunnable
        // sets those fields itself.
        draggableImageView.draggableCalculator.initParams();
        DraggableImageView.onCalculatorReady(draggableImageView, false, animate);
    }
}
