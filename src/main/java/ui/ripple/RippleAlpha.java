/*
 * Immutable value holding four ripple alpha levels, one per interaction state, with field-by-field
 * equality, a combined hash and a readable string form.
 */
package ui.ripple;

import executor.BuilderUtils;

public final class RippleAlpha {

    public final float draggedAlpha;

    public final float focusedAlpha;

    public final float hoveredAlpha;

    public final float pressedAlpha;

    public RippleAlpha(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleAlpha)) {
            return false;
        }
        RippleAlpha rippleAlpha = (RippleAlpha) obj;
        // Compares with float ==, so a NaN field never matches another instance, while 0.0f
        // matches -0.0f.
        return this.draggedAlpha == rippleAlpha.draggedAlpha && this.focusedAlpha == rippleAlpha.focusedAlpha && this.hoveredAlpha == rippleAlpha.hoveredAlpha && this.pressedAlpha == rippleAlpha.pressedAlpha;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order: the dragged hash times 31 seeds combineHash with focused,
        // then hovered, and pressed's hash is added last.
        return Float.hashCode(this.pressedAlpha) + BuilderUtils.combineHash(BuilderUtils.combineHash(Float.hashCode(this.draggedAlpha) * 31, this.focusedAlpha, 31), this.hoveredAlpha, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RippleAlpha(draggedAlpha=");
        sb.append(this.draggedAlpha);
        sb.append(", focusedAlpha=");
        sb.append(this.focusedAlpha);
        sb.append(", hoveredAlpha=");
        sb.append(this.hoveredAlpha);
        sb.append(", pressedAlpha=");
        // The output reads RippleAlpha(draggedAlpha=..., focusedAlpha=..., hoveredAlpha=...,
        // pressedAlpha=...) once appendAndClose adds the last value and the closing parenthesis.
        return BuilderUtils.appendAndClose(sb, this.pressedAlpha, ')');
    }
}
