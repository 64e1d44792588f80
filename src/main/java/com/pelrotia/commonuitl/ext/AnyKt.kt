/*
 * Converts values through their toString text, plus a cast that yields null on a type mismatch.
 */
@file:JvmName("AnyKt")

package com.pelrotia.commonuitl.ext

/**
 * 安全类型转换，转换失败返回null
 */
inline fun <reified T> Any.safeAs(): T? {
    return this as? T
}

/**
 * 是否是布尔值的true
 */
fun Any.toBoolean(): Boolean = toString() == "true"
fun Any.toInt(): Int = Integer.parseInt(toString())
fun Any.toStringSet(): Set<String> = toString().split(",".toRegex()).toSet()
