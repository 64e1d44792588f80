/*
 * Long-click listener: kinds 0 and 1 show a comment cell's operation menu and return true,
 * consuming the press. Other kinds pass owner as a Callback to ClickUtils.handleLongClick and
 * return its result.
 */
package app.feed2;

import android.view.View;

import callback.Callback;

import com.pelrotia.framework.aop.ClickUtils;

/**
 * 长按分发:
 * <p>0 / 1 评论行长按弹操作菜单 / 其他 通用 Callback 长按。
 */
public final class CommentLongClickListener implements View.OnLongClickListener {
    /**
     * owner must be a FeedCommentCell for kinds 0 and 1, and a Callback otherwise.
     */
    public final int kind; public CommentLongClickListener(Object owner, int kind){this.kind=kind;this.owner=owner;}


    @Override public boolean onLongClick(View v) { switch(kind){case 0:
        ((FeedCommentCell) owner).showOperationDialog(); return true;
        case 1: ((FeedCommentCell) owner).showOperationDialog(); return true;
        default: return ClickUtils.handleLongClick((Callback) owner, v); } }

    public final Object owner;
}
