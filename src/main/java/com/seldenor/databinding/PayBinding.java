/*
 * Binds the pay layout: bind finds the LinearLayout with id payment under the root and returns it
 * with the root, or throws a NullPointerException naming the payment id when it is absent.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.seldenor.R;

/**
 * Typed references to the views of the pay layout, the payment skeleton.
 */
public final class PayBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout payment;

  private PayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout payment) {
    this.rootView = rootView;
    this.payment = payment;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment;
      LinearLayout payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other view type makes this cast throw
      // ClassCastException.
      return new PayBinding((FrameLayout) rootView, payment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
