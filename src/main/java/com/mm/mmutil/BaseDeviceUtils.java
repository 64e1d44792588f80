/*
 * Reads device, SIM, network and build details through static helpers. Each helper fetches a
 * system service or file via the shared context from AppContext.getContext(). Most lookups swallow
 * failures and return an empty string, null, 0 or false instead of throwing, so callers must be
 * ready for those values. The only shared state is the cached Meizu check, which isFlyme() fills
 * on its first call and reuses afterwards. getSmsPayOperator() builds on getSimOperatorNumber() to
 * turn the SIM's MCC+MNC code into a billing label.
 */
package com.mm.mmutil;

import android.content.Context;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.mm.mmutil.app.AppContext;
import com.mm.mmutil.log.Log4Android;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class BaseDeviceUtils {
	/**
	 * Cached result of isFlyme(): -1 means not yet checked, 0 means not Meizu or the check failed,
	 * 1 means Meizu.
	 */
	private static int isFlyme = -1;

	public static String getAndroidId() {
		String id = "";
		try {
			id = Settings.Secure.getString(AppContext.getContext()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Throwable e) {
			// Any failure while reading the secure setting is logged, and the empty string set
			// above is returned.
			Log4Android.getInstance().e(e);
		}
		return id;
	}

	/**
	 * 获取当前连接 Wifi 的 BSSID.
	 * <p>
	 * AndroidManifest.xml 需要加 android.permission.ACCESS_WIFI_STATE 权限.
	 * 
	 * @return 当前连接 Wifi 的 BSSID
	 */
	public static String getBSSID() {
		WifiManager mWifi = (WifiManager) AppContext.getContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifi.getConnectionInfo();
		return wifiInfo.getBSSID();
	}

	public static String getBaseband() {

		try {
			// android.os.SystemProperties is reached by reflection because it is not public API;
			// the second argument to get is the fallback returned when the baseband property is
			// unset, and any reflective failure yields null.
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] { String.class,
					String.class });
			Object result = m.invoke(invoker, new Object[] {
					"gsm.version.baseband", "no message" });
			if (result != null) {
				return result.toString();
			}
		} catch (Throwable t) {
		}

		return null;
	}

	/**
	 * 获得CellID
	 */
	public static int getCellid() {
		TelephonyManager mTelephonyManager = (TelephonyManager) AppContext
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);

		// Stays 0 when the cell location is neither GSM nor CDMA, is null, or the lookup throws.
		int cellID = 0;
		try {
			// GSM locations report the cell id, while CDMA locations report the base station id in
			// its place.
			if (mTelephonyManager.getCellLocation() instanceof GsmCellLocation) {
				GsmCellLocation location = (GsmCellLocation) mTelephonyManager
						.getCellLocation();
				if (location != null) {
					cellID = location.getCid();
				}
			} else if (mTelephonyManager.getCellLocation() instanceof CdmaCellLocation) {
				CdmaCellLocation location2 = (CdmaCellLocation) mTelephonyManager
						.getCellLocation();
				if (location2 != null) {
					cellID = location2.getBaseStationId();
				}
			}
		} catch (Exception exp) {
		}
		return cellID;
	}

	/**
	 * 获取 CPU 名字
	 */
	public static String getCpuName() {
		FileReader fr = null;
		try {
			fr = new FileReader("/proc/cpuinfo");
			BufferedReader localBufferedReader = new BufferedReader(fr);
			// Splits the first line of /proc/cpuinfo at the first colon followed by whitespace and
			// returns the right-hand side, e.g. "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1".
			String[] cpuInfo = localBufferedReader.readLine().split(":\\s+", 2);
			for (int i = 0; i < cpuInfo.length; i++) {
			}
			return cpuInfo[1];
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the reader is released before either return.
			IOUtils.closeQuietly(fr);
		}

		// Reached only when opening or reading the file threw an IOException.
		return null;
	}

	/**
	 * 获取 SIM 卡序列号
	 * <p>
	 * AndroidManifest.xml 需要加 android.permission.READ_PHONE_STATE 权限.
	 */
	public static String getIMSI() {
		TelephonyManager tm = (TelephonyManager) AppContext.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the SIM card serial number, not the subscriber id; getSimSubscriberId() is the
		// method that returns the IMSI.
		return tm.getSimSerialNumber();
	}

	/**
	 * 获取 MAC 地址
	 */
	public static String getMAC() {
		String u_id = "";
		try {
			WifiManager mWifi = (WifiManager) AppContext.getContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = mWifi.getConnectionInfo();
			// The MAC address is kept only when connection info exists and reports a non-empty
			// address; otherwise, or on any exception, the empty string is returned.
			if ((info != null 
					&& !TextUtils.isEmpty(info.getMacAddress()))) {
				u_id = info.getMacAddress();
			}
		} catch (Exception e) {
		}
		return u_id;
	}

	/**
	 * 获取手机号码 获取移动设备本身的号码
	 * <p>
	 * AndroidManifest.xml 需要加 android.permission.READ_PHONE_STATE 权限.
	 */
	public static String getPhoneNumber() {

		TelephonyManager tm;
		tm = (TelephonyManager) AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (tm != null) {
			String PhoneNumber = tm.getLine1Number();
			return PhoneNumber;
		}
		return "";
	}

	public static String getRadioDetail() {
		TelephonyManager tm;
		tm = (TelephonyManager) AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// Returns the numeric network type code as a decimal string, e.g. type 13 becomes "13".
		return "" + tm.getNetworkType();
	}

	/**
	 * 获取SIM卡运营商编号 (MCC+MNC, 例：46001)
	 * <p>
	 * AndroidManifest.xml 需要加 android.permission.READ_PHONE_STATE 权限.
	 */
	public static String getSimOperatorNumber() {

		TelephonyManager tm;
		tm = (TelephonyManager) AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (tm != null) {
			return tm.getSimOperator();
		}
		return "";
	}

	/**
	 * 获取IMSI
	 * <p>
	 * AndroidManifest.xml 需要加 android.permission.READ_PHONE_STATE 权限.
	 */
	public static String getSimSubscriberId() {
		TelephonyManager tm;
		tm = (TelephonyManager) AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (tm != null) {
			return tm.getSubscriberId();
		}
		return "";
	}

	/**
	 * 根据移动网运行商ID，获取计费方式使用默认的运行商
	 * <p>
	 * AndroidManifest.xml 需要加 android.permission.READ_PHONE_STATE 权限.
	 */
	public static String getSmsPayOperator() {
		String smsPayOperator;
		// Matches the MCC+MNC code against fixed lists, e.g. "46001" gives "unicom", "46007" gives
		// "mobile", "46005" gives "telecom"; equals is called on the literals, so a null code
		// falls through to the empty string.
		String simID = getSimOperatorNumber();
		if ("46001".equals(simID) || "46006".equals(simID)) {
			smsPayOperator = "unicom";
		} else if ("46000".equals(simID) || "46002".equals(simID)
				|| "46007".equals(simID)) {

			smsPayOperator = "mobile";
		} else if ("46003".equals(simID) || "46005".equals(simID)) {
			smsPayOperator = "telecom";
		} else {

			smsPayOperator = "";
		}
		return smsPayOperator;
	}

	public static boolean isFlyme() {
		// On later calls the cached value is returned without reading the file again.
		if (isFlyme != -1) {
			return isFlyme == 1 ? true : false;
		}
		// Set to 0 before reading, so a failed read or a non-Meizu device is cached as false and
		// not retried.
		isFlyme = 0;
		FileInputStream bis = null;
		try {
			// Reads build.prop from the system root directory; the device counts as Meizu if
			// either the manufacturer or the brand property equals "Meizu" exactly.
			File file = new File(Environment.getRootDirectory(), "build.prop");
			bis = new FileInputStream(file);
			Properties properties = new Properties();
			properties.load(bis);
			String manu = properties.getProperty("ro.product.manufacturer",
					null);
			String brand = properties.getProperty("ro.product.brand", null);
			if (TextUtils.equals(manu, "Meizu")
					|| TextUtils.equals(brand, "Meizu")) {
				isFlyme = 1;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(bis);
		}
		return isFlyme == 1 ? true : false;
	}

	/** 是否有sim卡 */
	public static boolean isHasSimCard() {

		TelephonyManager tm;
		tm = (TelephonyManager) AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// Only an explicitly absent SIM counts as no card; any other state, including unknown,
			// returns true.
			if (tm.getSimState() == android.telephony.TelephonyManager.SIM_STATE_ABSENT) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Always true, whatever the running device's version.
	 */
	public static boolean isJBVsersion() {
		return true;
	}

	public static boolean isMockLocationSet() {
		// Always false; no mock location setting is read.
		return false;
	}

	public static boolean isHoneycomb() {
		return true;
	}

	/* ---------------------- Build Info -------------------------- */

	public static String getBrand() {
		String brand = Build.BRAND;
		// Falls back to "unknown" when Build.BRAND is null or empty.
		return TextUtils.isEmpty(brand) ? "unknown" : brand;
	}

	/**
	 * 获取摄像头数量
	 * 
	 * @return camera的数量
	 */
	public static int getCameraNumbers() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * 获取手机系统版本。
	 * 
	 * @return OS版本
	 */
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机SDK的版本。
	 * 
	 * @return SDK版本
	 */
	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	

}
