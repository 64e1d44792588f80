/*
 * Builds a two-tab BaseTabGroupActivity by hand and checks tab switching. TwoTabs maps Page to the
 * FIRST tab view and OtherPage to SECOND, and lays out the tabcontent and tabwidget views the base
 * class looks up before selecting the first tab. Clicking SECOND must make an OtherPage current
 * and visible while the first page is hidden. Clicking it again must keep the same fragment
 * instance.
 */
package com.pelrotia.framework.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mm.mmutil.app.AppContext;
import com.pelrotia.framework.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTabGroupActivityTest {
    /**
     * Generated once when the class loads, so the two tab views get ids that do not clash with ids
     * from layouts.
     */
    static final int FIRST = View.generateViewId();
    static final int SECOND = View.generateViewId();

    public static class Page extends BaseTabOptionFragment {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /**
     * A subclass only so that the test can tell the two pages apart by type.
     */
    public static class OtherPage extends Page {
    }

    public static class TwoTabs extends BaseTabGroupActivity {
        @Override
        public TabSpec[] getTabs() {
            return new TabSpec[]{new TabSpec(Page.class, FIRST), new TabSpec(OtherPage.class, SECOND)};
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that the base setup runs under an
            // AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.tabcontent);
            LinearLayout widget = new LinearLayout(this);
            widget.setId(R.id.tabwidget);
            // Each tab view carries the id its TabSpec names, which is how a click is matched to a
            // page.
            for (int id : new int[]{FIRST, SECOND}) {
                View tab = new View(this);
                tab.setId(id);
                widget.addView(tab);
            }
            root.addView(content);
            root.addView(widget);
            setContentView(root);
            // selectTab runs after setContentView, since the content and tab views must exist
            // first.
            selectTab(0);
        }
    }

    @Before
    public void setUp() {
        // what App sets at start
        AppContext.sContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tappingATabShowsItsPageAndHidesTheOther() {
        TwoTabs activity = Robolectric.buildActivity(TwoTabs.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseTabOptionFragment first = activity.currentFragment;
        // The first page must be exactly Page; the extra !instanceof check is needed because
        // OtherPage extends Page.
        assertTrue(first instanceof Page && !(first instanceof OtherPage));
        assertTrue(first.isTabVisible());

        activity.findViewById(SECOND).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.currentFragment instanceof OtherPage);
        assertTrue(activity.currentFragment.isTabVisible());
        assertTrue(first.isHidden());
        assertFalse(first.isTabVisible());

        BaseTabOptionFragment second = activity.currentFragment;
        activity.findViewById(SECOND).performClick();
        // A second click on the selected tab keeps its fragment instead of building a new one.
        assertSame(second, activity.currentFragment);
    }
}
