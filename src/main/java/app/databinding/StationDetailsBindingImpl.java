/*
 * Implements the station details binding. The constructor maps the sheet's views by id into array
 * slots, hands them to the base and requests a first bind. Setters and change callbacks only set
 * bits in mDirtyFlags and request a rebind. d() clears the flags, passes the description LiveData
 * to t with id 0, and copies its current title into titleView.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.availability.StationDescriptionViewState;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel;

/**
 * The station details sheet's binding: the title is bound to the view model's
 * stationDescriptionViewState; the notice, lists and price rows are set by StationDetailsFragment
 * itself. The views are found by id.
 */
public final class StationDetailsBindingImpl extends StationDetailsBindingBase {

    /**
     * Maps each view id to its slot, 1 to 6, in the array that mapBindings fills. The constructor
     * reads slot 0 as the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.station_details_chevron, 1);
        sViewsWithIds.put(R.id.station_details_title, 2);
        sViewsWithIds.put(R.id.station_details_list, 3);
        sViewsWithIds.put(R.id.station_details_first_price_matrix, 4);
        sViewsWithIds.put(R.id.station_details_second_price_matrix, 5);
        sViewsWithIds.put(R.id.station_details_vehicles, 6);
    }

    /** Bit 1: the view model changed; bit 2: full rebind; bit 4: the description changed. */
    public long mDirtyFlags = -1L;

    public StationDetailsBindingImpl(View root) {
        // Seven slots: the root plus the six views in sViewsWithIds.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private StationDetailsBindingImpl(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3],
                (LinearLayout) bindings[4], (LinearLayout) bindings[5], (RecyclerView) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Until d() first runs, h() reports pending work, because mDirtyFlags starts non-zero.
        invalidateAll();
    }

    @Override
    public void setViewModel(StationDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Updated under the instance lock, because h() and d() read and clear the flags under
            // the same lock. The OR keeps any bits already pending.
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void j() {
        synchronized (this) {
            // Replaces every pending bit with the full-rebind bit. d() rebinds everything
            // whichever bit is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean h() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean m(int localFieldId, int fieldId, Object object) {
        // Only field 0 is tracked; any other id is reported as unhandled by returning false.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void d() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        LiveData<StationDescriptionViewState> description = mViewModel != null ? mViewModel.getStationDescriptionViewState() : null;
        t(0, description);
        StationDescriptionViewState state = description != null ? description.getValue() : null;
        // A missing view model, LiveData or current value each leads to null text, which clears
        // the title.
        titleView.setText(state != null ? state.getTitleText() : null);
    }
}
