/*
 * Runs one of nine small jobs picked by kind, shared as Runnable instances in the companion
 * object. Kinds 0 to 7 each make a single call into the Unity, toast or activity helpers. Any
 * other kind reads /sys and /proc to estimate CPU speed, core count, RAM and chip name, then
 * writes 2 or 0 to DeviceLevel.value.
 */
package app.nav

import android.os.Build
import app.common.CpuInfo
import app.common.DeviceLevel
import app.session.ActivityTracker
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.login.FillUserInfoActivity
import com.pelrotia.avatar.unity.UnityManager
import com.pelrotia.avatar.unity.UnityMessenger
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException

/**
 * Small tasks selected by [kind]: Unity binding and messages, QR toasts, closing the fill-info
 * screen, and a CPU/RAM probe that sets [DeviceLevel.value].
 */
class StartupTask(val kind: Int) : Runnable {

	override fun run() {
		when (kind) {
			0 -> UnityManager.getInstance().bindService()
			// Kinds 1 and 2 show the same toast.
			1 -> Toaster.show("未能识别二维码")
			2 -> Toaster.show("未能识别二维码")
			3 -> {
				val activity = ActivityTracker.currentAppTopActivity
				if (activity is FillUserInfoActivity) {
					activity.closeFillInfo()
				}
			}
			4 -> {
				UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageCloseTakePhoto())
			}
			5 -> UnityMessenger.showSureView()
			6 -> UnityMessenger.finishUnityPlayer()
			7 -> UnityMessenger.restoreRoomOverlay()
			else -> {
				// The probe combines max CPU frequency, core count, RAM and chip vendor into
				// DeviceLevel.value of 2 or 0.
				val k = CpuInfo.coreCount()
				// bestHz holds the highest per-core maximum in the file's units, so 2400000
				// becomes 2.4 GHz further down.
				var bestHz = 0f
				try {
					var s = 0
					while (s < CpuInfo.coreCount()) {
						val candidate = File("/sys/devices/system/cpu/cpu$s/cpufreq/cpuinfo_max_freq")
						if (candidate.exists()) {
							val buf = ByteArray(128)
							val fis = FileInputStream(candidate)
							try {
								fis.read(buf)
								var stop = 0
								// Only leading ASCII digits (48 to 57) are kept, which drops the
								// trailing newline; a file with no digits parses an empty string,
								// and the NumberFormatException skips that core.
								while (buf[stop] in 48..57 && stop < 128) stop++
								val v = String(buf, 0, stop).toFloat()
								if (v > bestHz) bestHz = v
							} catch (ignored: NumberFormatException) {
							} finally {
								fis.close()
							}
						}
						s++
					}
					// No readable cpufreq file leaves bestHz at 0: /proc/cpuinfo is read instead.
					if (bestHz == 0f) {
						val br = BufferedReader(FileReader("/proc/cpuinfo"))
						while (true) {
							val line = br.readLine() ?: break
							if (line.contains("cpu MHz")) {
								// The fallback turns "cpu MHz : 1800.000" into " 1800.000", keeps
								// the last token, cuts it at its last dot, and scales 1800 by 1000
								// to 1800000, matching the cpufreq units.
								val parts = line.split(":")[1]
								if (parts.contains(" ")) {
									val tokens = parts.split(" ")
									tokens[tokens.size - 1].substring(0, tokens[tokens.size - 1].lastIndexOf(".")).toFloat().let { mhz ->
										val hz = mhz * 1000.0f
										if (hz > bestHz) bestHz = hz
									}
								}
							}
						}
						br.close()
					}
				} catch (ignored: IOException) {
				}
				val cpuGhz = bestHz / 1000000.0f

				// The value stays -1 when /proc/meminfo cannot be opened, which gives a negative
				// ramGb that fails the 6 GB test.
				var totalMb = -1f
				try {
					val meminfo = FileInputStream("/proc/meminfo")
					var totalKb = -1
					try {
						val buf = ByteArray(1024)
						try {
							val len = meminfo.read(buf)
							var line = 0
							search@ while (line < len) {
								// A match is tried at offset 0 and just after each newline (byte
								// 10), comparing bytes with "MemTotal" until all eight letters
								// agree.
								if (buf[line].toInt() == 10 || line == 0) {
									if (buf[line].toInt() == 10) {
										line += 1
									}
									for (o in line until len) {
										if (buf[o].toInt().toChar() != "MemTotal"[o - line]) {
											break
										}
										if (o - line == 7) {
											totalKb = CpuInfo.parseDigits(buf, o)
											break@search
										}
									}
								}
								line += 1
							}
						} catch (ignored: IOException) {
						} catch (ignored: NumberFormatException) {
						}
					} catch (e: Throwable) {
						meminfo.close()
						throw e
					}
					// This converts KB to MB, and ramGb then converts MB to GB: 8000000 kB gives
					// about 7.6 GB. If no line matched, totalKb is still -1.
					totalMb = totalKb / 1024.0f
					try {
						meminfo.close()
					} catch (ignored: IOException) {
					}
				} catch (ignored: IOException) {
				}
				val ramGb = totalMb / 1024.0f

				// Build.HARDWARE is used when /proc/cpuinfo has no Hardware line; otherwise the
				// trimmed text after that line's colon is used.
				var chip = Build.HARDWARE
				try {
					val br = BufferedReader(FileReader("/proc/cpuinfo"))
					var head = br.readLine()
					while (head != null && !head.contains("Hardware")) {
						head = br.readLine()
					}
					br.close()
					if (head != null) {
						chip = head.split(":")[1].trim { it <= ' ' }
					}
				} catch (ignored: IOException) {
				}
				// Chips whose name contains MT, mt or Helio need 2.4 GHz instead of 2.2. Both
				// groups also need six cores, 6 GB and API 26, so 8 cores at 2.3 GHz with 8 GB
				// scores 0 here and 2 otherwise.
				val isMediatek = chip.contains("MT") || chip.contains("mt") || chip.contains("Helio")
				DeviceLevel.value = if (isMediatek) {
					if (cpuGhz >= 2.4 && k >= 6 && ramGb >= 6.0f && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) 2 else 0
				} else {
					if (cpuGhz >= 2.2 && k >= 6 && ramGb >= 6.0f && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) 2 else 0
				}
				Unit
			}
		}
	}

	/**
	 * There is one shared instance per kind; CPU_INFO_PROBE's kind 8 reaches the else branch.
	 */
	companion object {
		@JvmField
		val UNITY_BIND = StartupTask(0)
		@JvmField
		val QR_NOT_FOUND_A = StartupTask(1)
		@JvmField
		val QR_NOT_FOUND_B = StartupTask(2)
		@JvmField
		val FILL_INFO_CLOSE = StartupTask(3)
		@JvmField
		val TAKE_PHOTO_CLOSE = StartupTask(4)
		@JvmField
		val UNITY_MESSAGE_FIRST = StartupTask(5)
		@JvmField
		val UNITY_MESSAGE_SECOND = StartupTask(6)
		@JvmField
		val UNITY_MESSAGE_THIRD = StartupTask(7)
		@JvmField
		val CPU_INFO_PROBE = StartupTask(8)
	}
}
