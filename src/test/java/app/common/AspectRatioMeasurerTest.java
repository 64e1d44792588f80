/*
 * Checks AspectRatioMeasurer, whose ratio is width over height, against pairs of MeasureSpecs. It
 * also checks that the getters refuse to answer before measure runs.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioMeasurerTest {

    @Test
    public void heightFollowsAnExactWidth() {
        AspectRatioMeasurer measurer = new AspectRatioMeasurer(1.5);
        measurer.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(300, measurer.getMeasuredWidth());
        // 300 / 1.5 = 200, well under the 1000 height limit.
        assertEquals(200, measurer.getMeasuredHeight());
    }

    @Test
    public void neitherExactFitsTheRatioInsideBothLimits() {
        AspectRatioMeasurer measurer = new AspectRatioMeasurer(2.0);
        measurer.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        // A 400 width would need a height of 200, over the 100 limit, so the height takes 100 and
        // the width becomes 100 × 2 = 200.
        assertEquals(200, measurer.getMeasuredWidth());
        assertEquals(100, measurer.getMeasuredHeight());
    }

    @Test
    public void gettersRefuseBeforeMeasure() {
        assertThrows(IllegalStateException.class, () -> new AspectRatioMeasurer(1.0).getMeasuredWidth());
    }
}
