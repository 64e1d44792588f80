package app.errors

import app.errors.base.ThrowableStrategy

/**
 * 扩展了 [ThrowableStrategy] ，覆盖了其中[addSuppressed] 方法，
 * 使得在 SDK_INT 未知或大于等于 19 时直接使用 [Throwable.addSuppressed]，否则交由父类处理。
 *
 * 提醒：[addSuppressed] 方法标记为 final, 子类无法再次覆盖。
 */
open class SuppressingThrowableStrategy : ThrowableStrategy() {

    /**
     * 当 SDK_INT 未知或大于等于 19 时，将 [exception] 添加为 [cause] 的抑制异常；
     * 否则调用父类的实现。
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // An unknown version counts as modern, so plain JVMs use the platform method; only Android
        // below 19 falls back.
        if (BuildVersion.SDK_INT == null || BuildVersion.SDK_INT >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    /**
     * 检查{Build.VERSION.SDK_INT}版。
     */
    object BuildVersion {
        /**
         * 通过反射读取{Build.VERSION.SDK_INT}；
         * 非 Android 环境或取值不大于 0 时为 null。
         */
        val SDK_INT = try {
            val clazz = "android.os.Build\$VERSION"
            val fieldName = "SDK_INT"
            // Reflection keeps this usable off Android; a missing class or field lands in the
            // catch.
            Class.forName(clazz).getField(fieldName).get(null) as? Int

        } catch (e: Throwable) {
            // 不是Android 环境。
            null
        }.let {
            // Zero or negative values count as unknown.
            if (it == null || it <= 0) null else it
        }
    }

}
