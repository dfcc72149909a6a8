/*
 * Binds the search layout: bind finds the LinearLayout with id searchView under the root and
 * returns it with the root; when that view is absent it throws a NullPointerException carrying the
 * id's resource name.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.seldenor.R;

/**
 * Typed references to the views of the search layout, the search skeleton.
 */
public final class SearchBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout searchView;

  private SearchBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchView;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // TemplateBinding passes the view it found as search, which must therefore be a FrameLayout,
      // or this cast throws ClassCastException.
      return new SearchBinding((FrameLayout) rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
