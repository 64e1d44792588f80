package com.dorviria.pipline.MomoInterface;

import android.opengl.EGLContext;
import android.view.Surface;

import com.talvetra.baseutil.SavedFrames;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;
import com.dorviria.pipline.config.MRRecordParameters;

import java.nio.ByteBuffer;

/**
 * Contract for a recording or streaming codec fed by the pipeline; the state is reported through
 * getPlayState.
 */
public interface MomoCodec{
	/**
	 * Playback state as returned by getPlayState; WAIT is a third value besides running and
	 * stopped.
	 */
	enum MomoCodecState{
		START, STOP, WAIT
	}

	public int getCodecType();

	public void prepareRecord(MRRecordParameters parameters);
	/**
	 *  start the codec ,set RecordParameters,and eglContext maybe the codec need to start (for example encoding).
	 *  @param parameters the parameters which codec need.
	 *  @param eglContext the eglContext which codec need.
	 * */
	public void startRecord(MRRecordParameters parameters, EGLContext eglContext);

	/**
	 * for ChatRoom Only, call CapturePicFilter.startRecordWithNotJoinRoom  first, then collabChatCodec.startRecordWithNotJoinRoom.
	 * @param parameters
	 * @param mEGLContext
	 */
	public void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext mEGLContext);
	/**
	 * Counterpart of startRecordWithNotJoinRoom, stopping the record without calling LeaveRoom.
	 */
	public void stopRecordWithNotLeaveRoom();
	/**
	 * Paired with waitCodecSync; one side signals and the other blocks until that signal.
	 */
	public void notifyCodecSync();
	public void waitCodecSync();
	/**
	 * 分绘制线程
	 * @return
	 */
	public Surface codecSurface();
	/**
	 *  for socialCodec
	 *	***** when face dection ok, will rend the face points and the name tips! ******
	 *
	 */
	public void rendFrameBufferToCodec();
	/**
	 * @return whether this is a camera codec
	 */
	public boolean isCameraCodec();
	/**
	 * Stops recording and also notifies the view, unlike stopConf.
	 */
	public void stopRecord();
	/**
	 * do not notify the view to stop.  only stop the video record
	 * just for conference.stop publish.
	 */
	public void stopConf();
	public void addExtAudio(ISurroundMusic music);
	/**
	 * Takes an SEI string to merge into the outgoing stream, separate from the setSei entries.
	 */
	public void setMergeSei(String sei);
	/**
	 * stop the codec
	 */
	public void stopCodec();
	/**
	 * Destroy the codec and release memory
	 */
	public void destroy();
	public MediaBaseCodecFilter getFilter();
	public MomoCodecState getPlayState();
	/**
	 * Takes a plain int as the provider code.
	 */
	public void setProvider(int f);
	/** add RoomID,UserID,Name,Head to Sei **/
	public void JoinRoom(String mRoomid, int fromid);

	/** remove RoomID,UserID,Name,Head from Sei **/
	public void LeaveRoom();
	/**
	 * Replaces SEI content with a whole string; the key and value form sets one entry.
	 */
	public void setSei(String str);

	/** set sei  -- key value pair
	 * @param key the sei key
	 * @param value the sei value
     */
	public void setSei(String key, String value);
	public void clearSei();
	/**
	 * The net anchor time is a long value settable through setNetAnchorTime.
	 */
	public long getNetAnchorTime();
	public void setNetAnchorTime(long time);
	/**
	 * When true, SEI data is not written by the writer.
	 */
	public void ignoreWriterSEI(boolean ignore);
	public void setServiceType(String servicetype);
	/**
	 *  write audio frames to the codec.
	 *
	 * @param frames the audio frames
	 */
	public void writeAudioSample(SavedFrames frames);
	/**
	 * Takes already encoded data from outside, as opposed to writeSoftEncodeData for software
	 * encoded data.
	 */
	public void writeExternEncodeData(ByteBuffer data);
	public void writeSoftEncodeData(ByteBuffer data);

	/**
	 * Rebinds the codec to a render and new parameters without a fresh startRecord call.
	 */
	public void resetCodec(MomoSurfaceRender render,MRRecordParameters parameters);

	/** enable volume indication
	 * for chat demo linkmic group call
	 * @param interval -1 or 0 means close
	 * @param intelligent  force :0  -1 ; intelligent: 1
	 */
	public void enableAudioVolumeIndication(int interval, int intelligent);

	/*
	 * give up encoder frame number check
	 */
	public boolean writeFakeFrame(ByteBuffer data);

	public void setMediaCfgParams(MediaCfgParams mediaCfgParams);

	/**
	 * The same from, mark and upload triple is also accepted by
	 * MomoPipeline.setSimpleMediaLogsUpload.
	 */
	public void setSimpleMediaLogsUpload(int from, int mark, SimpleMediaLogsUpload uploads);
}
