/*
 * Rebuilds a DraggableImageView's DraggableCalculator like the setup runnable, but first decides
 * whether dragging applies at all. It gives up on dragging when the draggable info is invalid, or
 * when a wider image is required and the image is not wider than the view. In that case it
 * replaces the info with a zeroed DraggableInfo and shows the image plainly. Otherwise it seeds
 * the calculator's current rectangle from the info and computes a target height and top that fit
 * the container width. It then calls onCalculatorReady with true.
 */
package imageview.draggable;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.imageview.view.DraggableImageView;
import com.pelrotia.framework.ui.photoview.PhotoView;

import imageview.model.ParamsInfo;

import kotlin.jvm.internal.Intrinsics;

public final class DraggableUpdateRunnable implements Runnable {
    public final ParamsInfo paramsInfo;
    public final float imageWhRatio;
    public final boolean withAnimation;
    public final DraggableImageView imageView;
    /**
     * When true, dragging is used only if the image's width-to-height ratio is larger than the
     * view's.
     */
    public final boolean requireWiderImage;

    public DraggableUpdateRunnable(DraggableImageView draggableImageView, float whRatio, ParamsInfo paramsInfo, boolean requireWider, boolean animate) {
        this.imageView = draggableImageView;
        this.imageWhRatio = whRatio;
        this.paramsInfo = paramsInfo;
        this.requireWiderImage = requireWider;
        this.withAnimation = animate;
    }

    @Override
    public final void run() {
        DraggableImageView draggableImageView = this.imageView;
        float whRatio = this.imageWhRatio;
        ParamsInfo paramsInfo = this.paramsInfo;
        boolean requireWider = this.requireWiderImage;
        boolean animate = this.withAnimation;
        Intrinsics.checkNotNullParameter(draggableImageView, "this$0");
        Intrinsics.checkNotNullParameter(paramsInfo, "$paramsInfo");
        // Same ratio step as the setup runnable, and it must come before the check below, which
        // reads imageWiderThanView.
        draggableImageView.imageWiderThanView = whRatio > (draggableImageView.viewWhRatio = (((float) draggableImageView.getWidth()) * 1.0f) / ((float) draggableImageView.getHeight()));
        // Without usable draggable info, show the image directly
        if (!paramsInfo.getDraggableInfo().isValid() || (requireWider && !draggableImageView.imageWiderThanView)) {
            // The stored info is replaced with zeros before showing, so paramsInfo no longer
            // carries the rejected values.
            paramsInfo.setDraggableInfo(new DraggableInfo(0, 0, 0, 0, 0.0f));
            draggableImageView.showWithoutDraggable(paramsInfo);
            return;
        }
        DraggableInfo draggableInfo = paramsInfo.getDraggableInfo();
        PhotoView photoView = (PhotoView) draggableImageView.findCachedViewById(R.id.mDraggableImageViewPhotoView);
        Intrinsics.checkNotNullExpressionValue(photoView, "mDraggableImageViewPhotoView");
        DraggableCalculator.ScaleListener scaleListener = draggableImageView.scaleListener;
        DraggableCalculator.DragListener dragListener = draggableImageView.dragListener;
        DraggableCalculator draggableCalculator = new DraggableCalculator(draggableInfo, photoView, draggableImageView.getWidth(), draggableImageView.getHeight(), scaleListener, dragListener);
        draggableImageView.draggableCalculator = draggableCalculator;
        // Checked again on the calculator's own info; if that check fails, the fields below keep
        // the values the constructor gave them.
        if (draggableCalculator.draggableInfo.isValid()) {
            // The current rectangle starts at the view rectangle recorded in the info.
            int viewHeight = draggableCalculator.draggableInfo.getViewHeight();
            draggableCalculator.currentHeight = viewHeight;
            draggableCalculator.currentWidth = draggableCalculator.draggableInfo.getViewWidth();
            draggableCalculator.currentLeft = draggableCalculator.draggableInfo.getViewLeft();
            draggableCalculator.currentTop = draggableCalculator.draggableInfo.getViewTop();
            // The target height fits the container width at the info's scaled ratio. For example,
            // width 1080 and ratio 1.5 give 720, and the result is capped at the container height.
            draggableCalculator.targetHeight = draggableCalculator.containerWidth / draggableCalculator.draggableInfo.getScaledViewWhRadio();
            if (draggableCalculator.targetHeight > draggableCalculator.containerHeight) {
                draggableCalculator.targetHeight = draggableCalculator.containerHeight;
            }
            // Centres the target vertically: a container height of 1920 and a target of 720 give a
            // top of 600.
            draggableCalculator.targetTop = (draggableCalculator.containerHeight - draggableCalculator.targetHeight) / 2;
        }
        // Passes true here, where DraggableSetupRunnable passes false.
        DraggableImageView.onCalculatorReady(draggableImageView, true, animate);
    }
}
