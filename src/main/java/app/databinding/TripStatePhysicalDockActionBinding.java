/*
 * Binds the physical dock action screen to a TripStatePhysicalDockActionViewModel and drives an
 * included FullScreenStationInfoBinding. d() reads the tripState LiveData and splits its
 * ViewState2 into station, main and sponsor parts. It pushes these into buttons, texts, the
 * sponsor image and the included binding. h(), j() and r() forward to the included binding, so its
 * pending work, rebinds and lifecycle owner follow this one. Dirty bits: 1 for an included-binding
 * change, 2 for a tripState change, 8 for a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.databinding.BindingBase.LayoutIncludes;
import app.sponsor.CounterState;
import app.support.BindingAdapters;
import app.tasks.TextBindingAdapter;
import app.trip.MainViewState;
import app.trip.StationViewState;
import app.trip.ViewState2;
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel;

public final class TripStatePhysicalDockActionBinding extends TripStatePhysicalDockActionBindingBase {

    /**
     * One include entry: layout 0 places "full_screen_station_info" into view slot 6, and
     * viewIdToIndex puts one more view at slot 7.
     */
    public static final LayoutIncludes includes = new LayoutIncludes(8);
    public static final SparseIntArray viewIdToIndex;
    /**
     * Starts at 0 because the constructor sets nothing here; work is pending only after j() or m()
     * sets a bit.
     */
    public long dirtyFlags;

    static {
        includes.addIncludes(0, new String[]{"full_screen_station_info"}, new int[]{6}, new int[]{2131624063});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131427639, 7);
    }

    @Override
    public final void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TripStatePhysicalDockActionViewModel viewModel = this.viewModel;
        boolean displayWakeupNotice = false;
        boolean displayHideButton = false;
        String stationTitle = null;
        String stationSubtitle = null;
        String dockNumber = null;
        String message = null;
        boolean sponsorVisible = false;
        int sponsorColor = 0;

        // Mask 14 covers bits 2, 4 and 8 but not 1, so a change reported only by the included
        // binding skips re-reading the trip state here.
        if ((dirtyFlags & 14) != 0) {
            LiveData viewStateLiveData = null;
            ViewState2 viewState = null;
            StationViewState station = null;
            MainViewState main = null;
            CounterState sponsor = null;

            if (viewModel != null) {
                viewStateLiveData = viewModel.tripState;
            }
            // tripState goes to t(1, …), and local id 1 is the one m() maps to dirty bit 2.
            t(1, viewStateLiveData);
            if (viewStateLiveData != null) viewState = (ViewState2) viewStateLiveData.getValue();
            // Each null level keeps the defaults declared above: booleans false, strings null and
            // sponsor color 0, which hides the hide button, wakeup notice and sponsor image.
            if (viewState != null) {
                station = viewState.station;
                main = viewState.main;
                sponsor = viewState.sponsor;
            }
            if (station != null) {
                stationTitle = station.stationTitle;
                stationSubtitle = station.stationSubtitle;
            }
            if (main != null) {
                displayWakeupNotice = main.displayWakeupNotice;
                dockNumber = main.dockNumber;
                message = main.message;
                displayHideButton = main.displayHideButton;
            }
            if (sponsor != null) {
                sponsorColor = sponsor.color;
                sponsorVisible = sponsor.visible;
            }
        }

        if ((dirtyFlags & 14) != 0) {
            BindingAdapters.setVisible(hideButton, displayHideButton);
            BindingAdapters.setVisible(wakeupNotice, displayWakeupNotice);
            BindingAdapters.setColor(sponsorImage, sponsorColor);
            BindingAdapters.setVisible(sponsorImage, sponsorVisible);
            stationInfo.setStationSubtitle(stationSubtitle);
            stationInfo.setStationTitle(stationTitle);
            TextBindingAdapter.setText(dockNumberText, dockNumber);
            TextBindingAdapter.setText(messageText, message);
        }

        // Called on every pass, whatever bits were pending.
        this.stationInfo.e();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        // Local id 0 is the included binding and id 1 the tripState LiveData; anything else is
        // reported as unhandled.
        if (localFieldId == 0) {
            return onChangeViewModelStationInfo((FullScreenStationInfoBinding) object, fieldId);
        } else if (localFieldId == 1) {
            return onChangeViewModelTripState((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        // Pending work in the included binding also counts, so a pass is due even when this
        // class's own flags are clear.
        if (this.stationInfo.h()) return true;
        return false;
    }

    @Override
    public final void j() {
        synchronized (this) {
            // Bit 8 alone falls inside mask 14, so the next d() re-reads everything; the included
            // binding is reset through its own j() before o() runs.
            this.dirtyFlags = 8L;
        }
        this.stationInfo.j();
        o();
    }

    @Override
    public final void r(LifecycleOwner owner) {
        // The included binding gets the same lifecycle owner as this one.
        super.r(owner);
        this.stationInfo.r(owner);
    }

    private boolean onChangeViewModelStationInfo(FullScreenStationInfoBinding stationInfo, int field) {
        // Field 0 on the included binding sets bit 1, which d() never tests; it only makes h()
        // report pending work.
        if (field == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTripState(LiveData tripState, int field) {
        // Field 0 on the LiveData sets bit 2, which is inside mask 14, so the next d() re-reads
        // the ViewState2.
        if (field == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public TripStatePhysicalDockActionBinding(Object bindingComponent, View root, Button button, TextView textView,
            ImageView imageView, FullScreenStationInfoBinding stationInfo, TextView textView2, TextView textView3) {
        super(bindingComponent, root, button, textView, imageView, stationInfo, textView2, textView3);
    }
}
