/*
 * Scans QR codes from the live camera or from an image picked from the album, and hands the first
 * decoded text to QrCodeRunnable. Both paths switch camera analysis off while a result is handled
 * and both end in handleScanResult. That method finishes the screen when it gets a non-empty value
 * and otherwise switches analysis back on. Album picks go through a storage-permission check
 * before selectImageToScan's body runs, and they come back through onActivityResult.
 */
package com.pelrotia.avatar.friendcenter

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.king.mlkit.vision.barcode.QRCodeCameraScanActivity
import com.king.mlkit.vision.camera.AnalyzeResult
import com.king.mlkit.vision.camera.analyze.Analyzer
import com.king.mlkit.vision.camera.util.LogUtils
import com.pelrotia.avatar.R
import com.pelrotia.avatar.profile.AvatarShareActivity
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.aop.Permissions
import app.session.ActivityTracker
import social.QrCodeRunnable
import app.nav.StartupTask
import app.util.AppUtils

/**
 * 二维码扫描，集成[QRCodeCameraScanActivity]
 */
class QRCodeScannerActivity : QRCodeCameraScanActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The left title-bar button closes the scanner without scanning.
        findViewById<TitleBar>(R.id.title_bar_main).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        // The album button starts the permission-checked pick, whose picked image comes back in
        // onActivityResult.
        findViewById<View>(R.id.album).setSafeOnClickListener { selectImageToScan() }
        findViewById<View>(R.id.me).setSafeOnClickListener {
            // The share page is started from ActivityTracker's current activity for the account
            // user, not from this instance.
            AvatarShareActivity.launcher.start(ActivityTracker.currentActivity, ActivityTracker.accountUser)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode_scanner
    }

    /**
     * Analysis is paused first so no more frames are reported while this result is handled;
     * handleScanResult decides whether to resume it.
     */
    override fun onScanResultCallback(result: AnalyzeResult<MutableList<Barcode>>) {
        cameraScan.setAnalyzeImage(false)
        handleScanResult(result)
    }


    /**
     * Only the first barcode is read. If its rawValue is non-empty, the screen finishes and
     * QrCodeRunnable(url, 0) runs on the main thread 500 ms later. An empty list, or a null or
     * empty first value, resumes camera analysis even if later barcodes hold text.
     */
    fun handleScanResult(result: AnalyzeResult<MutableList<Barcode>>) {
        var isGetUrl = false
        if (!(result.result.isNullOrEmpty())) {
            val url = result.result.first().rawValue
            if (!url.isNullOrEmpty()) {
                isGetUrl = true
                this.finish()
                MomoMainThreadExecutor.postDelayed("", QrCodeRunnable(url, 0), 500)
            }
        }
        if (!isGetUrl) {
            cameraScan.setAnalyzeImage(true) // 没有扫到二维码，继续识别
        }
    }

    /**
     * Registering this activity as the result callback is what routes camera results into
     * onScanResultCallback.
     */
    override fun initCameraScan() {
        super.initCameraScan()
        // 根据需要设置CameraScan相关配置
        cameraScan.setNeedTouchZoom(true)
            .setVibrate(false)
            .setPlayBeep(false)
            .setOnScanResultCallback(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9999999 为选择相册图片的请求码
        if (resultCode == RESULT_OK && requestCode == 9999999) {
            val uri = data?.data
            if (uri != null) {
                // The picked image's file path is read from the "_data" column. If there is no
                // cursor, no row or no such column, path stays null, and decoding a null path is
                // expected to give a null bitmap.
                val cursor = contentResolver?.query(uri, arrayOf("_data"), null, null, null)
                val path: String? = if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex("_data")
                    if (index >= 0) cursor.getString(index) else null
                } else {
                    null
                }
                // Live analysis is paused so the camera cannot report a code while the picked
                // image is processed. Every outcome below switches it back on unless
                // handleScanResult gets a usable value.
                cameraScan.setAnalyzeImage(false)
                // Success goes through the same handleScanResult as camera scans; failure just
                // resumes live analysis.
                val listener = object : Analyzer.OnAnalyzeListener<AnalyzeResult<MutableList<Barcode>>> {
                    override fun onSuccess(result: AnalyzeResult<MutableList<Barcode>>) {
                        handleScanResult(result)
                    }

                    override fun onFailure() {
                        cameraScan.setAnalyzeImage(true)
                    }
                }
                // 按图片高度计算采样率后解码
                val bitmap: Bitmap? = try {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    // This first pass only fills the image's bounds (outHeight) without allocating
                    // pixels.
                    BitmapFactory.decodeFile(path, options)
                    // For example, a 3500-pixel-tall image gives 3500 / 1000 = 3, while an
                    // 800-pixel one gives 0, which is clamped to 1 (full size). BitmapFactory may
                    // round the factor down to a power of two.
                    val sampleSize = options.outHeight / 1000
                    options.inSampleSize = if (sampleSize <= 0) 1 else sampleSize
                    options.inJustDecodeBounds = false
                    BitmapFactory.decodeFile(path, options)
                } catch (e: Exception) {
                    null
                }
                // Any exception from building the image or starting the scan only logs a warning
                // and shows the failure tip. Camera analysis is resumed in that case.
                try {
                    val image = InputImage.fromBitmap(bitmap, 0)
                    // 只识别二维码格式
                    BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()).process(image)
                        .addOnSuccessListener { listener.onSuccess(AnalyzeResult(bitmap, it)) }
                        .addOnFailureListener { listener.onFailure() }
                } catch (e: Exception) {
                    LogUtils.w(e)
                    cameraScan.setAnalyzeImage(true)
                    MomoMainThreadExecutor.post(StartupTask.QR_NOT_FOUND_A)
                }
                // The cursor is closed once the scan has been started, while the ML Kit task may
                // still be running.
                cursor?.close()
            }
        }
    }

    // 存储权限由 PermissionsAspect 在执行前检查
    @Permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun selectImageToScan() {
        // The body (ActionClosure 9: the album pick, request code 9999999 as onActivityResult
        // matches) runs once PermissionsAspect has the storage.
        AppUtils.proceedPermitted(this, QRCodeScannerActivity::class.java, "selectImageToScan", 9)
    }
}
