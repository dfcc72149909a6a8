/*
 * Binds the matches layout: bind looks up a LinearLayout, a ProgressBar and a try-again panel
 * under the given root, wraps the panel in its own RlTryAgainBinding, and returns them together. A
 * lookup that finds nothing ends the search at once and throws, so a returned binding always holds
 * all four views.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.seldenor.R;

/**
 * Typed references to the views of the matches layout, the matches skeleton.
 */
public final class MatchesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout matchesview;

  @NonNull
  public final ProgressBar pbLoader;

  /**
   * Comes from the child with id matchesTryAgain, not rlTryAgain, so it is a separate panel from
   * the one TemplateBinding binds directly.
   */
  @NonNull
  public final RlTryAgainBinding rlTryAgain;

  private MatchesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout matchesview, @NonNull ProgressBar pbLoader, @NonNull RlTryAgainBinding rlTryAgain) {
    this.rootView = rootView;
    this.matchesview = matchesview;
    this.pbLoader = pbLoader;
    this.rlTryAgain = rlTryAgain;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was looking for,
    // so the exception below names that view.
    missingId: {
      id = R.id.matchesview;
      LinearLayout matchesview = ViewBindings.findChildViewById(rootView, id);
      if (matchesview == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.matchesTryAgain;
      View rlTryAgainView = ViewBindings.findChildViewById(rootView, id);
      if (rlTryAgainView == null) {
        break missingId;
      }
      RlTryAgainBinding rlTryAgain = RlTryAgainBinding.bind(rlTryAgainView);

      return new MatchesBinding((RelativeLayout) rootView, matchesview, pbLoader, rlTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
