/*
 * Passes a clipboard string to a TaskRunnable on the main-thread executor, tagged "Clipboard". It
 * does so only when the string is non-empty and starts with the fixed H5 prefix.
 */
package social

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.motion.widget.TaskRunnable
import com.mm.mmutil.task.MomoMainThreadExecutor
import kotlin.math.max

object ClipboardHelper {

    /**
     * 剪贴板内容为 H5 链接时，延迟（至少 1ms）后在主线程处理
     */
    fun handleClipboardCode(context: Context?, codeStr: String, delayed: Long) {
        if (!TextUtils.isEmpty(codeStr) && codeStr.startsWith("https://h5.app.example")) {
            // max sets a floor of 1ms on the delay: 0 or -5 become 1, while 300 stays 300.
            MomoMainThreadExecutor.postDelayed(
                "Clipboard",
                TaskRunnable(codeStr, context, 13),
                max(delayed, 1L)
            )
        }
    }
}
