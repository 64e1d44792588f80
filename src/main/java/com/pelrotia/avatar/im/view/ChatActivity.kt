/*
 * Runs one IM conversation screen, chosen by the ChatArgs in the launch intent, on a ChatViewModel
 * taken from a shared account store. onCreate reads the arguments, which triggers initChat. It
 * then inflates the binding, registers with EventBus, builds the audio auto-player and event
 * hooks, wires the views, observes the ViewModel and loads data, in that order. Incoming messages
 * and saved audio files arrive as main-thread EventBus events, filtered to this conversation or to
 * a known message model. Picked or cropped images go to processCroppedImage, and onPause and
 * onDestroy stop playback, save the draft and release the recorder and the bus.
 */
package com.pelrotia.avatar.im.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.AudioAutoPlayer
import app.chat.AudioScrollListener
import app.chat.MessageModelFactory
import com.galravan.photon.im.PhotonIMMessage
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.pelrotia.avatar.R
import app.im.message.AudioMessage
import com.pelrotia.commonuitl.ext.Args.ChatArgs
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.base.BaseToolbarActivity
import com.yalantis.ucrop.UCrop
import app.binding.ScreenBaseBinding as ActivityChatBinding
import event.LocalFileSavedEvent
import event.IMMessageEvent as ReceiveMsgEvent
import app.chat.item.AudioMessageItem
import app.chat.listeners.ChatClickListener
import app.chat.listeners.ChatInfoClickHook
import app.chat.listeners.ChatLiveDataObserver
import app.chat.listeners.AudioTouchListener as ChatTouchListener
import app.chat.listeners.LoadMoreScrollListener
import app.chat.listeners.MessageLongClickHook
import app.chat.listeners.MessageResendClickHook
import app.chat.listeners.VideoRecordTitleListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.player.VideoViewHolder
import recorder.VideoRecorder
import app.account.AccountViewModelStore
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.handleReceivedMessage
import app.chat.viewmodel.initChat
import app.chat.viewmodel.processCroppedImage
import app.chat.viewmodel.refreshChatPartnerData
import app.chat.viewmodel.saveDraft
import android.net.Uri
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 聊天详情页面
 */
class ChatActivity : BaseToolbarActivity() {

    /**
     * The join-point signatures name methods by string, so renaming openCameraAudioPermission,
     * requestAudioPermission or selectImageSend means updating these strings too.
     */
    companion object {
        private val factory = Factory("ChatActivity.kt", ChatActivity::class.java)

        /** Join points and cached @Permissions of the three permission-gated methods below. */
        @JvmField
        val openCameraAudioJoinPoint: JoinPoint.StaticPart = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("11", "openCameraAudioPermission", "com.pelrotia.avatar.im.view.ChatActivity", "", "", "", "void"),
            0
        )

        @JvmField
        val requestAudioJoinPoint: JoinPoint.StaticPart = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("11", "requestAudioPermission", "com.pelrotia.avatar.im.view.ChatActivity", "", "", "", "void"),
            0
        )

        @JvmField
        val selectImageJoinPoint: JoinPoint.StaticPart = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("11", "selectImageSend", "com.pelrotia.avatar.im.view.ChatActivity", "", "", "", "void"),
            0
        )

        @JvmField
        var openCameraAudioAnnotation: Annotation? = null

        @JvmField
        var requestAudioAnnotation: Annotation? = null

        @JvmField
        var selectImageAnnotation: Annotation? = null
    }

    lateinit var binding: ActivityChatBinding

    val layoutManager = LinearLayoutManager(this)

    var adapter = SimpleCementAdapter()

    /**
     * The ViewModel is looked up in AccountViewModelStore's store with its factory instead of this
     * activity's own store, so it is not tied to this activity's lifetime.
     */
    val viewModel: ChatViewModel by ViewModelLazy(
        ChatViewModel::class,
        { AccountViewModelStore.viewModelStore },
        { AccountViewModelStore.factory }
    )

    lateinit var chatRecyclerViewHelper: AudioAutoPlayer

    /**
     * Maps message ids to item models; the auto-player lambda and onAudioFileComplete both look
     * models up through it.
     */
    val messageModelMapper = MessageModelFactory()

    val videoRecorder = VideoRecorder()

    var isAutoScroll = true

    var isPendingSend: Boolean = false

    /**
     * A non-null value first calls initChat with its type and partner, then is stored; null only
     * clears the field. onCreate and onNewIntent both assign through here, so each conversation
     * switch re-initialises the ViewModel before data load.
     */
    var chatArgs: ChatArgs? = null
        set(value) {
            value?.also {
                viewModel.initChat(value.chatType, value.chatWith)
            }
            field = value
        }

    var cachedText: String? = null

    /**
     * This is a field initializer because result launchers must be registered before the activity
     * starts. Like onActivityResult, it routes successful crops to handleCropResult and UCrop
     * errors to handleCropError.
     */
    val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                handleCropResult(result.data!!)
            } else if (result.resultCode == UCrop.RESULT_ERROR && result.data != null) {
                handleCropError(result.data!!)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = intent.extras
        // The extras key is ChatActivity's Class.toString(), the word "class" followed by the full
        // name, and onNewIntent reads with the same key. Missing extras leave chatArgs null.
        chatArgs = b?.getParcelable(ChatActivity::class.java.toString())
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_chat
        ) as ActivityChatBinding
        EventBus.getDefault().register(this)
        // This must exist before initView, which adds it as a scroll listener; reading the
        // lateinit field earlier would throw.
        chatRecyclerViewHelper = AudioAutoPlayer(
            layoutManager,
            adapter,
            this
        ) { messageId -> messageModelMapper.getModel(messageId) }
        adapter.addEventHook(MessageLongClickHook(this))
        adapter.addEventHook(MessageResendClickHook(this))
        adapter.addEventHook(ChatInfoClickHook(this))
        initView()
        initViewModel()
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK is acted on only with UCrop.REQUEST_CROP, while RESULT_ERROR is handled for
        // any request code.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                handleCropResult(data)
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            handleCropError(data)
        }
    }

    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        val isOriginal = UCrop.getOutputIMOriginal(result)
        // Nothing happens when UCrop returns no output Uri. Without chatArgs the call falls back
        // to chat type 1 and an empty partner id.
        if (null != resultUri) {
            viewModel.processCroppedImage(
                resultUri,
                isOriginal,
                chatArgs?.chatType ?: 1,
                chatArgs?.chatWith ?: ""
            )
        }
    }

    private fun handleCropError(result: Intent) {
        UCrop.getError(result)
    }


    private fun initViewModel() {

        // Each LiveData gets its own ChatLiveDataObserver bound to this activity and a distinct
        // integer. Observing with this activity as lifecycle owner stops deliveries once it is
        // destroyed, even though the ViewModel lives in the shared store.
        viewModel.chatUser.observe(this, ChatLiveDataObserver(this, 2))
        viewModel.errorMessage.observe(this, ChatLiveDataObserver(this, 3))
        viewModel.loadState.observe(this, ChatLiveDataObserver(this, 4))
        viewModel.messageStatus.observe(this, ChatLiveDataObserver(this, 5))
        viewModel.sendingMessage.observe(this, ChatLiveDataObserver(this, 6))
        viewModel.messageInserted.observe(this, ChatLiveDataObserver(this, 7))
        viewModel.chatListLiveData.observe(this, ChatLiveDataObserver(this, 0))
        viewModel.statusText.observe(this, ChatLiveDataObserver(this, 1))
    }

    /**
     * Runs from onCreate and again from onNewIntent after a conversation switch, refreshing
     * partner data and reloading the list for the current chatArgs.
     */
    fun initData() {
        viewModel.refreshChatPartnerData()
        viewModel.loadChatList("")
    }

    private fun initView() {
        binding.mixInputLayout.beVisible()
        binding.textInputLayout.beGone()
        binding.titleBar.setOnTitleBarListener(VideoRecordTitleListener(this))
        binding.audioMode.setOnTouchListener(ChatTouchListener(this))
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // 视频录制
        videoRecorder.bindPreview(binding.textureView)
        binding.audioRecordView.setRecordListener(VideoRecordTitleListener(this))
        binding.recyclerView.addOnScrollListener(chatRecyclerViewHelper)
        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(this))
        // One ChatClickListener class serves all four buttons, told apart by the integer passed
        // with each.
        binding.send.setOnClickListener(ChatClickListener(this, 0))
        binding.textMode.setOnClickListener(ChatClickListener(this, 1))
        binding.changMode.setOnClickListener(ChatClickListener(this, 2))
        binding.imageMode.setOnClickListener(ChatClickListener(this, 3))
    }

    // Shows the message list again and hides the recording views.
    fun hideRecordingViews() {
        binding.recyclerView.beVisible()
        binding.audioModeText.text = "按住说话"
        binding.buttonLeft.beGone()
        binding.buttonRight.beGone()
        binding.audioMode.setBackgroundResource(R.drawable.shape_round14_white)
        binding.recording.beGone()
        binding.textureView.beGone()
        binding.surfaceViewLayout.beGone()
    }

    fun scrollToBottom() {
        // The last index is itemCount - 1; with 20 items this scrolls to position 19.
        layoutManager.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onBackPressed() {
        binding.fullBg.transitionName = ""
        super.onBackPressed()
    }


    override fun onResume() {
        super.onResume()

    }


    override fun onPause() {
        super.onPause()
        // Audio and video playback live in static fields, so they are reset when the screen
        // pauses. The current audio id is cleared and the player stopped, the draft is saved from
        // the input box, and the static video view is destroyed and dropped.
        AudioScrollListener.currentMsgId = ""
        AudioScrollListener.player.stop()
        viewModel.saveDraft(binding.inputEditText.text.toString())
        VideoViewHolder.videoView?.onDestroy()
        VideoViewHolder.videoView = null
    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes the register in onCreate. cancelAllRunnables drops main-thread runnables queued
        // with this activity's hashCode as tag.
        EventBus.getDefault().unregister(this)
        videoRecorder.release()
        MomoMainThreadExecutor.cancelAllRunnables(this.hashCode())
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Missing arguments, or arguments naming the same type and partner, leave the screen as it
        // is. Otherwise the chatArgs setter re-inits the chat and initData reloads.
        val args: ChatArgs =
            intent?.extras?.getParcelable(ChatActivity::class.java.toString()) ?: return
        if (chatArgs?.chatType == args.chatType && chatArgs?.chatWith == args.chatWith) return
        chatArgs = args
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioFileComplete(audioFileCompleteEvent: LocalFileSavedEvent) {
        // Unknown message ids and non-audio models are ignored; an AudioMessageItem's AudioMessage
        // receives the saved local file.
        val model = messageModelMapper.getModel(audioFileCompleteEvent.messageId) ?: return
        if (model is AudioMessageItem) {
            (model.chatData as AudioMessage).setLocalFile(audioFileCompleteEvent.localFile)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: ReceiveMsgEvent) {
        val message: PhotonIMMessage = event.message
        // Only messages whose chat type and partner both match the open conversation reach the
        // ViewModel; all others are dropped.
        if (message.chatType != chatArgs?.chatType) {
            return
        }
        if (message.chatWith != chatArgs?.chatWith) {
            return
        }
        viewModel.handleReceivedMessage(message)
    }

    @Permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
    fun openCameraAudioPermission() {

    }

    @Permissions("android.permission.RECORD_AUDIO")
    fun requestAudioPermission() {

    }

    /** There is no crop screen in the app, so picked images are sent as they are. */
    fun cropImage(uris: List<Uri>) {
        // Each Uri is sent on its own with the original flag false and the same chatArgs fallbacks
        // as handleCropResult.
        uris.forEach {
            viewModel.processCroppedImage(it, false, chatArgs?.chatType ?: 1, chatArgs?.chatWith ?: "")
        }
    }

    @Permissions("android.permission.READ_EXTERNAL_STORAGE")
    fun selectImageSend() {
        // The single picked result is wrapped in a list so it takes the same path through
        // cropImage.
        Intents.selectImages(this, 1) {
            cropImage(listOf(it))
        }
    }

}
