package app.player;

import android.graphics.SurfaceTexture;

import com.pelrotia.framework.player.AlphaVideoView;

public final class AlphaVideoFrameListener
implements android.graphics.SurfaceTexture.OnFrameAvailableListener
{
	public final AlphaVideoView view;

	@Override
	public final void onFrameAvailable(SurfaceTexture surfacetexture)
	{
		// hide the cover once the first frame arrives
		if (view.videoView != null && view.coverVisible)
		{
			// Value 8 is View.GONE. Clearing coverVisible makes every later frame skip this block.
			view.coverView.setVisibility(8);
			view.coverVisible = false;
		}
	}

	public AlphaVideoFrameListener(AlphaVideoView alphavideoview)
	{
		view = alphavideoview;
	}
}
