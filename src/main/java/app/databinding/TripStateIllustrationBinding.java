/*
 * Binds the trip illustration layout to a TripStateIllustrationViewModel. inflate or the public
 * constructor maps the layout's views into a nine-slot array and hands five of them to the base
 * class. It then calls j(), which sets dirty bit 4 and calls o(). m() sets bit 1 when the LiveData
 * registered under local id 0 changes, and d() consumes the pending bits to copy the current
 * ViewState into button visibility and the two texts. onClick posts a ShowAlertEvent from the help
 * button, but only in one illustration state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.MutableLiveData;

import app.databinding.ClickHandler;
import app.support.BindingAdapters;
import app.tasks.TextBindingAdapter;
import app.trip.IllustrationType;
import app.trip.ShowAlertEvent;
import app.trip.ViewState;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel;

public final class TripStateIllustrationBinding extends TripStateIllustrationBindingBase implements ClickHandler {

    /**
     * Maps view IDs to array slots 5 to 8 for mapBindings; slots 0 to 4 are cast in the
     * constructor without an entry here.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Bit flags of pending work, read and written only while holding the lock on this: 1 means the
     * illustration LiveData changed, and 4 means a full rebind that also attaches the click
     * listener.
     */
    public long dirtyFlags = -1L;
    public final BindingClickListener clickListener;

    static {
        viewIdToIndex.put(2131427813, 5);
        viewIdToIndex.put(2131427784, 6);
        viewIdToIndex.put(2131427785, 7);
        viewIdToIndex.put(2131428467, 8);
    }

    public static TripStateIllustrationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which is the view the binding needs; it is added to the parent by hand
        // afterwards.
        View view = inflater.inflate(R.layout.fragment_trip_state_illustration, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new TripStateIllustrationBinding(view);
    }

    public TripStateIllustrationBinding(View root) {
        this(root, bindViews(root));
    }

    private TripStateIllustrationBinding(View root, Object[] views) {
        super(null, root,
                (Button) views[4],
                (Button) views[3],
                (ImageView) views[8],
                (TextView) views[2],
                (TextView) views[1]);
        // Views without bindings; only their types are checked.
        Guideline guideline = (Guideline) views[6];
        Guideline guideline1 = (Guideline) views[7];
        ConstraintLayout layout = (ConstraintLayout) views[5];

        this.hideButton.setTag(null);
        this.helpButton.setTag(null);
        ((LinearLayout) views[0]).setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        s(root);

        // The listener must exist before j() runs, because the pass j() asks for sets it on the
        // help button when bit 4 is pending.
        this.clickListener = new BindingClickListener(1, 1, this);
        j();
    }

    private static Object[] bindViews(View view) {
        return mapBindings(null, view, 9, null, viewIdToIndex);
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                MutableLiveData illustrationData = (MutableLiveData) object;
                // Only field id 0 on this LiveData counts as a change; any other id is reported as
                // unhandled.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void d() {
        boolean isHelpButtonVisible = false;
        boolean isButtonHideVisible = false;
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change that arrives mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TripStateIllustrationViewModel trip = this.viewModel;
        String title = null;
        String subtitle = null;
        // Mask 7 covers bits 1, 2 and 4, so both a LiveData change (1) and the initial rebind (4)
        // re-read the ViewState; with no view model or no value, both buttons stay hidden and both
        // texts are set to null.
        if ((dirtyFlags & 7) != 0) {
            MutableLiveData illustrationData = null;
            ViewState viewState = null;
            if (trip != null) {
                illustrationData = trip.illustrationData;
            }

            // The LiveData is handed to t(0, …) even when null; local id 0 is the one m() turns
            // into dirty bit 1.
            t(0, illustrationData);
            if (illustrationData != null) {
                viewState = (ViewState) illustrationData.getValue();
            }

            if (viewState != null) {
                isHelpButtonVisible = viewState.isHelpButtonVisible();
                isButtonHideVisible = viewState.isButtonHideVisible();
                title = viewState.getTitle();
                subtitle = viewState.getSubtitle();
            }
        }

        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.setVisible(this.hideButton, isButtonHideVisible);
            BindingAdapters.setVisible(this.helpButton, isHelpButtonVisible);
            TextBindingAdapter.setText(this.subtitleText, subtitle);
            TextBindingAdapter.setText(this.titleText, title);
        }
        // Only the rebind requested by j() sets bit 4, so the listener is attached on that pass
        // rather than on each LiveData change.
        if ((dirtyFlags & 4) != 0) {
            this.helpButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        o();
    }

    @Override
    public final void onClick(int sourceId) {
        TripStateIllustrationViewModel trip = this.viewModel;
        if (trip == null) return;

        // A null state or any other state does nothing; only AWAITING_SEGWAY_LOCK_LOCKED pushes a
        // new ShowAlertEvent into the view model's events.
        if (trip.state == IllustrationType.AWAITING_SEGWAY_LOCK_LOCKED) {
            ShowAlertEvent showAlertEvent = new ShowAlertEvent();
            trip.events.setValue(showAlertEvent);
        }
    }
}
