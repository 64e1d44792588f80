/*
 * Chooses a random source by platform SDK level. The level is read through reflection once, when
 * SdkVersion is first used.
 */
package platform

import kotlin.random.Random as RandomSource
import app.random.ThreadLocalRandomSource
import app.random.provider.RandomSourceProvider

open class SdkAwareProvider : RandomSourceProvider() {

    final override fun create(): RandomSource {
        val sdk = SdkVersion.sdkInt
        if (sdk != null && sdk < 24) {
            // 已知SDK低于24时使用Fallback实现
            return ThreadLocalRandomSource()
        }
        // This implementation is used both when the SDK is 24 or higher and when the SDK level is
        // unknown.
        return app.random2.ThreadLocalRandomSource()
    }


    object SdkVersion {

        @JvmField
        val sdkInt: Int? = try {
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val field = buildVersionClass.getField("SDK_INT")
            (field.get(null) as? Int)?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }
}
