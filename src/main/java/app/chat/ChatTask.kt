/*
 * Runnable posted to the main thread by AudioAutoPlayer in response to player events. Type 0
 * advances auto-play: it finds the model after the one for currentMsgId and either plays that
 * item's local file or requests its download. Type 1 and every other type walk the visible rows
 * and notify each audio item with payload 2 or 3. It reads the list through owner and the playback
 * state through AudioScrollListener's companion.
 */
package app.chat

import app.chat.item.AudioMessageItem
import app.common.FileDownloader
import app.im.message.AudioMessage
import app.session.AudioStorage
import java.io.File

class ChatTask(val owner: AudioAutoPlayer, val taskType: Int) : Runnable {
    //任务类型选取下一个model播放
    private val TYPE_PLAY_AUDIO = 0

    //刷新界面audio配置
    private val TYPE_REFRESH_AUDIO_CONFIG = 1

    override fun run() {
        // when compares taskType by value: 0 and 1 hit the named branches, and any other value,
        // such as the 2 posted on playback start, falls into else.
        when (taskType) {
            TYPE_PLAY_AUDIO -> {
                // With autoPlay off, or with no model found for currentMsgId, the task ends
                // without playing anything.
                if (AudioScrollListener.autoPlay) {
                    val model = owner.modelLookup(AudioScrollListener.currentMsgId)
                    if (model == null)
                        return

                    //选取下一个model（列表自旧到新，下一个在其后）
                    val current = owner.adapter.dataModels.indexOf(model)
                    // indexOf returns -1 when the model is missing, kept as -1 here, which this
                    // range check rejects.
                    val index = if (current < 0) -1 else current + 1
                    // An index equal to size means the current model was the last one: with 10
                    // models and current at 9, index 10 is rejected and nothing further plays.
                    if (index >= owner.adapter.dataModels.size || index < 0) {
                        //到达最后一个数据不处理
                    } else {
                        //不为自己发送的下一个model，并且没有播放过
                        val nextModel = owner.adapter.dataModels[index]
                        if (nextModel is AudioMessageItem) {
                            if (!nextModel.isSelf) {
                                val msg = nextModel.chatData
                                val audio = msg as AudioMessage
                                //更换当前正在播放的msgId
                                val msgId = audio.conversationId
                                // currentMsgId moves to the next message's conversationId before
                                // playing or downloading, so the next type 0 task continues from
                                // this item.
                                AudioScrollListener.currentMsgId = msgId

                                // Only an unplayed item with a recorded local path is played at
                                // once and then marked played; an already played item, or one
                                // without a local path, goes to the download branch instead.
                                if (!audio.isPlayed() && msg.localFile.isNotEmpty()) {
                                    //有本地文件直接播放
                                    AudioScrollListener.player.setAudioFile(File(msg.localFile))
                                    AudioScrollListener.player.start()

                                    audio.setAudioPlayed()
                                } else {
                                    //播放队列有该元素可以断定有下载请求
                                    val download = FileDownloader.getInstance().hasCallback(audio.url)

                                    //没有下载请求进行下载
                                    if (!download) {
                                        // The download targets
                                        // audioRoot/im_audio/<conversationId>, creating the
                                        // directory if needed, and LocalFileSaveTask receives a
                                        // File for that same path.
                                        FileDownloader.getInstance().download(
                                            audio.url!!,
                                            File(
                                                AudioStorage.audioRoot(),
                                                "im_audio"
                                            ).also {
                                                if (!it.exists()) {
                                                    it.mkdirs()
                                                }
                                            }.let {
                                                File(it, msg.conversationId).absolutePath
                                            },
                                            LocalFileSaveTask(msg.chatType, msg.messageId, msg.conversationId,msg.conversationId.let {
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
                    }
                }
            }
            // Refresh pass: the visible range is walked inclusively, as in playVisibleAudio, and
            // each AudioMessageItem is notified with payload 2; -1 positions or a reversed range
            // end the pass early.
            TYPE_REFRESH_AUDIO_CONFIG -> {
                var firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition()
                var lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition()
                if (firstVisibleItem >= 0 && lastVisibleItem >= 0) {
                    if (firstVisibleItem > lastVisibleItem) {
                        return
                    }
                    // With first 4 and last 6, the loop notifies rows 4, 5 and 6.
                    do {
                        val model = owner.adapter.getModel(firstVisibleItem)
                        if (model != null && model is AudioMessageItem) {
                            owner.adapter.notifyModelChanged(model, 2)
                        }
                    } while (firstVisibleItem++ != lastVisibleItem)
                }
            }
            //聊天界面启动audio播放
            else -> {
                // Playback-start pass, reached for type 2: the same inclusive walk, notifying
                // visible audio items with payload 3.
                var firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition()
                var lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition()
                if (firstVisibleItem >= 0 && lastVisibleItem >= 0) {
                    if (firstVisibleItem > lastVisibleItem) {
                        return
                    }
                    do {
                        val model = owner.adapter.getModel(firstVisibleItem)
                        if (model != null && model is AudioMessageItem) {
                            owner.adapter.notifyModelChanged(model, 3)
                        }
                    } while (firstVisibleItem++ != lastVisibleItem)
                }
            }
        }
    }
}
