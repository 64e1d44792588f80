/*
 * Defines the actions in a more-options menu, each with a label and an icon resource. itemView
 * builds the tinted row for an action and wires its click to a callback. operate takes the user
 * acted on. Every constant except DELETE opens a confirmation dialog on the current or top
 * activity. The confirm button gets a UserActionListener with the user and a private action index,
 * and the cancel button gets an ApplyDialogText value.
 */
package app.user.action

import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import app.nav.ItemClickListener
import app.binding.ImageTextBaseBinding
import app.common.UiUtils
import app.util.AppUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.framework.aop.ClickUtils
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.AppCommonDialog
import com.pelrotia.imageloaderx.R
import callback.Callback
import app.session.ActivityTracker
import android.view.View

enum class UserAction(val text: String, private val resId: Int) {
    REPORT_USER("举报", R.mipmap.icon_more_report) {
        // Calls the empty base operate first. The title appends the user's name, so any must be a
        // User or the cast throws.
        override fun operate(any: Any) {
            super.operate(any)
            val act = ActivityTracker.currentOrTopActivity
            val builder = AppCommonDialog(act).apply{
                setTitle(AppUtils.newStringBuilder("是否要举报")
                    .append((any as User).name).toString())
                setSureButton("举报", UserActionListener(any, REPORT_CLICKED))
                setNegativeButton("取消", ApplyDialogText.REPORT_USER_CANCEL)
            }
            builder.show()
            // Hands the dialog to VdsAgent right after show, as every dialog action here does.
            VdsAgent.showDialog(builder)
        }
    },
    BE_BLACK("拉黑", R.mipmap.icon_more_be_black) {
        override fun operate(any: Any) {
            super.operate(any)
            val act = ActivityTracker.currentOrTopActivity
            val builder = AppCommonDialog(act).apply {
                // The title is a leading character, then the user's name, then a suffix. The cast
                // requires a User.
                setTitle(AppUtils.newBuilderFromChar('将').
                    append((any as User).name).append("加入黑名单").toString())
                setSureButton("加入黑名单", UserActionListener(any, BE_BLACK_CLICKED))
                setNegativeButton("取消", ApplyDialogText.BE_BLACK_CANCEL)
                setDesc("加入黑名单后他无法查看你发布的动态，他发布的内容不会出现在动态列表，也无法向你发送消息")
            }
            builder.show()
            VdsAgent.showDialog(builder)
        }
    },
    CANCEL_BLACK("取消拉黑", R.mipmap.icon_more_un_black) {
        override fun operate(any: Any) {
            super.operate(any)
            val act = ActivityTracker.currentOrTopActivity
            val builder = AppCommonDialog(act).apply{
                setTitle(AppUtils.newBuilderFromChar('将').append((any as User).name).append("移除黑名单").toString())
                setSureButton("移除黑名单", UserActionListener(any, CANCEL_BLACK_CLICKED))
                setNegativeButton("取消", ApplyDialogText.CANCEL_BLACK_CANCEL)
            }
            builder.show()
            VdsAgent.showDialog(builder)
        }
    },

    DELETE_FRIEND("删除好友", R.mipmap.icon_delete_friend) {
        override fun operate(any: Any) {
            super.operate(any)
            val act = ActivityTracker.currentOrTopActivity
            val builder = AppCommonDialog(act).apply {
                // This title does not use the user, so any reaches the listener without a cast.
                setTitle("删除好友")
                setSureButton("删除", UserActionListener(any, DELETE_FRIEND_CLICKED))
                setNegativeButton("取消", ApplyDialogText.DELETE_FRIEND_CANCEL)
            }
            builder.show()
            VdsAgent.showDialog(builder)
        }
    },
    /**
     * Has no override, so operate stays the empty default and this entry only supplies a label and
     * icon for itemView.
     */
    DELETE("删除", R.mipmap.icon_more_delete),

    REPORT_ROOM("举报", R.mipmap.icon_more_report) {
        // Unlike the other overrides, this one skips super.operate. The title appends the user's
        // name and a room suffix.
        override fun operate(any: Any) {
            val act = ActivityTracker.currentOrTopActivity
            val builder = AppCommonDialog(act).apply {
                setTitle(AppUtils.newStringBuilder("是否要举报")
                    .append((any as User).name).append("的客厅").toString())
                setSureButton("举报", UserActionListener(any, REPORT_ROOM_CLICKED))
                setNegativeButton("取消", ApplyDialogText.REPORT_ROOM_CANCEL)
            }
            builder.show()
            VdsAgent.showDialog(builder)
        }
    };

    /**
     * If binding fails, returns the bare inflated row with no icon, label or click handler. A null
     * listener is passed on to ItemClickListener unchanged.
     */
    fun itemView(listener: Callback<Void>?): View? {
        val view = UiUtils.inflateLayout(R.layout.item_more_option)
        val binding = DataBindingUtil.bind<ImageTextBaseBinding>(view)?: return view
        binding.iconImage.setImageResource(resId)
        // mutate gives this view its own drawable state, so the tint does not leak to other uses
        // of the same resource.
        val drawable = DrawableCompat.wrap(binding.iconImage.drawable.mutate())
        // Black tint in light mode and white otherwise, so the icon contrasts with the theme.
        if (UiUtils.isLightMode()) {
            DrawableCompat.setTint(drawable, UiUtils.getColorCompat(R.color.black))
        } else {
            DrawableCompat.setTint(drawable, UiUtils.getColorCompat(R.color.white))
        }
        binding.iconImage.setImageDrawable(drawable)
        binding.labelText.text = text
        ClickUtils.click(
            view,
            ItemClickListener(
                listener,
                1
            )
        )
        return view
    }

    open fun operate(any: Any) {}

    /**
     * Each constant is tied to one dialog's confirm button. The values 0 to 4 are all distinct, so
     * the listener can tell every confirmed action apart.
     */
    companion object {
        // Action indices passed to ActionClickListener
        private const val REPORT_CLICKED = 4
        private const val BE_BLACK_CLICKED = 0
        private const val CANCEL_BLACK_CLICKED = 1
        private const val DELETE_FRIEND_CLICKED = 2
        private const val REPORT_ROOM_CLICKED = 3
    }
}
