/*
 * Binds the template layout that holds the page skeletons: bind looks up nine children of the root
 * in a fixed order, and for the five included layouts it passes the found view to that layout's
 * own bind, nesting their bindings here. The first lookup that fails stops the search and throws,
 * naming the id being looked for; a nested bind that fails throws its own exception instead. A
 * returned binding has every field set, and nested views are reached through nested bindings, for
 * example matches.pbLoader.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.seldenor.R;

/**
 * Typed references to the views of the template layout, the page skeletons shown while a page loads.
 */
public final class TemplateBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DashlayoutBinding dashlayout;

  @NonNull
  public final MatchesBinding matches;

  @NonNull
  public final PayBinding pay;

  @NonNull
  public final ProgressBar pbWebLoader;

  @NonNull
  public final FrameLayout progressLayout;

  /**
   * Bound from the child with id rlTryAgain; the matches skeleton has its own panel under
   * matchesTryAgain, reached as matches.rlTryAgain.
   */
  @NonNull
  public final RlTryAgainBinding rlTryAgain;

  @NonNull
  public final SearchBinding search;

  @NonNull
  public final ViewprofileBinding viewprofile;

  @NonNull
  public final FrameLayout webTemplate;

  private TemplateBinding(@NonNull FrameLayout rootView, @NonNull DashlayoutBinding dashlayout, @NonNull MatchesBinding matches, @NonNull PayBinding pay, @NonNull ProgressBar pbWebLoader, @NonNull FrameLayout progressLayout, @NonNull RlTryAgainBinding rlTryAgain, @NonNull SearchBinding search, @NonNull ViewprofileBinding viewprofile, @NonNull FrameLayout webTemplate) {
    this.rootView = rootView;
    this.dashlayout = dashlayout;
    this.matches = matches;
    this.pay = pay;
    this.pbWebLoader = pbWebLoader;
    this.progressLayout = progressLayout;
    this.rlTryAgain = rlTryAgain;
    this.search = search;
    this.viewprofile = viewprofile;
    this.webTemplate = webTemplate;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing;
    // the nested binds report their own missing ids through their own exceptions.
    missingId: {
      id = R.id.dashlayout;
      View dashlayoutView = ViewBindings.findChildViewById(rootView, id);
      if (dashlayoutView == null) {
        break missingId;
      }
      // Runs before the later lookups, so a failure inside the dashlayout view surfaces before a
      // missing matches or pay view is even checked.
      DashlayoutBinding dashlayout = DashlayoutBinding.bind(dashlayoutView);

      id = R.id.matches;
      View matchesView = ViewBindings.findChildViewById(rootView, id);
      if (matchesView == null) {
        break missingId;
      }
      // MatchesBinding.bind casts this view to RelativeLayout, while pay, search and viewprofile
      // are cast to FrameLayout by their binds; changing the root type in any of those layouts
      // breaks the matching cast.
      MatchesBinding matches = MatchesBinding.bind(matchesView);

      id = R.id.pay;
      View payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }
      PayBinding pay = PayBinding.bind(payView);

      id = R.id.pbWebLoader;
      ProgressBar pbWebLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoader == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.rlTryAgain;
      View rlTryAgainView = ViewBindings.findChildViewById(rootView, id);
      if (rlTryAgainView == null) {
        break missingId;
      }
      RlTryAgainBinding rlTryAgain = RlTryAgainBinding.bind(rlTryAgainView);

      id = R.id.search;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchBinding search = SearchBinding.bind(searchView);

      id = R.id.viewprofile;
      View viewprofileView = ViewBindings.findChildViewById(rootView, id);
      if (viewprofileView == null) {
        break missingId;
      }
      ViewprofileBinding viewprofile = ViewprofileBinding.bind(viewprofileView);

      id = R.id.webTemplate;
      FrameLayout webTemplate = ViewBindings.findChildViewById(rootView, id);
      if (webTemplate == null) {
        break missingId;
      }

      return new TemplateBinding((FrameLayout) rootView, dashlayout, matches, pay, pbWebLoader, progressLayout, rlTryAgain, search, viewprofile, webTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
