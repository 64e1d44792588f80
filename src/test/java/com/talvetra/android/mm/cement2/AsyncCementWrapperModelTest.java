/*
 * Checks AsyncCementWrapperModel with a Child model inside a Wrapper model, both built from
 * BuilderContext states. Two wrappers are the same item and the same content when their own states
 * and their children's states match, and a different child state alone makes the content differ.
 * Binding the wrapper through _bindData must bind the child to the wrapper holder's child holder.
 * A plain Object as state is refused with IllegalArgumentException.
 */
package com.talvetra.android.mm.cement2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A wrapper row around a child row, each built from a data-class state. */
@RunWith(RobolectricTestRunner.class)
public class AsyncCementWrapperModelTest {

    static class Child extends AsyncCementModel<BuilderContext, CementViewHolder> {
        /**
         * Set by bindData, so the test can see which holder the child was bound to.
         */
        CementViewHolder boundTo;

        Child(BuilderContext state) {
            super(state);
        }

        @Override
        public int getLayoutRes() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public IViewHolderCreator<CementViewHolder> getViewHolderCreator() {
            return CementViewHolder::new;
        }

        @Override
        public void bindData(CementViewHolder holder) {
            boundTo = holder;
        }
    }

    static class Wrapper extends AsyncCementWrapperModel<Object, CementWrapperViewHolder<CementViewHolder>, CementViewHolder> {
        Wrapper(Object state, Child child) {
            super(state, child);
        }

        @Override
        public int getLayoutRes() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public WrapperViewHolderCreator<CementWrapperViewHolder<CementViewHolder>, CementViewHolder> getViewHolderCreator() {
            // The wrapper holder and its child holder are built over the same view.
            return view -> new CementWrapperViewHolder<>(view, new CementViewHolder(view));
        }
    }

    private static BuilderContext state(String key, Object value) {
        // A BuilderContext over a one-entry map, so two states compare by that single key and
        // value.
        return new BuilderContext(Collections.singletonMap(key, value));
    }

    @Test
    public void aWrapperRowIsBuiltComparedByItsStatesAndBindsItsChild() {
        Wrapper first = new Wrapper(state("row", 1), new Child(state("name", "a")));
        Wrapper same = new Wrapper(state("row", 1), new Child(state("name", "a")));
        Wrapper otherChild = new Wrapper(state("row", 1), new Child(state("name", "b")));

        assertTrue(first.isItemTheSame(same));
        assertTrue(first.isContentTheSame(same));
        // The wrapper states are equal here and only the child's "name" differs, yet the content
        // compares unequal.
        assertFalse(first.isContentTheSame(otherChild));

        CementWrapperViewHolder<CementViewHolder> holder =
                first.getViewHolderCreator().create(new View(RuntimeEnvironment.getApplication()));
        first._bindData(holder);
        // The child must have been bound to the very holder the wrapper holder carries, not to a
        // new one.
        assertSame(holder.getChildViewHolder(), ((Child) first.getChild()).boundTo);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aStateThatIsNoDataClassIsRefused() {
        // The child gets a valid empty BuilderContext, so the refusal can only come from the
        // wrapper's Object state.
        new Wrapper(new Object(), new Child(new BuilderContext()));
    }
}
