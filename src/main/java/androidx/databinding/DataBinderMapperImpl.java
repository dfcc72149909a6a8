/*
 * Maps layout ids and layout tags to the generated binding classes, for DataBindingUtil.
 * getDataBinder builds the binding for a view that was inflated from one of the five layouts, and
 * getLayoutId turns a root view's tag into that layout id.
 */
package androidx.databinding;

import android.view.View;

import com.seldenor.R;
import com.seldenor.databinding.ActivityTrustbadgeTabsBindingImpl;
import com.seldenor.databinding.FragmentWebAppsBindingImpl;
import com.seldenor.databinding.PrivacyRowViewBindingImpl;
import com.seldenor.databinding.PrivacyTabFragmentBindingImpl;
import com.seldenor.databinding.TrustBadgeTabViewBindingImpl;

/**
 * DataBindingUtil creates this class by name; a normal build generates it. It maps each
 * data-binding layout of the app to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Returns null for any layout other than the five listed here, so a new data-binding layout
     * must be added here and in getLayoutId.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_trustbadge_tabs) return new ActivityTrustbadgeTabsBindingImpl(component, view);
        if (layoutId == R.layout.trust_badge_tab_view) return new TrustBadgeTabViewBindingImpl(component, view);
        if (layoutId == R.layout.fragment_web_apps) return new FragmentWebAppsBindingImpl(component, view);
        if (layoutId == R.layout.privacy_tab_fragment) return new PrivacyTabFragmentBindingImpl(component, view);
        if (layoutId == R.layout.privacy_row_view) return new PrivacyRowViewBindingImpl(component, view);
        return null;
    }

    /**
     * Multi-root (merge) layouts are not mapped, so this always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A tag has the form "layout/<name>_0". An unknown tag gives 0, which is not a valid
        // layout id.
        switch (tag) {
            case "layout/activity_trustbadge_tabs_0": return R.layout.activity_trustbadge_tabs;
            case "layout/trust_badge_tab_view_0": return R.layout.trust_badge_tab_view;
            case "layout/fragment_web_apps_0": return R.layout.fragment_web_apps;
            case "layout/privacy_tab_fragment_0": return R.layout.privacy_tab_fragment;
            case "layout/privacy_row_view_0": return R.layout.privacy_row_view;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is the data-binding "_all" property; every other id gives null.
        return id == 0 ? "_all" : null;
    }
}
