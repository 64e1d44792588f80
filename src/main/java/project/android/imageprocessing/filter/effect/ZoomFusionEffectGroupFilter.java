/*
 * Wires a two-input graph that ends in a fusion filter. A before adapter at texture slot 0 and an
 * after adapter at slot 1 both feed the fusion filter, and its output goes to this group. New
 * bitmaps are loaded into the adapters, and the fusion filter is then told its textures changed.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.inter.TransferFieldImageInterface;

public class ZoomFusionEffectGroupFilter extends GroupFilter implements TransferFieldImageInterface {
	private FrameAdpterBlurFilter frameAdaptFilterBefore = new FrameAdpterBlurFilter();
	private FrameAdpterBlurFilter frameAdaptFilterAfter = new FrameAdpterBlurFilter();
	private ZoomFusionEffectFilter zoomFusionEffectFilter = new ZoomFusionEffectFilter();
	
	public ZoomFusionEffectGroupFilter () {
		super();
		
		frameAdaptFilterBefore.addTarget(zoomFusionEffectFilter);
		frameAdaptFilterAfter.addTarget(zoomFusionEffectFilter);
		
		zoomFusionEffectFilter.registerFilterLocation(frameAdaptFilterBefore, 0);
		zoomFusionEffectFilter.registerFilterLocation(frameAdaptFilterAfter, 1);
		zoomFusionEffectFilter.addTarget(this);
		
		this.registerInitialFilter(frameAdaptFilterBefore);
		this.registerInitialFilter(frameAdaptFilterAfter);
		// Both adapters are entry points for incoming frames, and the fusion filter is the only
		// exit.
		this.registerTerminalFilter(zoomFusionEffectFilter);
		
		zoomFusionEffectFilter.textureChanged(true);
	}
	
	/**
	 * The frame rate reaches only the fusion filter.
	 */
	@Override
	public void setFrameRate ( int frameRate ) {
		if ( zoomFusionEffectFilter != null ) {
			zoomFusionEffectFilter.setFrameRate(frameRate);
		}
 	}
	
	@Override
	public void setTransferFieldImage(Bitmap imageBefore, Bitmap imageAfter) {
		if ( frameAdaptFilterBefore != null && frameAdaptFilterAfter != null && zoomFusionEffectFilter != null ) {
			// The before image goes to slot 0 and the after image to slot 1, and then the fusion
			// filter is flagged to pick up the new textures.
			frameAdaptFilterBefore.setImageInfo(imageBefore);
			frameAdaptFilterAfter.setImageInfo(imageAfter);
			zoomFusionEffectFilter.textureChanged(true);
		}
	}
	
}
