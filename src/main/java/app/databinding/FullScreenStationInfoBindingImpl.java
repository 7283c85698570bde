/*
 * Binds the station header's title and subtitle from plain strings, using a bit mask so each
 * setter rewrites only its own view. Each setter stores its string, raises its bit and requests a
 * rebind. d takes and clears the mask under the lock, then writes only the flagged texts.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tasks.TextBindingAdapter;

public final class FullScreenStationInfoBindingImpl extends FullScreenStationInfoBinding {

    /** Bit 1 title, 2 subtitle, 4 full rebind. */
    public long mDirtyFlags = -1L;

    public FullScreenStationInfoBindingImpl(View root) {
        this(root, mapBindings(null, root, 3, null, null));
    }

    private FullScreenStationInfoBindingImpl(View root, Object[] bindings) {
        super(null, root, (TextView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void j() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean h() {
        return mDirtyFlags != 0;
    }

    @Override
    public void d() {
        long dirtyFlags;
        // Taken and cleared under the lock, so a setter running during the writes raises its bit
        // again for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 5 covers bits 1 and 4. Flags of 2, a subtitle-only change, skip the title because 2
        // & 5 is 0, while the initial -1 matches every mask and writes both texts.
        if ((dirtyFlags & 5L) != 0) {
            TextBindingAdapter.setText(titleText, mTitle);
        }
        if ((dirtyFlags & 6L) != 0) {
            TextBindingAdapter.setText(subtitleText, mSubtitle);
        }
    }
}
