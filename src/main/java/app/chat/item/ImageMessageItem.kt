/*
 * Binds an image message row, sizing the ImageView from the image's own width and height before
 * loading it. The width is always half the screen width. The height follows the image's aspect
 * ratio but is capped at 4:3 of that width. The source is the local file for own messages that
 * have no remote url yet, and the url otherwise. A tap passes the message and holder to
 * ClickDispatcher with code 2.
 */
package app.chat.item

import com.pelrotia.avatar.R
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.UiUtils
import app.feed2.ClickDispatcher
import app.im.message.ImageMessage
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.framework.ui.ImageLoadStyle
import com.pelrotia.imageloaderx.ext.load

class ImageMessageItem(chatData: ImageMessage) : BaseChatModel<ImageMessageItem.ImageViewHolder>(chatData) {

    override fun onBindExtra(holder: ImageViewHolder) {
        val message = this.chatData as ImageMessage
        val imageView = holder.imageView

        // 根据图片尺寸计算调整后的宽高
        val width = message.width
        val height = message.height
        val maxWidth = UiUtils.getScreenWidth() / 2

        // 4:3的最大高度
        val maxHeight1 = (maxWidth * (4f / 3f)).toInt()
        // 按原图比例缩放后的高度
        val height1 = (height * 1.0f / width * maxWidth).toInt()

        val finalWidth = maxWidth
        val finalHeight = if (maxHeight1 > height1) height1 else maxHeight1

        // 将计算后的宽高设置给ImageView的布局参数
        val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = finalWidth
        layoutParams.height = finalHeight
        // Assigning layoutParams back to the view makes it lay out again at the new size.
        imageView.layoutParams = layoutParams

        loadImage(holder, message)

        // 设置图片点击事件
        imageView.setOnClickListener(ClickDispatcher(message,holder, 2))
    }

    /**
     * 加载图片：自己发送且还没有远程地址时使用本地文件
     * @param holder 视图持有者，用于获取控件
     * @param message 图片消息Bean
     */
    fun  loadImage(
        holder: ImageViewHolder,
        message: ImageMessage,
    ) {
        // For own messages, a null or empty url falls back to localFile. Messages from others
        // always use the url.
        val imageUrl =if(isSelf && TextUtils.isEmpty(message.url)) message.localFile else message.url

        holder.imageView.load(
            url = imageUrl, width = 0, height = 0, defaultResId = R.color.background_f7, cornerRadius = ImageLoadStyle.STANDARD
        )
    }

    public class ImageViewHolder(itemView: View) : ChatViewHolder(itemView) {
        val imageView: ImageView =itemView.findViewById(R.id.ivImage)

        override val contentView:View
            get() = imageView
    }
    companion object {
        const val DEFAULT_SCALE_MODE: Int = 0
    }

    override val otherLayoutRes: Int
        get() = R.layout.item_image_other

    override val selfLayoutRes: Int
        get() = R.layout.item_image_self

    override fun getViewHolderCreator(): IViewHolderCreator<ImageViewHolder> {
        return object : IViewHolderCreator<ImageViewHolder> {
            override fun create(itemView: View): ImageViewHolder {
                // 确保将 itemView 传递给构造函数
                return ImageViewHolder(itemView)
            }
        }
    }
}
