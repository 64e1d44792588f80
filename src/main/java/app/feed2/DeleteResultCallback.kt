/*
 * Shows a toast with the outcome of deleting a feed; only on success does it also post a
 * FeedDeletedEvent carrying the card model.
 */
package app.feed2

import app.feed.FeedDeletedEvent
import com.mm.mmutil.toast.Toaster
import org.greenrobot.eventbus.EventBus

class DeleteResultCallback(private val cellModel: FeedCellModel) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if(success) {
            Toaster.show("删除成功")
            EventBus.getDefault().post(FeedDeletedEvent(cellModel))
        } else {
            Toaster.show("删除失败")
        }
    }
}
