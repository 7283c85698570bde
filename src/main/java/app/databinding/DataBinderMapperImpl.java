/*
 * Maps layouts to bindings for DataBindingUtil and knows a single layout,
 * full_screen_station_info. getDataBinder builds FullScreenStationInfoBindingImpl for that layout
 * id, or for a root view that carries its tag, and getLayoutId turns that tag back into the layout
 * id. Any other layout, any multi-root layout and any BR id gets null or 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.talrebex.jalritia.R;

/**
 * The app's layout-to-binding map, used by DataBindingUtil for included layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Matched by the included root's tag too, since one includer names the layout by its raw id.
        if (layoutId == R.layout.full_screen_station_info || "layout/full_screen_station_info_0".equals(view.getTag())) {
            return new FullScreenStationInfoBindingImpl(view);
        }
        // Null tells the runtime that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 marks a tag that this mapper does not know.
        return "layout/full_screen_station_info_0".equals(tag) ? R.layout.full_screen_station_info : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
