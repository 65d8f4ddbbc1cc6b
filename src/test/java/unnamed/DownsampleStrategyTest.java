/*
 * Checks the scale factor and the rounding mode that each DownsampleStrategy constant gives for
 * fixed sizes. One helper asserts both for the same four dimensions, and a last test checks the
 * defaults the option carries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DownsampleStrategy.SampleSizeMode;

/**
 * Tests {@link DownsampleStrategy} on SDK 35, where {@link DownsampleStrategy#IS_KITKAT_OR_NEWER}
 * is true.
 */
@RunWith(RobolectricTestRunner.class)
public class DownsampleStrategyTest {

    /**
     * Float slack for factors such as 0.375 that come from a division.
     */
    private static final float DELTA = 1e-6f;

    private static void assertStrategy(DownsampleStrategy strategy, int sourceWidth,
            int sourceHeight, int targetWidth, int targetHeight, float factor,
            SampleSizeMode rounding) {
        assertEquals(factor,
                strategy.getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight),
                DELTA);
        assertEquals(rounding,
                strategy.getRounding(sourceWidth, sourceHeight, targetWidth, targetHeight));
    }

    @Test
    public void eachStrategyScales1000x800Into300x300AsDocumented() {
        // 1000x800 into 300x300 gives a width ratio of 0.3 and a height ratio of 0.375. Fitting
        // inside takes the smaller ratio, 0.3, and filling the box takes the larger, 0.375.
        assertStrategy(DownsampleStrategy.FIT_CENTER, 1000, 800, 300, 300, 0.3f,
                SampleSizeMode.QUALITY);
        assertStrategy(DownsampleStrategy.CENTER_OUTSIDE, 1000, 800, 300, 300, 0.375f,
                SampleSizeMode.QUALITY);
        assertStrategy(DownsampleStrategy.CENTER_INSIDE, 1000, 800, 300, 300, 0.3f,
                SampleSizeMode.QUALITY);
        // AT_LEAST and AT_MOST answer powers of two. 0.5 keeps both sides at or above 300
        // (500x400), while 0.25 keeps both at or below it (250x200), with MEMORY rounding.
        assertStrategy(DownsampleStrategy.AT_LEAST, 1000, 800, 300, 300, 0.5f,
                SampleSizeMode.QUALITY);
        assertStrategy(DownsampleStrategy.AT_MOST, 1000, 800, 300, 300, 0.25f,
                SampleSizeMode.MEMORY);
        assertStrategy(DownsampleStrategy.NONE, 1000, 800, 300, 300, 1f,
                SampleSizeMode.QUALITY);
    }

    @Test
    public void sourceSmallerThanTargetIsNotScaled() {
        // A 100x80 source already fits inside 300x300, so none of these enlarge it and the factor
        // stays exactly 1.
        assertEquals(1f, DownsampleStrategy.AT_LEAST.getScaleFactor(100, 80, 300, 300), 0f);
        assertEquals(1f, DownsampleStrategy.AT_MOST.getScaleFactor(100, 80, 300, 300), 0f);
        assertStrategy(DownsampleStrategy.CENTER_INSIDE, 100, 80, 300, 300, 1f,
                SampleSizeMode.QUALITY);
    }

    @Test
    public void atMostKeepsRatioThatIsAlreadyPowerOfTwo() {
        // 600 over 300 is already 2, so AT_MOST gives exactly 0.5 and does not drop a further
        // power.
        assertEquals(0.5f, DownsampleStrategy.AT_MOST.getScaleFactor(600, 600, 300, 300), 0f);
    }

    @Test
    public void optionDefaultsToCenterOutside() {
        assertSame(DownsampleStrategy.CENTER_OUTSIDE, DownsampleStrategy.DEFAULT);
        assertSame(DownsampleStrategy.DEFAULT, DownsampleStrategy.OPTION.defaultValue);
    }
}
