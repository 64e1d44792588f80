/*
 * Collects pull-playback statistics and writes them as text into a TextView for on-screen
 * debugging. Callers push values through the setters; setPullDebugInfoParms turns the running
 * counters into fps and kbps by comparing each call with the previous one. showInfos then renders
 * the stored values, but only in PULL mode, since the push path writes nothing. The Context
 * constructor builds its own right-aligned, vertically centred view for a RelativeLayout and reads
 * the device DNS once. The TextView constructor uses the given view and leaves dns empty.
 */
package com.talvetra.baseutil;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 控制显示调试信息
 */
public final class DebugInfos {

	public static final String TAG = "DebugInfos";

	/**
	 * showInfos treats any mode other than PULL as push.
	 */
	public static final int PULL = 1;
	public static final int PUSH = 2;

	// 控制显示模式
	private int mode;

	// 速度调节信息参数
	private int enable = -1;
	/**
	 * A value of -1 means no speed-up parameters have been set yet, and reset restores -1.
	 */
	private int baseMark = -1;
	private int speedupMark = -1;
	private int dropMark = -1;
	private float speedRate = -1;

	/**
	 * droping holds the latest drop state; dropingCount counts the calls that turned it on.
	 */
	private boolean droping = false;
	private int dropingCount = 0;
	// 属性
	private String pullDetects;
	
	/**
	 * Incremented on each pull render that has a view, so the overlay shows how many times it has
	 * refreshed.
	 */
	private long mShowupDebugInfoIndex = 0;

	private String url;
	private String cpuAndMem;

	private int fps;
	private int videoBuffer;
	private int audioBuffer;
	private int delay;

	private int videoFirstRender = -1;
	private int audioFistRender = -1;

	private long audioBitRate;
	private long videoBitRate;

	// 控制显示的view
	private TextView mDebugInfoView;
	private String dns = "";

	/**
	 * 0 is shown as P2P and any other value as HTTP.
	 */
	private int mTransferType = 0;
	/**
	 * 同时在线的其他人 id
	 */
	private List<String> mTargets;
	/**
	 * 自己的 id
	 */
	private String mUserPeer = null;

	public DebugInfos(Context context, int mode) {
		this.mode = mode;
		// mDebugInfoView has no initializer, so it is always null here; the log prints true and
		// the branch below always runs.
		DebugLog.d(TAG, "DebugInfos mode" + mode + " " + (mDebugInfoView == null));
		if (mDebugInfoView == null) {
			mDebugInfoView = new TextView(context);
			mDebugInfoView.setTextColor(Color.RED);
			mDebugInfoView.setGravity(Gravity.RIGHT);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			mDebugInfoView.setLayoutParams(params);
			// Runs a shell command, so it happens once at construction rather than on every
			// refresh.
			dns = getLocalDNS();
		}
	}

	// 显示的view在外部传入时
	public DebugInfos(TextView tv, int mode) {
		// dns stays "" on this path because getLocalDNS is not called.
		this.mode = mode;
		this.mDebugInfoView = tv;
		DebugLog.d(TAG, "DebugInfos mode" + mode);
	}

	public TextView getTextView(){
		return mDebugInfoView;
	}
	
	/**
	 * -1 means there is no previous sample, so the next setPullDebugInfoParms call only records a
	 * baseline; the pre_ fields hold that sample's counters.
	 */
	private long currentTimeMs = -1;
	private long pre_VideoOutputFrames = 0;
	private long pre_AudioSize = 0;
	private long pre_VideoSize = 0;

	private int width = 0;
	private int height = 0;

	public void showInfos() {
		DebugLog.d(TAG, "showInfos mode" + mode);
		// Any mode other than PULL goes to showPushInfos, which writes nothing.
		if (mode == PULL) {
			showPullInfos();
		} else {
			showPushInfos();
		}
	}

	/**
	 * Only true increments the count; false clears the flag but keeps the count.
	 */
	public void dropFrameMessage(boolean enable) {
		droping = enable;
		if (enable) {
			dropingCount++;
		}
	}

	/**
	 * Clears the sample state but keeps mode, dns, the view and the P2P fields. The first-render
	 * times return to 0, not their initial -1.
	 */
	public void reset() {
		DebugLog.d(TAG, "reset");
		mShowupDebugInfoIndex = 0;
		enable = -1;
		baseMark = -1;
		speedupMark = -1;
		dropMark = -1;
		speedRate = -1;
		droping = false;
		dropingCount = 0;
		pullDetects = "";
		url = "";
		cpuAndMem = "";
		fps = 0;
		videoBuffer = 0;
		audioBuffer = 0;
		delay = 0;
		videoFirstRender = 0;
		audioFistRender = 0;
		currentTimeMs = -1;

		audioBitRate = 0;
		videoBitRate = 0;
		pre_VideoOutputFrames = 0;
		pre_AudioSize = 0;
		pre_VideoSize = 0;
		width = 0;
		height = 0;

	}
	
	/**
	 * The list is stored as given rather than copied.
	 */
	public void setP2PInfo(int transferType,List<String> targets,String user){
		mTransferType = transferType;
		mTargets = targets;
		mUserPeer = user;
	}

	public void setPullDebugInfoWH(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPullDebugInfoParms(long audio_dataLen,
			long video_dataLen, long video_outPutFrames,
			int audioFistRender, int videoFirstRender, int videoBuffer,
			int audioBuffer, int delay, String cpuAndMem, String pullDetects) {

		// The first call after construction or reset shows zero rates.
		if (currentTimeMs == -1) {
			fps = 0;
			audioBitRate = 0;
			videoBitRate = 0;
		} else {
			// Whole seconds by integer division, so calls under 1000 ms apart show zeros. The
			// baseline below is still moved, so the counter growth in that short interval is never
			// shown.
			long second = (SystemClock.elapsedRealtime() - currentTimeMs) / 1000;
			if (second == 0) {
				fps = 0;
				audioBitRate = 0;
				videoBitRate = 0;

			} else {
				// Example: 100 to 160 frames over 2500 ms gives second = 2 and fps = 30. A
				// 64000-byte audio delta gives 64000 × 8 ÷ (2 × 1024) = 250 kbps.
				fps = (int) ((video_outPutFrames - pre_VideoOutputFrames) / second);
				audioBitRate = ((audio_dataLen - pre_AudioSize) * 8L)
						/ (second * 1024);
				videoBitRate = ((video_dataLen - pre_VideoSize) * 8L)
						/ (second * 1024);

				DebugLog.d(TAG, "fps "+ (video_outPutFrames - this.pre_VideoOutputFrames)+"   " + fps);
				DebugLog.d(TAG, "audioBitRate "+ (audio_dataLen - pre_AudioSize)+"   " + audioBitRate);
				DebugLog.d(TAG, "videoBitRate "+ (video_dataLen - pre_VideoSize)+"   " + videoBitRate);
			}
		}
		// Saves this call's counters as the baseline for the next call's deltas.
		pre_AudioSize = audio_dataLen;
		pre_VideoSize = video_dataLen;
		pre_VideoOutputFrames = video_outPutFrames;

		currentTimeMs = SystemClock.elapsedRealtime();

		this.videoBuffer = videoBuffer;
		this.audioBuffer = audioBuffer;
		this.delay = delay;
		this.cpuAndMem = cpuAndMem;
		this.pullDetects = pullDetects;

		this.videoFirstRender = videoFirstRender;
		this.audioFistRender = audioFistRender;
	}

	public void setSpeedupParms(int enable, int baseMark, int speedupMark,
			int dropMark, float speedRate) {
		this.enable = enable;
		this.baseMark = baseMark;
		this.speedupMark = speedupMark;
		this.dropMark = dropMark;
		this.speedRate = speedRate;
	}

	private void showPullInfos() {

		// Without a view nothing is rendered and the refresh counter does not advance.
		if (mDebugInfoView != null) {
			StringBuilder sb = new StringBuilder();
			// Pre-increment makes the first rendered refresh show 1.
			sb.append("i: "+ (++mShowupDebugInfoIndex)+"\n");
			sb.append("fps: " + fps + "/"+width+"/"+height+"\n");
			sb.append("delay: " + delay + "\n");
			sb.append("dns: " + dns + "\n");
			sb.append("droping: " + droping + "/" + dropingCount + "\n");
			sb.append("v buffer: " + videoBuffer + " Ms\n");
			sb.append("a buffer: " + audioBuffer + " Ms\n");
			sb.append("bitrate/v/a: " + videoBitRate + "/" + audioBitRate+ " kbps\n");
			sb.append("cpu/mem : " + cpuAndMem + " MB\n");
			sb.append("pullDetect:" + pullDetects + "\n");
			sb.append("firstRender v/a: " + videoFirstRender + "/"+ audioFistRender + " Ms\n");
			sb.append("speedUp: " + enable + "," + baseMark + ","+ speedupMark + "," + dropMark + "," + speedRate
					+ "\n");
			sb.append(url+"\n");
			// Each target id gets its own line, and the own id is added only when it has been set.
			sb.append("proxy mode :" + (mTransferType == 0 ? "TRANSFER_TYPE_P2P" : "TRANSFER_TYPE_HTTP")+"\n");
			if (mTargets != null)
				for (String id : mTargets) {
					
					sb.append("TargetId :" + id + "\n");

				}
			if (mUserPeer != null) {
				sb.append("CurrentId :" + mUserPeer + "\n");
			}
			mDebugInfoView.setText(sb.toString());
		}

	}

	private void showPushInfos() {

	}

	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * Returns the first output line of "getprop net.dns1". It returns null when the command cannot
	 * start, reading fails, or there is no output; string concatenation then shows null as "null".
	 */
	private String getLocalDNS() {
		String dns0 = null;
		BufferedReader reader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("getprop net.dns1");
		} catch (IOException e) {
			// 无法执行 getprop 时没有 DNS 信息
			return null;
		}
		try {
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			// Only the first line is read; readLine returns null at end of stream.
			dns0 = reader.readLine();
		} catch (IOException e) {
		}

		finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			// The process is destroyed in the finally block after a successful start, whether or
			// not the read succeeded.
			process.destroy();
		}
		return dns0;
	}
}
