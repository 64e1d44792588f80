/*
 * Receives a value cast to int[] and schedules a BubbleAttachTask for the anchor view's next
 * pre-draw. When the key is still live, it then invalidates the view, which requests a draw pass
 * and so the pre-draw.
 */
package com.pelrotia.framework.ui.bubble;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.util.Consumer;

import app.common.PreDrawListener;
import app.common.MainThread;

public final class BubbleShowConsumer implements Consumer {
	public final BubbleManager manager;
	public final View view;
	public final String key;
	public final BubbleBuilder builder;
	@Override
	public final void accept(Object value) {
		// The value must be an int[], or the cast throws ClassCastException.
		this.accept((int[]) value);
	}

	public final void accept(int[] otherIds) {
		BubbleAttachTask task = new BubbleAttachTask(this.manager, key, view, builder);
		Handler handler = MainThread.handler;
		// Attach the bubble once the anchor is about to be drawn
		ViewTreeObserver observer = this.view.getViewTreeObserver();
		observer.addOnPreDrawListener(new PreDrawListener(observer, task));
		// A key dismissed in the meantime gets no redraw request, and the attach task then finds
		// no bubble.
		if(this.manager.hasBubble(key)) {
			this.view.invalidate();
		}
	}

	public BubbleShowConsumer(BubbleManager manager, View view, String key, BubbleBuilder builder) {
		this.manager = manager;
		this.view = view;
		this.key = key;
		this.builder = builder;
	}
}
