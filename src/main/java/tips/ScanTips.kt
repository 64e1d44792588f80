package tips

import com.mm.mmutil.toast.Toaster

/**
 * Tips of the QR scan screen, as tasks to post on the main thread.
 */
object ScanTips {

    /** Tells the user that no QR code could be read from the picked image. */
    @JvmField
    val imageScanFailed = Runnable { Toaster.show("未能识别图片中的二维码") }
}
