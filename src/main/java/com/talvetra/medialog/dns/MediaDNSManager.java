/*
 * Sets up and switches a shared DNSManager for the media log app id through static state. init
 * installs a native-library loader, starts DNSManager with a fixed config and three whitelisted
 * hosts, and turns on stack and file debugging in debug mode. enable then stores the flag that
 * DefaultMediaLogHttpDNS checks and passes it on to openDNS.
 */
package com.talvetra.medialog.dns;

import android.content.Context;

import com.talvetra.medialog.MediaDebugLog;
import com.talvetra.medialog.api.ApiSettings;
import com.talvetra.welrenix.DNSManager;
import com.talvetra.welrenix.MDDNSEntrance;

import java.util.HashSet;
import java.util.Set;

public class MediaDNSManager {

	private static final String TAG = "DefaultDNSConfig";

	/**
	 * Starts false, so the DNS path stays off until enable(true) runs; being public, it can also
	 * be written directly, which skips openDNS.
	 */
	public static boolean isEnable;

	public static void enable(boolean isEnable) {
		MediaDNSManager.isEnable = isEnable;
		DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).openDNS(isEnable);
	}


	public static void init(final Context context) {
		MDDNSEntrance.setLibraryLoader(new MDDNSEntrance.LibraryLoader() {

			@Override
			public void loadLibrary(String libName) throws UnsatisfiedLinkError {
				try {
					System.loadLibrary(libName);
					MediaDebugLog.d(TAG, "System.loadLibrary success: " + libName);
				} catch (Throwable e) {
					try {
						MediaDebugLog.e(TAG, "System.loadLibrary failed: " + libName);
					} catch (Throwable t) {
					}

				}
			}
		});
		Set<String> whiteHostList = new HashSet<>();
		whiteHostList.add("live-api.sdk.example");
		whiteHostList.add("sla-media.sdk.example");
		whiteHostList.add("schedule-media.sdk.example");
		DNSManager.init(context, new DefaultDNSConfig("123", "122"),"medialog.sdk");
		if (ApiSettings.getInstance().isDebug()) {
			DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).openStackDebug(true);
			DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).openDebug("/sdcard/mydns");
		}
		DNSManager.getInstance(DefaultDNSConfig.getMediaLogAppId()).addWhiteHostList(whiteHostList);
		MediaDebugLog.pf(TAG, "");
	
	}
	
	
	public static boolean isEnable() {
		return isEnable;
	}

}
