/*
 * When the media player reports it has prepared, acts on the view's current state. PREPARED starts
 * playback, marks the view STARTED and tells the started listener. PAUSED resumes without telling
 * it. STOPPED hands a ReopenTask to the view. Any other state goes to the error listener. A null
 * mediaPlayer means nothing happens, and any exception thrown on the way is swallowed.
 */
package app.player;

import android.media.MediaPlayer;

import com.pelrotia.framework.player.MxVideoView;
import com.pelrotia.framework.player.ReopenTask;

public final class MxPreparedListener
implements MediaPlayer.OnPreparedListener
{
	public final MxVideoView view;

	@Override
	public final void onPrepared(MediaPlayer mediaplayer)
	{
		try
		{
			if (view.mediaPlayer != null)
			{
				switch (view.state)
				{
					case PREPARED:
					{
						view.mediaPlayer.start();
						view.state = MxVideoView.State.STARTED;
						MxVideoView.OnStartedListener startedListener = view.startedListener;
						if (startedListener != null)
						{
							startedListener.onStarted();
						}
						break;
					}
					// Unlike PREPARED, a resume from PAUSED does not notify startedListener.
					case PAUSED:
						view.mediaPlayer.start();
						view.state = MxVideoView.State.STARTED;
						break;
					case STOPPED:
						view.reopen(new ReopenTask(view));
						break;
					default:
					{
						MxVideoView.OnErrorListener errorListener = view.errorListener;
						if (errorListener != null)
						{
							errorListener.onError(view);
						}
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public MxPreparedListener(MxVideoView mxvideoview)
	{
		view = mxvideoview;
	}
}
