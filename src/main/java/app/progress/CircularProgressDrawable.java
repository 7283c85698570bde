/*
 * Draws an animated circular progress ring on an Android canvas, with an optional arrowhead at the
 * arc's end. A RingState object holds the ring's trims (the arc's start and end as fractions of a
 * turn), its rotation, colors and paints; a repeating ValueAnimator reports progress to
 * RingUpdateListener and RingAnimatorListener, which receive both this drawable and the ring.
 * applyAnimationStep maps a progress value in 0..1 onto new trims, ring rotation and color. draw
 * reads only the ring state and the drawable's own rotation, so state changes show after
 * invalidateSelf. start captures the current trims as starting values before running, and stop
 * resets them to zero.
 */
package app.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import executor.MathUtils;
import ui.animation.PiecewiseInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    public static final PiecewiseInterpolator MATERIAL_INTERPOLATOR = new PiecewiseInterpolator();
    /**
     * Single-entry default palette; with one entry the next-color index wraps back to 0, so color
     * blending returns the same color.
     */
    public static final int[] COLORS = new int[]{-16777216};


    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public final RingState ring;
    public final ValueAnimator animator;
    public final Resources resources;
    /**
     * Set by start when the ring already shows an arc; applyAnimationStep uses it to choose
     * between shrinking that arc and the normal grow-and-shrink cycle.
     */
    public boolean started;
    /**
     * Whole-drawable rotation in degrees applied in draw, separate from the ring's own rotation,
     * which is a fraction of a turn.
     */
    public float rotation;
    /**
     * Added to the progress value in applyAnimationStep before scaling by 216 degrees; for
     * example, offset 2 at progress 0.5 gives 540 degrees.
     */
    public float rotationOffset;

    public CircularProgressDrawable(final Context context) {
        // Dereferences context, so a null argument fails here with NullPointerException before any
        // state is built.
        context.getClass();
        this.resources = context.getResources();
        final RingState ring = new RingState();
        this.ring = ring;
        ring.colors = CircularProgressDrawable.COLORS;
        ring.setColorIndex(0);
        ring.strokeWidth = 2.5f;
        ring.arcPaint.setStrokeWidth(2.5f);
        this.invalidateSelf();
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new RingUpdateListener(this, ring));
        // Repeat count -1 and mode 1 are ValueAnimator.INFINITE and RESTART: the 0-to-1 run
        // repeats from 0 until cancelled.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setInterpolator(CircularProgressDrawable.LINEAR_INTERPOLATOR);
        animator.addListener(new RingAnimatorListener(this, ring));
        this.animator = animator;
    }

    /**
     * Holds the color fixed for the first three quarters of a cycle, then blends toward the next
     * palette entry over the last quarter, one ARGB channel at a time. Example: progress 0.875
     * gives fraction 0.5, so a channel going from 0x20 to 0x60 lands on 0x40.
     */
    public static void interpolateColor(final float interpolatedTime, final RingState ringState) {
        if (interpolatedTime > 0.75f) {
            final float fraction = (interpolatedTime - 0.75f) / 0.25f;
            final int[] mColors = ringState.colors;
            final int mColorIndex = ringState.colorIndex;
            final int startColor = mColors[mColorIndex];
            final int nextIndex = (mColorIndex + 1) % mColors.length;
            final int endColor = mColors[nextIndex];
            // Each channel is shifted and then masked with 0xFF, so the sign of the packed color
            // does not leak into the alpha value.
            final int mCurrentColor = startColor >> 24 & 0xFF;
            final int mCurrentColor2 = startColor >> 16 & 0xFF;
            final int mCurrentColor3 = startColor >> 8 & 0xFF;
            final int mCurrentColor4 = startColor & 0xFF;
            ringState.currentColor = (mCurrentColor + (int)(fraction * ((endColor >> 24 & 0xFF) - mCurrentColor)) << 24 | mCurrentColor2 + (int)(fraction * ((endColor >> 16 & 0xFF) - mCurrentColor2)) << 16 | mCurrentColor3 + (int)(fraction * ((endColor >> 8 & 0xFF) - mCurrentColor3)) << 8 | mCurrentColor4 + (int)(fraction * ((endColor & 0xFF) - mCurrentColor4)));
        }
        else {
            ringState.currentColor = ringState.colors[ringState.colorIndex];
        }
    }

    /**
     * While started, the arc's start moves up to 0.01 short of its captured end and the ring
     * rotation moves toward the next whole-number target. Otherwise the normal cycle runs: the
     * first half grows the end away from a fixed start, and the second half pulls the start up
     * behind a fixed end, with arc lengths of 0.01 plus 0.79 times the interpolator's output. A
     * progress of exactly 1 with reset false changes nothing.
     */
    public final void applyAnimationStep(final float interpolatedTime, final RingState ringState, final boolean reset) {
        if (this.started) {
            interpolateColor(interpolatedTime, ringState);
            // Example: a starting rotation of 0.5 gives floor(0.625) + 1 = 1 as the target.
            final float targetRotation = (float)(Math.floor(ringState.startingRotation / 0.8f) + 1.0);
            final float startingStartTrim = ringState.startingStartTrim;
            final float startingEndTrim = ringState.startingEndTrim;
            // Example: captured trims 0.2 and 0.7 at progress 0.5 give a start of (0.7 - 0.01 -
            // 0.2) * 0.5 + 0.2 = 0.445.
            ringState.startTrim = (startingEndTrim - 0.01f - startingStartTrim) * interpolatedTime + startingStartTrim;
            ringState.endTrim = startingEndTrim;
            final float startingRotation = ringState.startingRotation;
            ringState.rotation = MathUtils.interpolate(targetRotation, startingRotation, interpolatedTime, startingRotation);
        }
        else if (interpolatedTime != 1.0f || reset) {
            final float startingRotation = ringState.startingRotation;
            final PiecewiseInterpolator mMaterialInterpolator = CircularProgressDrawable.MATERIAL_INTERPOLATOR;
            float startTrim;
            float endTrim;
            if (interpolatedTime < 0.5f) {
                startTrim = ringState.startingStartTrim;
                endTrim = startTrim + (mMaterialInterpolator.getInterpolation(interpolatedTime / 0.5f) * 0.79f + 0.01f);
            }
            else {
                endTrim = ringState.startingStartTrim + 0.79f;
                startTrim = endTrim - ((1.0f - mMaterialInterpolator.getInterpolation((interpolatedTime - 0.5f) / 0.5f)) * 0.79f + 0.01f);
            }
            // The ring advances about 0.21 of a turn per cycle on top of the captured starting
            // rotation.
            final float ringRotation = 0.20999998f * interpolatedTime + startingRotation;
            final float mRotationCount = this.rotationOffset;
            // Only this branch updates the drawable's rotation; the started branch leaves its last
            // value in place.
            this.rotation = (interpolatedTime + mRotationCount) * 216.0f;
            ringState.startTrim = startTrim;
            ringState.endTrim = endTrim;
            ringState.rotation = ringRotation;
        }
    }

    /**
     * Converts the dp sizes to pixels with the display density; for example, stroke 3 at density 2
     * gives 6 px. Arrow sizes are truncated to whole pixels, and the color index is reset to the
     * start of the palette.
     */
    public final void setSizeParameters(final float centerRadius, final float strokeWidth, final float arrowWidth, final float arrowHeight) {
        final DisplayMetrics displayMetrics = this.resources.getDisplayMetrics();
        final float density = displayMetrics.density;
        final float scaledStrokeWidth = strokeWidth * density;
        final RingState ring = this.ring;
        ring.strokeWidth = scaledStrokeWidth;
        ring.arcPaint.setStrokeWidth(scaledStrokeWidth);
        ring.centerRadius = centerRadius * density;
        ring.setColorIndex(0);
        ring.arrowWidth = (int)(arrowWidth * density);
        ring.arrowHeight = (int)(arrowHeight * density);
    }

    public final void setSize(final int size) {
        // Size 0 selects the larger preset; every other value selects the smaller one.
        if (size == 0) {
            this.setSizeParameters(11.0f, 3.0f, 12.0f, 6.0f);
        }
        else {
            this.setSizeParameters(7.5f, 2.5f, 10.0f, 5.0f);
        }
        this.invalidateSelf();
    }

    @Override
    public final void draw(final Canvas canvas) {
        final Rect bounds = this.getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        final RingState ring = this.ring;
        final RectF arcBounds = ring.arcBounds;
        final float centerRadius = ring.centerRadius;
        // With a center radius set, this is the radius to the stroke's outer edge; without one,
        // the ring is fitted into the bounds, leaving room for half the stroke or half the scaled
        // arrow width, whichever is larger. Example: 100 by 80 bounds, stroke 4, arrow width 10
        // and scale 1 give 40 - 5 = 35.
        float max = ring.strokeWidth / 2.0f + centerRadius;
        if (centerRadius <= 0.0f) {
            max = Math.min(bounds.width(), bounds.height()) / 2.0f - Math.max(ring.arrowWidth * ring.arrowScale / 2.0f, ring.strokeWidth / 2.0f);
        }
        arcBounds.set(bounds.centerX() - max, bounds.centerY() - max, bounds.centerX() + max, bounds.centerY() + max);
        final float startTrim = ring.startTrim;
        final float ringRotation = ring.rotation;
        // Trims and ring rotation are fractions of a turn, so they are scaled by 360; for example,
        // start trim 0.1 with rotation 0.25 gives 126 degrees, and the sweep works out to (endTrim
        // - startTrim) * 360.
        final float startAngle = (startTrim + ringRotation) * 360.0f;
        final float sweepAngle = (ring.endTrim + ringRotation) * 360.0f - startAngle;
        final Paint arcPaint = ring.arcPaint;
        arcPaint.setColor(ring.currentColor);
        arcPaint.setAlpha(ring.alpha);
        final float mInsideRadius = ring.strokeWidth / 2.0f;
        // The backing circle is drawn on bounds shrunk by half the stroke width, then the bounds
        // are restored so the arc uses the unshrunk oval.
        arcBounds.inset(mInsideRadius, mInsideRadius);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f, ring.circlePaint);
        arcBounds.inset(-mInsideRadius, -mInsideRadius);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        if (ring.showArrow) {
            Path mRingCenterRadius = ring.arrowPath;
            // The arrow path is created once with even-odd fill and reset on later frames, so each
            // draw rebuilds the triangle from the origin.
            if (mRingCenterRadius == null) {
                ring.arrowPath = new Path();
                mRingCenterRadius = ring.arrowPath;
                mRingCenterRadius.setFillType(Path.FillType.EVEN_ODD);
            }
            else {
                mRingCenterRadius.reset();
            }
            final float min = Math.min(arcBounds.width(), arcBounds.height());
            final float mArrowHeight = ring.arrowWidth * ring.arrowScale / 2.0f;
            ring.arrowPath.moveTo(0.0f, 0.0f);
            ring.arrowPath.lineTo(ring.arrowWidth * ring.arrowScale, 0.0f);
            final Path arrowPath = ring.arrowPath;
            final float mArrowWidth = ring.arrowWidth;
            final float arrowScale = ring.arrowScale;
            arrowPath.lineTo(mArrowWidth * arrowScale / 2.0f, ring.arrowHeight * arrowScale);
            final Path offsetPath = ring.arrowPath;
            // Centers the triangle's base on the right-hand point of the arc oval, half a stroke
            // below center; the rotation below then carries it to the arc's end angle.
            final float offsetX = arcBounds.centerX() + min / 2.0f - mArrowHeight;
            final float centerY = arcBounds.centerY();
            final float strokeWidth = ring.strokeWidth;
            offsetPath.offset(offsetX, centerY + strokeWidth / 2.0f);
            ring.arrowPath.close();
            final Paint arrowPaint = ring.arrowPaint;
            arrowPaint.setColor(ring.currentColor);
            arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            // Rotating by startAngle + sweepAngle places the arrow at the arc's leading end; the
            // inner save and restore undo this rotation, leaving the outer one in force.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(ring.arrowPath, arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the ring covers only part of its bounds.
        return -3;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void setAlpha(final int alpha) {
        this.ring.alpha = alpha;
        this.invalidateSelf();
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        // Only the arc paint gets the filter; the circle and arrow paints keep their colors.
        this.ring.arcPaint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    @Override
    public final void start() {
        // Cancelling first stops a running cycle, so its updates can't overwrite the starting
        // values captured next.
        this.animator.cancel();
        final RingState ring = this.ring;
        final float startTrim = ring.startTrim;
        ring.startingStartTrim = startTrim;
        final float endTrim = ring.endTrim;
        ring.startingEndTrim = endTrim;
        ring.startingRotation = ring.rotation;
        // An arc that is already visible is first shrunk over the shorter 666 ms run; an empty
        // ring is reset to zero and runs the full 1332 ms cycle.
        if (endTrim != startTrim) {
            this.started = true;
            this.animator.setDuration(666L);
            this.animator.start();
        }
        else {
            ring.setColorIndex(0);
            final RingState ring2 = this.ring;
            ring2.startingStartTrim = 0.0f;
            ring2.startingEndTrim = 0.0f;
            ring2.startingRotation = 0.0f;
            ring2.startTrim = 0.0f;
            ring2.endTrim = 0.0f;
            ring2.rotation = 0.0f;
            this.animator.setDuration(1332L);
            this.animator.start();
        }
    }

    @Override
    public final void stop() {
        // Resets both rotations, hides the arrow and zeroes the trims and starting values, then
        // invalidates so the next frame draws an empty ring.
        this.animator.cancel();
        this.rotation = 0.0f;
        final RingState ring = this.ring;
        if (ring.showArrow) {
            ring.showArrow = false;
        }
        ring.setColorIndex(0);
        final RingState ring2 = this.ring;
        ring2.startingStartTrim = 0.0f;
        ring2.startingEndTrim = 0.0f;
        ring2.startingRotation = 0.0f;
        ring2.startTrim = 0.0f;
        ring2.endTrim = 0.0f;
        ring2.rotation = 0.0f;
        this.invalidateSelf();
    }
}
