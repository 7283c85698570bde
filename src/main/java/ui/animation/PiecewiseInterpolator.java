/*
 * Maps animation progress through a table of evenly spaced key values, clamping input outside 0..1
 * and blending the two entries on either side of each point.
 */
package ui.animation;

import android.view.animation.Interpolator;

import executor.BuilderUtils;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] keyValues;
    public final float segmentWidth;

    public PiecewiseInterpolator(float[] values) {
        this.keyValues = values;
        this.segmentWidth = 1.0f / ((float) (values.length - 1));
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] values = this.keyValues;
        // With five values the width is 0.25, and input 0.6 gives index (int) 2.4 = 2 with
        // fraction (0.6 - 0.5) / 0.25 = 0.4. The cap at length - 2 keeps index + 1 in range if
        // rounding reaches the last entry.
        int index = Math.min((int) (((float) (values.length - 1)) * input), values.length - 2);
        float step = this.segmentWidth;
        float start = values[index];
        // Blend between the two neighbouring table entries.
        return BuilderUtils.lerp(values[index + 1], start, (input - (((float) index) * step)) / step, start);
    }
}
