/*
 * Reads the current cursor row's values by column name instead of index, resolving each name
 * through getColumnIndex per call.
 */
package com.pelrotia.commonuitl.ext

import android.database.Cursor

/**
 * 根据列明获取列值
 */
fun Cursor.getStringValue(key:String) = getString(getColumnIndex(key))

fun Cursor.getIntValue(key:String):Int{
    return getInt(getColumnIndex(key))
}

/**
 * Returns null for a SQL NULL column, otherwise its int; the index is looked up twice.
 */
fun Cursor.getIntValueOrNull(key:String):Int?{
    return if (isNull(getColumnIndex(key))) null else getInt(getColumnIndex(key))
}

fun Cursor.getLongValue(key:String):Long{
    return getLong(getColumnIndex(key))
}

fun Cursor.getBlobValue(key: String) = getBlob(getColumnIndex(key))
