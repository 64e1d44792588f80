/*
 * Shows a picked image, uploads it, then has it stylized, while a caption box warns once its text
 * passes 140 characters. onCreate and onNewIntent both read the image path and size through
 * handleIntent and then call startUpload. startUpload starts a timed progress bar and chains into
 * stylizeImage on success; a failure in either step hides the progress and opens a dialog offering
 * to give up or retry. The fields uploadDone, publishing, stylizing, mediaData, originGuid and
 * guid hold the outcome for the click and dialog listeners.
 */
package com.pelrotia.avatar.feed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.R
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.base.BaseToolbarActivity
import com.pelrotia.framework.domain.MediaData
import com.pelrotia.framework.ui.AppCommonDialog
import com.pelrotia.imageloaderx.ext.load
import app.binding.EditorBaseBinding
import app.feed.FeedPublishClickListener
import app.feed.FeedPublishDialogListener
import app.feed.FeedPublishErrorListener
import app.nav.DialogClickListener
import feed.publish.PublishHelper
import app.session.ActivityTracker
import java.io.File
import java.util.Timer
import java.util.TimerTask

class FeedPublishActivity : BaseToolbarActivity() {
    lateinit var binding: EditorBaseBinding
    lateinit var feedImagePathLocal: String
    @JvmField var tempPath: String? = null
    /**
     * Like guid below, this is lateinit and assigned only in stylizeImage's success callback, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var originGuid: String
    lateinit var guid: String

    /**
     * Becomes true only when stylizing succeeds, and is reset to false by handleIntent and
     * clearMedia.
     */
    @JvmField var uploadDone = false
    /**
     * Raised from 0 to at most 97 by the progress timer, and set back to 0 by hideProgress.
     */
    @JvmField var progress = 0
    @JvmField var publishing = false
    @JvmField var stylizing = false

    @JvmField var mediaData: MediaData? = null

    //媒体信息
    private var aspectRatio = 1f
    /**
     * These start at 1 and are replaced from the intent, which defaults each to 1280.
     */
    @JvmField var imageWidth = 1
    @JvmField var imageHeight = 1

    /**
     * Replaced in every startProgress call, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    var progressTimer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultListeners.add(PublishHelper)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedpublish)
        handleIntent(intent)


        // All four views share FeedPublishClickListener and differ only in the int code passed
        // with this activity.
        binding.backButton.setOnClickListener(FeedPublishClickListener(this, 3))
        binding.publishButton.setOnClickListener(FeedPublishClickListener(this, 2))
        binding.close.setOnClickListener(FeedPublishClickListener(this, 0))
        binding.closeText.setOnClickListener(FeedPublishClickListener(this, 1))
        binding.tilFeed.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) {
                    return
                }
                val maxLen = 140
                // The count is computed even at or under the limit: 150 characters gives "已超10字"
                // and is shown, while 100 characters gives a negative count that stays hidden,
                // because INVISIBLE still keeps its layout space.
                binding.overLimitText.text = "已超" + (editable.length - maxLen) + "字"
                if (editable.length > maxLen) {
                    binding.overLimitText.visibility = View.VISIBLE
                } else {
                    binding.overLimitText.visibility = View.INVISIBLE
                }
            }

        })

        // handleIntent must run first, because the upload reads feedImagePathLocal.
        startUpload()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored; otherwise the new image replaces the old one, the flags are
        // reset and the whole upload starts over.
        intent?.let {
            handleIntent(intent)
            startUpload()
        }
    }

    private fun handleIntent(intent: Intent) {
        // If the extra is absent, toString on null gives the text "null" as the path.
        feedImagePathLocal = intent.getStringExtra("feed").toString()
        imageWidth = intent.getIntExtra("width", 1280)
        imageHeight = intent.getIntExtra("height", 1280)
        // Multiplying by 1f forces float division, so 1080 by 1920 gives 0.5625 rather than 0.
        aspectRatio = 1f * imageWidth / imageHeight
        binding.feedImage.aspectRatio = aspectRatio.toDouble()
        binding.feedImage.load(feedImagePathLocal, imageWidth, imageHeight)
        uploadDone = false
        publishing = false
        stylizing = false
    }

    fun showExitDialog() {
        AppCommonDialog(ActivityTracker.current).apply {
            setTitle("退出发布")
            setDesc("确认退出当前发布?")
            setNegativeButton("继续发布", null)
            // Only the sure button gets a listener, with code 0; the negative button is given
            // none.
            setSureButton("退出", FeedPublishDialogListener(this@FeedPublishActivity, 0))
            show()
        }
    }

    fun startProgress() {
        progressTimer = Timer()
        binding.progressLayout.visibility = View.VISIBLE
        progressTimer.schedule(object : TimerTask() {

            // Ticks begin at once and repeat every 400 ms: three ticks of 20 reach 60, five ticks
            // of 5 reach 90, seven ticks of 1 reach 97, and then progress stays at 97 until
            // hideProgress.
            override fun run() {
                // 先到 60% 再到 90% 最后到 97%
                val add = if (progress >= 97) {
                    0
                } else if (progress >= 90) {
                    1
                } else if (progress >= 60) {
                    5
                } else {
                    20
                }
                progress += add
                binding.progressBar.setProgress(progress)
            }
        }, 0, 400)
    }

    fun hideProgress() {
        binding.progressLayout.visibility = View.GONE
        progress = 0
        // Cancelling stops further ticks, and the reset above makes the next startProgress count
        // from 0 again.
        progressTimer.cancel()
    }

    // 上传图片，成功后进行风格化
    fun startUpload() {
        startProgress()
        // The progress bar keeps running from the upload through stylizing, and is hidden only on
        // stylize success or on either failure.
        PublishHelper.uploadMedia(
            File(feedImagePathLocal),
            "moment",
            object: PublishHelper.MediaListener {
                override fun onSuccess(data: MediaData) {
                    stylizing = false
                    stylizeImage(data)
                }

                // Retry passes code 3 to FeedPublishDialogListener, and give up passes the error
                // with code 1 to FeedPublishErrorListener.
                override fun onError(reason: Throwable) {
                    hideProgress()
                    binding.progressLayout.visibility = View.GONE
                    AppCommonDialog(ActivityTracker.current).apply {
                        setTitle("图片风格化失败了")
                        setDesc(reason.message)
                        setNegativeButton("放弃", FeedPublishErrorListener(this@FeedPublishActivity, reason, 1))
                        setSureButton("重试", FeedPublishDialogListener(this@FeedPublishActivity, 3))
                        show()
                    }
                }
            }
        )
    }

    fun stylizeImage(data: MediaData) {
        // Stored so a retry can reuse the uploaded media, and cleared again on success.
        this.mediaData = data
        PublishHelper.transImage(
            data.filename,
            object: PublishHelper.ImageTransListener {
                override fun onSuccess(originGuid: String, guid: String, url: String) {
                    hideProgress()
                    binding.progressLayout.visibility = View.GONE
                    // The stylized result from url replaces the local image in the same view.
                    binding.feedImage.load(url)
                    this@FeedPublishActivity.originGuid = originGuid
                    this@FeedPublishActivity.guid = guid
                    uploadDone = true
                    publishing = false
                    mediaData = null
                }

                override fun onError(reason: Throwable) {
                    Toaster.show("风格化失败，请重试")
                    hideProgress()
                    binding.progressLayout.visibility = View.GONE
                    AppCommonDialog(ActivityTracker.current).apply {
                        setTitle("图片风格化失败了")
                        setDesc(reason.message)
                        setNegativeButton("放弃", FeedPublishErrorListener(this@FeedPublishActivity, reason, 0))
                        // Retry carries the same uploaded data, so stylizing can run again without
                        // a new upload.
                        setSureButton("重试", DialogClickListener(this@FeedPublishActivity, data, 1))
                        show()
                    }
                }
            }
        )
    }

    // 风格化失败后重试: drops the result of the failed try, then stylizes the uploaded image again
    fun clearMedia() {
        // Only these two fields are reset; originGuid, guid and the image shown stay as they were.
        mediaData = null
        uploadDone = false
    }

    fun onMediaSelected(data: MediaData) {
        // Skips the upload and stylizes the given media directly, after replacing the progress
        // timer.
        startProgress()
        stylizeImage(data)
    }

    override fun onBackPressed() {
        // The back button never closes the screen by itself; leaving goes through the dialog's
        // sure button.
        showExitDialog()
    }

    // 从相册选图发布
    @Permissions("android.permission.READ_EXTERNAL_STORAGE")
    private fun publishUseAlbum() {
    }

    // 拍照发布
    @Permissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
    private fun publishUseCamera() {
    }

    companion object
}
