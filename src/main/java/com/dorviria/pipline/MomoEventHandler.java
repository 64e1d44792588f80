/*
 * Handler that receives messages on the looper given to its constructor and passes each one to
 * registered listeners according to msg.what. Record start and stop go to record-state listeners;
 * publishing, buffering, bitrate-adapt and info messages go to info listeners; error messages go
 * to error listeners. Listeners get msg.arg1, msg.arg2 and msg.obj. The listener sets are
 * copy-on-write, so adding or removing from another thread does not disturb a dispatch already
 * iterating, and a listener added twice is held once.
 */
package com.dorviria.pipline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.logger.PipelineLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MomoEventHandler extends Handler
{
	private final String EVENT_TAG="MomoEventHandler";
	/**
	 * Listeners in these sets are called on the handler's looper thread, for most message types
	 * while a lock on the set is held.
	 */
	public Set<OnErrorListener> onErrorListeners = new CopyOnWriteArraySet<>();
	public Set<OnInfoListener> onInfoListeners = new CopyOnWriteArraySet<>();
	public Set<OnRecordStateListener> onRecordStateListeners = new CopyOnWriteArraySet<>();
	/**
	 * The Destory sets and the Remove flags are not read by dispatch, which reads the main sets.
	 */
	public Set<OnInfoListener> onInfoDestoryListeners = new CopyOnWriteArraySet<>();
	public Set<OnErrorListener> onErrorDestoryListeners = new CopyOnWriteArraySet<>();
	public Set<OnRecordStateListener> onRecordDestoryListeners = new CopyOnWriteArraySet<>();
	/**
	 * Set true by the matching removeAll method; no code here resets them to false.
	 */
	public boolean onErrorRemove = false;
	public boolean onInfoRemove = false;
	public boolean onRecordRemove = false;
	public static final int MEDIA_RECORDER_EVENT_START = 100;
	public static final int MEDIA_RECORDER_EVENT_STOPED = 101;
	public static final int MEDIA_RECORDER_EVENT_PUBLISHING = 102;
	public static final int MEDIA_RECORDER_EVENT_BUFFERLING_START = 103;
	public static final int MEDIA_RECORDER_EVENT_BUFFERLING = 104;
	public static final int MEDIA_RECORDER_EVENT_BUFFERLING_END = 105;

	public static final int MEDIA_RECORDER_EVENT_BITRATEADAPT_START = 106;
	public static final int MEDIA_RECORDER_EVENT_BITRATEADAPT_END = 107;
	public static final int MEDIA_RECORDER_EVENT_QUALITY_UPDATE = 108;
	public static final int MEDIA_RECORDER_EVENT_RTCSTARS_UPDATE = 109;

	public static final int MEDIA_RECORDER_EVENT_INFO = 200;
	public static final int MEDIA_RECORDER_FRAMERATE_INFO = 201;
	public static final int MEDIA_RECORDER_EVENT_ERROR = 300;
	public MomoEventHandler(Looper looper)
	{
		super(looper);
	}
	public void addOnErrorListener(OnErrorListener listener){
		// The lock makes an add wait until any dispatch loop holding the same set's lock has
		// finished.
		synchronized (onErrorListeners) {
			onErrorListeners.add(listener);
		}
	}

	public void addOnInfoListener(OnInfoListener listener){
		synchronized (onInfoListeners) {
			onInfoListeners.add(listener);
		}
	}
	public void addOnRecordStateListener(OnRecordStateListener listener){
		synchronized (onRecordStateListeners) {
			onRecordStateListeners.add(listener);
		}
	}

	public interface OnRecordStateListener
	{
		void onRecordStop(Object data);
		void onRecordPrepared(Object data);	
	}
	public interface OnInfoListener
	{
		void onInfo(int what, int arg1, Object extra);
	}

	public interface OnErrorListener {
		 void onError(int what, int error, Object extra);
		 void onConnectError(int errorCode, int index, Object extra);
	}
	@Override
	public void handleMessage(Message msg)
	{
		// Every message, known or not, is logged at error level before dispatch.
		PipelineLog.getInstance().e(EVENT_TAG,"handleMessage what:"+msg.what+";msg.arg1:"+msg.arg1+";;msg.arg2:"+msg.arg2+";mPlayStatus:");
		switch (msg.what) {
		case MEDIA_RECORDER_EVENT_START: {
			// MEDIA_RECORDER_EVENT_START maps to onRecordPrepared; msg.obj is passed through
			// unchanged.
			if (!onRecordStateListeners.isEmpty()) {
				synchronized (onRecordStateListeners) {
					for (OnRecordStateListener listener : onRecordStateListeners) {
						listener.onRecordPrepared(msg.obj);
					}
				}
			}
			break;
		}
		case MEDIA_RECORDER_EVENT_STOPED: {
			if (!onRecordStateListeners.isEmpty()) {
				synchronized (onRecordStateListeners) {
					for (OnRecordStateListener listener : onRecordStateListeners) {
						listener.onRecordStop(msg.obj);
					}
				}
			}
			break;
		}

		case MEDIA_RECORDER_EVENT_PUBLISHING: {
			PipelineLog.getInstance().e(EVENT_TAG,"MEDIA_RECORDER_EVENT_PUBLISHING");
			if (!onInfoListeners.isEmpty()) {
				synchronized (onInfoListeners) {
					for (OnInfoListener listener : onInfoListeners) {
						// Listeners get msg.arg1 as what and msg.arg2 as arg1; msg.what itself is
						// not passed on, so the sender must put the event id in arg1.
						listener.onInfo(msg.arg1, msg.arg2, msg.obj);
					}
				}
			}
			break;
		}

		case MEDIA_RECORDER_EVENT_BUFFERLING_START:
		case MEDIA_RECORDER_EVENT_BUFFERLING_END:
		case MEDIA_RECORDER_EVENT_BITRATEADAPT_START:
		case MEDIA_RECORDER_EVENT_BITRATEADAPT_END: {
			if (!onInfoListeners.isEmpty()) {
				synchronized (onInfoListeners) {
					for (OnInfoListener listener : onInfoListeners) {
						listener.onInfo(msg.arg1, msg.arg2, msg.obj);
					}
				}
			}
			break;
		}

		case MEDIA_RECORDER_EVENT_ERROR: {
			if (!onErrorListeners.isEmpty()) {
				synchronized (onErrorListeners) {
					for (OnErrorListener listener : onErrorListeners) {
						// msg.arg1 becomes the error what and msg.arg2 the error code;
						// onConnectError is never called from here.
						listener.onError(msg.arg1, msg.arg2, msg.obj);
					}
				}
			}
			break;
		}
		case MEDIA_RECORDER_EVENT_INFO: {
			// Unlike the other cases this loop takes no lock, so it can run while another thread
			// adds or removes an info listener; the copy-on-write set keeps the iteration valid.
			if (!onInfoListeners.isEmpty()) {
				for (OnInfoListener listener : onInfoListeners) {
					listener.onInfo(msg.arg1, msg.arg2, msg.obj);
				}
			}
			break;
		}
		// frame rate info is not forwarded to listeners
		case MEDIA_RECORDER_FRAMERATE_INFO:
		// Quality and RTC stats updates are dropped the same way, after the log line above.
		case MEDIA_RECORDER_EVENT_QUALITY_UPDATE:
		case MEDIA_RECORDER_EVENT_RTCSTARS_UPDATE:
			break;
		default:
			// Unhandled ids, including MEDIA_RECORDER_EVENT_BUFFERLING (104), end here and reach
			// no listener.
			PipelineLog.getInstance().e(EVENT_TAG, "Unknown message type " + msg.what);
		}
	}

	/**
	 * Removes the listener from onErrorListeners so it no longer receives events.
	 */
	public void removeOnErrorListener(OnErrorListener listener){
		synchronized (onErrorListeners) {
			onErrorListeners.remove(listener);
		}
	}

	public void removeOnInfoListener(OnInfoListener listener){
		synchronized (onInfoListeners) {
			onInfoListeners.remove(listener);
		}
	}
	public void removeOnRecordStateListener(OnRecordStateListener listener){
		synchronized (onRecordStateListeners) {
			onRecordStateListeners.remove(listener);
		}
	}

	/**
	 * Sets the flag and clears the listener set.
	 */
	public void removeAllOnErrorListener(){
		// The flag is set before the lock is taken, so another thread can see it true while the
		// set still holds listeners.
		onErrorRemove = true;
		synchronized (onErrorListeners) {
			onErrorListeners.clear();
		}
	}

	public void removeAllOnInfoListener(){
		onInfoRemove = true;
		synchronized (onInfoListeners) {
			onInfoListeners.clear();
		}
	}

	public void removeAllOnRecordStateListener(){
		onRecordRemove = true;
		synchronized (onRecordStateListeners) {
			onRecordStateListeners.clear();
		}
	}

	public interface IMomoPostEvent {
		/**
		 * The Delay variants add a delay in milliseconds, and the MomoCodec variants take a codec
		 * where the others take an Object.
		 */
		void postEventFromNative(int what, int arg1, int arg2, Object obj);
		void postEventFromNativeDelay(int what, int arg1, int arg2, Object obj, long delayMillis);
		void postEventFromNativeMomoCodec(int what, int arg1, int arg2, MomoCodec codec);
		void postEventFromNativeMomoCodecDelay(int what, int arg1, int arg2, MomoCodec codec, long delayMillis);
	}
}
