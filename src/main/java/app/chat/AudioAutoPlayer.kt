/*
 * Keeps audio messages in a chat list ready to play. Whenever scrolling settles, it walks the
 * visible rows and starts a download for each received audio item that has no local file and no
 * pending download. Its init hooks the player shared through AudioScrollListener, so each player
 * event posts a ChatTask on the main thread. That task refreshes the visible audio rows, advances
 * to the next message after a clip completes, or marks rows when playback starts. ChatTask reads
 * layoutManager, adapter and modelLookup from this object.
 */
package app.chat

import android.app.Activity
import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.item.AudioMessageItem
import app.common.FileDownloader
import app.im.message.AudioMessage
import app.session.AudioStorage
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.talvetra.kaka.audio.IAudioPlayer
import com.mm.mmutil.task.MomoMainThreadExecutor
import java.io.File

/**
 *  聊天列表语音自动播放，并下载可见的语音
 */
class AudioAutoPlayer(
    var layoutManager: LinearLayoutManager,
    var adapter: SimpleCementAdapter,
    var delegate: Activity,
    val modelLookup: (msgId: String) -> CementModel<*>?
) : AudioScrollListener() {
    override fun playVisibleAudio() {
        var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        var lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Either position is -1 (RecyclerView.NO_POSITION) when nothing is laid out, so an empty
        // list does nothing, and a reversed range returns early.
        if (firstVisibleItem >= 0 && lastVisibleItem >= 0) {
            if (firstVisibleItem > lastVisibleItem) {
                return
            }
            // The post-increment compares the old index, so the loop visits first through last
            // inclusive: with 3 and 5 it handles 3, 4 and 5, then stops.
            do {
                val model = adapter.getModel(firstVisibleItem)
                if (model != null && model is AudioMessageItem) {
                    //不为自己发送的
                    if (!model.isSelf) {
                        val msg = model.chatData
                        //没有本地文件
                        if (msg.localFile.isEmpty() || !File(
                                msg.localFile
                            ).exists()) {
                            // A missing or empty local path means the file must be fetched; the
                            // cast takes the chatData of every received AudioMessageItem to be an
                            // AudioMessage.
                            val audio = msg as AudioMessage
                            //播放队列有该元素可以断定有下载请求
                            val download =
                                FileDownloader.getInstance().hasCallback(audio.url)

                            //没有下载请求进行下载
                            if (!download && audio.url != null) {
                                // The target path and the File given to LocalFileSaveTask both
                                // resolve to audioRoot/im_audio/<conversationId>, and the
                                // directory is created first if absent; the hasCallback check on
                                // the same url keeps a row already being fetched from getting a
                                // second request.
                                FileDownloader.getInstance().download(
                                    audio.url,
                                    File(
                                        AudioStorage.audioRoot(),
                                        "im_audio"
                                    ).also {
                                        if (!it.exists()) {
                                            it.mkdirs()
                                        }
                                    }.let {
                                        val local = File(it, msg.conversationId).absolutePath
                                        local
                                    },
                                    LocalFileSaveTask(msg.chatType, msg.messageId, msg.conversationId, msg.conversationId.let {
                                        File(
                                            AudioStorage.audioRoot(),
                                            "im_audio"
                                        ).also { dir ->
                                            if (!dir.exists()) {
                                                dir.mkdirs()
                                            }
                                        }.let {dir ->
                                            File(dir, it)
                                        }
                                    })
                                )
                            }
                        }
                    }
                }
            } while (firstVisibleItem++ != lastVisibleItem)
        }
    }

    /**
     * The base class already runs playVisibleAudio and resets the keyboard flag on idle, so on
     * idle this override runs the download pass again after that.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //滚动完成后，下载可见的语音
            playVisibleAudio()
        }
    }

    //刷新音频配置
    fun refreshVisibleAudio() {
        // Task type 1 makes ChatTask notify each visible AudioMessageItem with payload 2.
        MomoMainThreadExecutor.post(ChatTask(this, 1))
    }

    /**
     * Registers on the companion player shared by every AudioScrollListener, so the callbacks run
     * against this instance's adapter and layout manager.
     */
    init {
        val stateChangedListener = object : IAudioPlayer.OnStateChangedListener {
            override fun onError(code: Int) {
                refreshVisibleAudio()
            }

            // After a clip ends, rows are refreshed, and then task type 0 looks for the next
            // received audio after currentMsgId to continue auto-play.
            override fun onComplete() {
                refreshVisibleAudio()
                MomoMainThreadExecutor.post(ChatTask(this@AudioAutoPlayer, 0))
            }

            override fun onStop() {
                refreshVisibleAudio()
            }

            // Type 2 matches neither named task constant, so ChatTask takes its else branch and
            // notifies visible audio rows with payload 3.
            override fun onStart() {
                //播放开始命令
                MomoMainThreadExecutor.post(ChatTask(this@AudioAutoPlayer, 2))
            }

            override fun onFinish() {
                refreshVisibleAudio()
            }
        }
        player.setOnStateChangedListener(stateChangedListener)
    }
}
