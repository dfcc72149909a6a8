/*
 * Binds the views of the member_also_viewed_item layout into typed fields. inflate inflates the
 * layout, attaches it to a parent if asked, and hands the root to bind. bind resolves the nine
 * child views by id in a fixed order and builds the instance only if each one is found; otherwise
 * it throws, naming the first missing id. The root is held privately and returned by getRoot.
 */
package com.seldenor.databinding;

import Util.CircleImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.seldenor.R;

public final class MemberAlsoViewedItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts any view type for this id.
   */
  @NonNull
  public final View itemdivider;

  @NonNull
  public final LinearLayout linearhorizontal;

  @NonNull
  public final TextView memberCity;

  @NonNull
  public final TextView memberHeight;

  /**
   * The generic lookup result is cast to CircleImageView on assignment, so a view of another type
   * at member_img fails with ClassCastException in bind.
   */
  @NonNull
  public final CircleImageView memberImg;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberReligion;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout viewmorebtn;

  /**
   * Private, so only bind creates instances, and only after all nine views have been found.
   */
  private MemberAlsoViewedItemBinding(@NonNull LinearLayout rootView, @NonNull View itemdivider,
      @NonNull LinearLayout linearhorizontal, @NonNull TextView memberCity,
      @NonNull TextView memberHeight, @NonNull CircleImageView memberImg,
      @NonNull TextView memberName, @NonNull TextView memberReligion,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout viewmorebtn) {
    this.rootView = rootView;
    this.itemdivider = itemdivider;
    this.linearhorizontal = linearhorizontal;
    this.memberCity = memberCity;
    this.memberHeight = memberHeight;
    this.memberImg = memberImg;
    this.memberName = memberName;
    this.memberReligion = memberReligion;
    this.progressBar = progressBar;
    this.viewmorebtn = viewmorebtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberAlsoViewedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberAlsoViewedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root stays the inflated item root and not the parent; when
    // requested, attaching happens on the next line.
    View root = inflater.inflate(R.layout.member_also_viewed_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberAlsoViewedItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break exits this block to the throw below, skipping the constructor call.
    missingId: {
      id = R.id.itemdivider;
      // The order of the lookups decides which id is reported when several views are missing: the
      // earliest one in this sequence wins.
      View itemdivider = ViewBindings.findChildViewById(rootView, id);
      if (itemdivider == null) {
        break missingId;
      }

      id = R.id.linearhorizontal;
      LinearLayout linearhorizontal = ViewBindings.findChildViewById(rootView, id);
      if (linearhorizontal == null) {
        break missingId;
      }

      id = R.id.member_city;
      TextView memberCity = ViewBindings.findChildViewById(rootView, id);
      if (memberCity == null) {
        break missingId;
      }

      id = R.id.member_height;
      TextView memberHeight = ViewBindings.findChildViewById(rootView, id);
      if (memberHeight == null) {
        break missingId;
      }

      id = R.id.member_img;
      CircleImageView memberImg = ViewBindings.findChildViewById(rootView, id);
      if (memberImg == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_religion;
      TextView memberReligion = ViewBindings.findChildViewById(rootView, id);
      if (memberReligion == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewmorebtn;
      LinearLayout viewmorebtn = ViewBindings.findChildViewById(rootView, id);
      if (viewmorebtn == null) {
        break missingId;
      }

      // The cast expects the item layout's root to be a LinearLayout.
      return new MemberAlsoViewedItemBinding((LinearLayout) rootView, itemdivider, linearhorizontal,
          memberCity, memberHeight, memberImg, memberName, memberReligion, progressBar,
          viewmorebtn);
    }
    // Builds the message from the resource name of the last id tried, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
