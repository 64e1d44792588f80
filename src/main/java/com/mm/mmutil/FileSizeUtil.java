/*
 * Measures a file, or sums a whole directory tree recursively, in bytes and converts the total to
 * B, KB, MB or GB rounded to two decimals. Callers reach it through the lazily created singleton
 * from getInstance(). getFileOrFileDirectorySize() is the entry point: it chooses file or
 * directory measurement and hands the byte count to FormatFileSize(). Each file's size comes from
 * FileInputStream.available(), and failures at any level collapse to 0 instead of throwing.
 */
package com.mm.mmutil;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class FileSizeUtil {

	private static final String TAG = "FileSizeUtil";
	private static final double SIZE_KB = 1024d;
	private static final double SIZE_MB = 1048576d;
	private static final double SIZE_GB = 1073741824d;

	/**
	 * Declared volatile so the double-checked locking in getInstance() publishes a fully built
	 * instance.
	 */
	private static volatile FileSizeUtil sFileSizeUtil;
	private String pattern = "#.00";
	public static final int SIZE_TYPE_B = 1;// 获取文件大小单位为B的double值
	public static final int SIZE_TYPE_KB = 2;// 获取文件大小单位为KB的double值
	public static final int SIZE_TYPE_MB = 3;// 获取文件大小单位为MB的double值
	public static final int SIZE_TYPE_GB = 4;// 获取文件大小单位为GB的double值

	private FileSizeUtil() {
	}

	private double FormatFileSize(double fileS, int sizeType) {
		// 固定使用 '.' 作为小数点, 以便 parseDouble 能解析
		NumberFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		double ret = 0d;
		// Divides by the unit size, formats with "#.00" and parses the text back, e.g. 1536 bytes
		// as SIZE_TYPE_KB gives 1.5, then "1.50", then 1.5; an unknown sizeType returns 0.
		switch (sizeType) {
		case SIZE_TYPE_B:
			ret = parseDouble(df.format((double) fileS));
			break;
		case SIZE_TYPE_KB:
			ret = parseDouble(df.format(fileS / SIZE_KB));
			break;
		case SIZE_TYPE_MB:
			ret = parseDouble(df.format(fileS / SIZE_MB));
			break;
		case SIZE_TYPE_GB:
			ret = parseDouble(df.format(fileS / SIZE_GB));
			break;
		default:
			break;
		}
		return ret;
	}

	private long getFileDirectorySize(File f) throws Exception {
		long size = 0;
		// Recurses into subdirectories; if listFiles() returns null for an unreadable directory,
		// the resulting exception reaches the caller, which then reports 0.
		File flist[] = f.listFiles();
		for (File item : flist) {
			if (item.isDirectory()) {
				size = size + getFileDirectorySize(item);
			} else {
				size = size + getFileSize(item);
			}
		}
		return size;
	}

	private long getFileSize(File f) {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				// available() gives the bytes readable without blocking and is used as the file
				// length; a missing or unopenable file counts as 0.
				size = fis.available();
			} catch (Exception e) {
			} finally {
				try {
					if (fis != null)
						fis.close();
				} catch (IOException e) {
				}
			}

		}
		return size;
	}

	public static FileSizeUtil getInstance() {
		if (sFileSizeUtil == null) {
			synchronized (FileSizeUtil.class) {
				if (sFileSizeUtil == null) {
					sFileSizeUtil = new FileSizeUtil();
				}
			}
		}
		return sFileSizeUtil;
	}

	private double parseDouble(String str) {
		// Empty or unparseable text yields 0 instead of an exception.
		if (!TextUtils.isEmpty(str)) {
			try {
				return Double.valueOf(str);
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/**
	 * 获取指定文件或文件夹的大小
	 * 
	 * @param filePath
	 *            文件或文件夹路径
	 * @param sizeType
	 *            获取大小的类型1:B, 2:KB, 3:MB, 4:GB
	 * @return double值的大小
	 */
	public double getFileOrFileDirectorySize(String filePath, int sizeType) {
		long blockSize = 0;
		File file = new File(filePath);
		try {
			if (file.isDirectory()) {
				blockSize = getFileDirectorySize(file);
			} else {
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			// Any failure during measurement leaves blockSize at 0, so the formatted result is 0
			// in the requested unit.
			MDLog.e(TAG, "获取失败!");
		}
		return FormatFileSize(blockSize, sizeType);
	}
}
