/*
 * Attaches a bubble for a key once the anchor is ready to draw. If the manager still has the key,
 * it reads the anchor's window frame and visible rect, and adds a full-screen overlay to the
 * window's content view. It then binds a new BubbleView and the overlay to the key's entry, and
 * schedules a BubbleShowTask for the overlay's pre-draw. invoke returns Boolean.FALSE on every
 * path.
 */
package com.pelrotia.framework.ui.bubble;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import app.common.PreDrawListener;
import app.common.MainThread;
import kotlin.jvm.functions.Function0;

public final class BubbleAttachTask implements Function0 {
	public final BubbleManager manager;
	public final String key;
	public final View anchor;
	public final BubbleBuilder builder;

	@Override
	public final Object invoke() {
		BubbleManager manager = this.manager;
		String key = this.key;
		View anchor = this.anchor;
		BubbleBuilder builder = this.builder;

		// A key dismissed before this runs produces no overlay at all.
		if(manager.hasBubble(key)) {
			Rect rect = new Rect();
			// rect receives the window's visible display frame, and anchorRect receives the
			// anchor's visible bounds in window coordinates.
			anchor.getWindowVisibleDisplayFrame(rect);
			Rect localRect = new Rect();
			anchor.getLocalVisibleRect(localRect);
			Rect anchorRect = new Rect();
			anchor.getGlobalVisibleRect(anchorRect);
			View rootView = anchor.getRootView();
			if(rootView != null) {
				// android.R.id.content is the frame holding the activity's layout, so the overlay
				// covers that layout.
				rootView = rootView.findViewById(android.R.id.content);
				if(rootView instanceof ViewGroup) {
					// Full-screen overlay that hosts the bubble
					FrameLayout frameLayout = new FrameLayout(anchor.getContext());
					frameLayout.setBackgroundColor(builder.backgroundColor);
					((ViewGroup)rootView).addView(frameLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					BubbleView bubbleView = new BubbleView(anchor.getContext());
					boolean attachSuccess = false;
					BubbleManager.BubbleEntry bubbleEntry = manager.bubbles.get(key);
					if(bubbleEntry != null) {
						bubbleEntry.bubble = bubbleView;
						// The entry holds the overlay only weakly, so the entry alone does not
						// keep the overlay's view hierarchy alive.
						bubbleEntry.anchor = new WeakReference(frameLayout);
						attachSuccess = true;
					}
					if(attachSuccess) {
						if(builder.clickToDismiss) {
							// With clickToDismiss set, a tap anywhere on the overlay dismisses
							// this key's bubble.
							frameLayout.setOnClickListener((View.OnClickListener) (new BubbleDismissListener(manager, key)));
						}
						BubbleShowTask task = new BubbleShowTask(this.manager, key, frameLayout, anchorRect, rect, bubbleView, builder, (View)rootView);
						Handler handler = MainThread.handler;
						ViewTreeObserver observer = frameLayout.getViewTreeObserver();
						// The show step waits for the overlay's pre-draw, which follows its first
						// layout, so the overlay has its full-screen size by then.
						observer.addOnPreDrawListener(new PreDrawListener(observer, task));
					}
				}
			}

		}
		return Boolean.FALSE;
	}

	public BubbleAttachTask(BubbleManager manager, String key, View anchor, BubbleBuilder builder) {
		this.manager = manager;
		this.key = key;
		this.anchor = anchor;
		this.builder = builder;
	}
}
