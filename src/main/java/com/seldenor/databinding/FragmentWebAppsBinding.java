/*
 * Holds the web apps fragment's two views: the web view and the included template, which arrives
 * already wrapped in its own TemplateBinding. A subclass supplies both to the constructor.
 */
package com.seldenor.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWebAppsBinding extends ViewDataBinding {
    @NonNull
    public final TemplateBinding template;

    @NonNull
    public final WebView wvWebApps;

    public FragmentWebAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TemplateBinding template, WebView wvWebApps) {
        super(_bindingComponent, _root, _localFieldCount);
        this.template = template;
        this.wvWebApps = wvWebApps;
    }
}
