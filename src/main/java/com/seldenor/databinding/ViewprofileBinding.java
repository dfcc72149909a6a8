/*
 * Binds the profile skeleton: bind looks up an image, a LinearLayout and three texts under a
 * FrameLayout root in field order and returns them together. The first lookup that comes back
 * empty stops the search, and the exception names that view's id, so only the first of several
 * missing views is reported. TemplateBinding calls bind on its viewprofile child, so a failure
 * here also ends the template's bind.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.seldenor.R;

/**
 * Typed references to the views of the viewprofile layout, the profile skeleton.
 */
public final class ViewprofileBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tempVpProfileImg;

  @NonNull
  public final LinearLayout viewParent;

  @NonNull
  public final TextView vpIdTxt;

  @NonNull
  public final TextView vpNameTxt;

  @NonNull
  public final TextView vpTxtChat;

  private ViewprofileBinding(@NonNull FrameLayout rootView, @NonNull ImageView tempVpProfileImg, @NonNull LinearLayout viewParent, @NonNull TextView vpIdTxt, @NonNull TextView vpNameTxt, @NonNull TextView vpTxtChat) {
    this.rootView = rootView;
    this.tempVpProfileImg = tempVpProfileImg;
    this.viewParent = viewParent;
    this.vpIdTxt = vpIdTxt;
    this.vpNameTxt = vpNameTxt;
    this.vpTxtChat = vpTxtChat;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewprofileBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and a break keeps it, so getResourceName turns it into
    // the name in the message; a layout lacking vpNameTxt, for example, fails after the first
    // three lookups succeed and reports that name.
    missingId: {
      id = R.id.tempVpProfileImg;
      ImageView tempVpProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (tempVpProfileImg == null) {
        break missingId;
      }

      id = R.id.viewParent;
      LinearLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.vpIdTxt;
      TextView vpIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (vpIdTxt == null) {
        break missingId;
      }

      id = R.id.vpNameTxt;
      TextView vpNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (vpNameTxt == null) {
        break missingId;
      }

      id = R.id.vpTxtChat;
      TextView vpTxtChat = ViewBindings.findChildViewById(rootView, id);
      if (vpTxtChat == null) {
        break missingId;
      }

      return new ViewprofileBinding((FrameLayout) rootView, tempVpProfileImg, viewParent, vpIdTxt, vpNameTxt, vpTxtChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
