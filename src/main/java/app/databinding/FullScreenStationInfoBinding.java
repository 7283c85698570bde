/*
 * Holds the header's two text views and the title and subtitle strings that the Impl writes on its
 * next pass. The station-prefixed setters only forward to setTitle and setSubtitle, so both naming
 * pairs reach the same dirty bits.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Binding of the included station header (layout full_screen_station_info): a title and a
 * subtitle. Its variables are named title/subtitle in one includer and stationTitle/stationSubtitle
 * in the other; both pairs set the same texts. The BindingImpl is FullScreenStationInfoBindingImpl.
 */
public abstract class FullScreenStationInfoBinding extends BindingBase {
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Written by the setters and read by the Impl during a pass, so the last value set before that
     * pass is the one shown.
     */
    protected String mTitle;
    protected String mSubtitle;

    protected FullScreenStationInfoBinding(Object bindingComponent, View root, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public void setStationTitle(String stationTitle) {
        setTitle(stationTitle);
    }

    public void setStationSubtitle(String stationSubtitle) {
        setSubtitle(stationSubtitle);
    }
}
