package app.player;

import android.graphics.SurfaceTexture;
import android.view.View;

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
			// Clearing coverVisible makes every later frame skip this block.
			view.coverView.setVisibility(View.GONE);
			view.coverVisible = false;
		}
	}

	public AlphaVideoFrameListener(AlphaVideoView alphavideoview)
	{
		view = alphavideoview;
	}
}
