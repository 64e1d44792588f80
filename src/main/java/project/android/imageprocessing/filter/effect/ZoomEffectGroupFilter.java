/*
 * Builds a small filter graph in which two blur-adapter filters each load one still bitmap and
 * feed the zoom filter at texture slots 0 and 1. The zoom filter's output is then passed on to
 * this group. Both adapters are registered as the group's entry points and the zoom filter as its
 * exit. Bitmaps arrive through setTransferFieldImage, and all animation settings are forwarded
 * straight to the zoom filter, which holds the state.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.inter.TransferFieldImageInterface;

public class ZoomEffectGroupFilter extends GroupFilter implements TransferFieldImageInterface {
	private FrameAdpterBlurFilter frameAdpterBlurFilterBefore = new FrameAdpterBlurFilter();
	private FrameAdpterBlurFilter frameAdpterBlurFilterAfter = new FrameAdpterBlurFilter();
	private ZoomEffectFilter zoomEffectFilter = new ZoomEffectFilter();
	public ZoomEffectGroupFilter(){
		frameAdpterBlurFilterBefore.addTarget(zoomEffectFilter);
		frameAdpterBlurFilterAfter.addTarget(zoomEffectFilter);
		
		// Slot 0 takes the before image and slot 1 the after image; swapping these lines swaps
		// which picture each texture index refers to.
		zoomEffectFilter.registerFilterLocation(frameAdpterBlurFilterBefore, 0);
		zoomEffectFilter.registerFilterLocation(frameAdpterBlurFilterAfter, 1);
		zoomEffectFilter.addTarget(this);
		
		this.registerInitialFilter(frameAdpterBlurFilterBefore);
		this.registerInitialFilter(frameAdpterBlurFilterAfter);
		this.registerTerminalFilter(zoomEffectFilter);
		
		// The zoom filter is flagged as having changed textures at construction and again each
		// time new bitmaps are set.
		zoomEffectFilter.textureChanged(true);
		// Setting all four colour components to 1 gives opaque white behind the zoomed image.
		zoomEffectFilter.setBackgroundColour(1,1,1,1);
	}
	
	/**
	 * Only the zoom filter receives the frame rate; the two adapter filters are left as they are.
	 */
	@Override
	public void setFrameRate ( int frameRate ) {
		if ( zoomEffectFilter != null ) {
			zoomEffectFilter.setFrameRate(frameRate);
		}
 	}

	@Override
	public void setTransferFieldImage(Bitmap imageBefore, Bitmap imageAfter) {
		// The before bitmap goes to the slot 0 adapter and the after bitmap to slot 1.
		if(frameAdpterBlurFilterBefore != null && frameAdpterBlurFilterAfter != null && zoomEffectFilter!=null){
			frameAdpterBlurFilterBefore.setImageInfo(imageBefore);
			frameAdpterBlurFilterAfter.setImageInfo(imageAfter);
			zoomEffectFilter.textureChanged(true);
		}
	}

	
	/**
	 * From here on, each setter passes its value unchanged to the zoom filter; the group stores
	 * none of them.
	 */
	public void setRatio ( final float ratio ) {
		zoomEffectFilter.setRatio(ratio);
	}
	
	public void setRatioStep ( final float ratioStep ) {
		zoomEffectFilter.setRatioStep(ratioStep);
	}
	
	public void setScale ( final float scale ) {
		zoomEffectFilter.setScale(scale);
	}
	
	public void setScaleStep ( final float scaleStep ) {
		zoomEffectFilter.setScaleStep(scaleStep);
	}
	
	public void setShift ( final float shift ) {
		zoomEffectFilter.setShift(shift);
	}
	
	public void setShiftStep ( final float shiftStep ) {
		zoomEffectFilter.setShiftStep(shiftStep);
	}
	
	public void setShiftY ( final float shift ) {
		zoomEffectFilter.setShiftY(shift);
	}
	
	public void setShiftYStep ( final float shiftYStep ) {
		zoomEffectFilter.setShiftYStep(shiftYStep);
	}
	
	public void setInitScale ( float f ) {
		zoomEffectFilter.setInitScale(f);
	}
	public void setUseTransfer ( boolean useTransfer, int textureIndex) {
		zoomEffectFilter.setUseTransfer(useTransfer,textureIndex);
	}
	
	public void setVertexScale ( float scale ) {
		zoomEffectFilter.setVertexScale(scale);
	}
}
