/*
 * Routes the incoming texture by frame timestamp. A frame inside the start–stop window goes to
 * this filter's own targets, which include the inner filter. Any other frame skips the inner
 * filter and goes straight to that filter's targets. Targets added, removed or listed through this
 * class are those of the inner filter, and updateFrameTimestamp must run before each draw for the
 * routing to match the frame.
 */
package project.android.imageprocessing.filter;

import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public class ProcessByTimeFilter extends BasicFilter
		implements OnUpdateFrameTimestamp {
	private long startRenderPts, stopRenderPts;
	private long curFramePts;
	private BasicFilter holdFilter;

	public ProcessByTimeFilter(BasicFilter filter) {
		super();
		if (filter != null) {
			holdFilter = filter;
		} else {
			holdFilter = new BasicFilter() {
				@Override
				public void newTextureReady(int texture,
						GLTextureOutputRenderer source, boolean newData) {
					super.newTextureReady(texture, source, newData);
				}
			};
		}
		// Calls the inherited addTarget, because the override would add the inner filter to
		// itself; this way in-window frames reach the inner filter.
		super.addTarget(holdFilter);
	}

	public void setStartPts(long start) {
		startRenderPts = start;
	}

	public void setStopRenderPts(long stop) {
		stopRenderPts = stop;
	}

	@Override
	public void updateFrameTimestamp(long pts) {
		curFramePts = pts;
	}

	@Override
	public void onDrawFrame() {
		if (holdFilter != null) {
			// The bounds are inclusive. With start 1000 and stop 2000, frames at 1000 and 2000 are
			// processed and a frame at 2001 is not. All three values default to 0, so until they
			// are set only a frame stamped 0 passes.
			if (curFramePts >= startRenderPts && curFramePts <= stopRenderPts) {
				for (GLTextureInputRenderer target : targets) {
					if (null != target) {
						target.newTextureReady(texture_in, this, true);
					}
				}
			} else {
				// The inner filter is bypassed here, and its targets receive the unprocessed input
				// with this filter as the source.
				for (GLTextureInputRenderer target : holdFilter.getTargets()) {
					if (null != target) {
						target.newTextureReady(texture_in, this, true);
					}
				}
			}
		} else {
			super.onDrawFrame();
		}
	}

	@Override
	public synchronized void addTarget(GLTextureInputRenderer newTarget) {
		if (null != holdFilter) {
			holdFilter.addTarget(newTarget);
		} else {
			super.addTarget(newTarget);
		}
	}

	@Override
	public void clearTarget() {
		if (null != holdFilter) {
			holdFilter.clearTarget();
		} else {
			super.clearTarget();
		}
	}

	@Override
	public List<GLTextureInputRenderer> getTargets() {
		if (null != holdFilter) {
			return holdFilter.getTargets();
		} else {
			return super.getTargets();
		}
	}

	@Override
	public void removeTarget(GLTextureInputRenderer renderer) {
		if (null != holdFilter) {
			holdFilter.removeTarget(renderer);
		} else {
			super.removeTarget(renderer);
		}
	}

	@Override
	public void destroy() {
		if (null != holdFilter) {
			holdFilter.destroy();
		}
		super.destroy();
	}
}
