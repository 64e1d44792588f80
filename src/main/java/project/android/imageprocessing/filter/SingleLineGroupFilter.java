/*
 * Chains the given filters in list order, each feeding the next. The first is registered as the
 * group's entry and the last as its exit. Every filter that supports lookup intensity is collected
 * so that one setIntensity call reaches all of them. An empty list leaves the group with no
 * registered filter.
 */
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.processing.LookUpIntensityInterface;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class SingleLineGroupFilter extends GroupFilter {

	private List<BasicFilter> mFilters;

	private List<LookUpIntensityInterface> mLookUpFilters = new ArrayList<LookUpIntensityInterface>();

	public SingleLineGroupFilter(List<BasicFilter> filters) {
		mFilters = filters;
		if (filters.size() > 0) {
			GLTextureOutputRenderer previous = null;

			BasicFilter initialFilter = filters.get(0);
			BasicFilter terminalFilter = filters.get(filters.size() - 1);

			registerInitialFilter(initialFilter);

			for (int i = 0; i <= filters.size() - 1; i++) {
				BasicFilter currFilter = filters.get(i);

				// Earlier targets are dropped so that each filter feeds only the next one in the
				// chain.
				currFilter.getTargets().clear();

				if (previous != null) {
					previous.addTarget(filters.get(i));
				}

				// This registers only the middle filters. With three filters, only index 1 is
				// registered here, because the ends are registered as initial and terminal.
				if (i > 0 && i < filters.size() - 1) {
					registerFilter(currFilter);
				}

				previous = (BasicFilter) filters.get(i);

				if (currFilter instanceof LookUpIntensityInterface) {
					mLookUpFilters.add((LookUpIntensityInterface) currFilter);
				}
			}

			// The last filter outputs to the group itself, so the group's targets receive the
			// result of the chain.
			terminalFilter.addTarget(this);
			registerTerminalFilter(terminalFilter);
		}
	}

	public synchronized void setIntensity(float intensity) {
		if (mLookUpFilters != null && mLookUpFilters.size() > 0) {
			for (int i = 0; i < mLookUpFilters.size(); i++) {
				mLookUpFilters.get(i).setIntensity(intensity);
			}
		}
	}

	public List<BasicFilter> getFilters() {
		return mFilters;
	}
}
