/*
 * Binds the try-again panel: bind finds the TextView with id btnTryAgain under the root and
 * returns it with the root, or throws a NullPointerException naming that id. MatchesBinding and
 * TemplateBinding call it on their own panel views, so a missing button fails their bind too.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.seldenor.R;

/**
 * Typed references to the views of the rl_try_again layout, the panel that offers a reload.
 */
public final class RlTryAgainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTryAgain;

  private RlTryAgainBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTryAgain) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RlTryAgainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      TextView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The panel root must be a RelativeLayout, or this cast throws.
      return new RlTryAgainBinding((RelativeLayout) rootView, btnTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
