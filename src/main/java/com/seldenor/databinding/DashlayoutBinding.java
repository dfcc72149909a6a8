/*
 * Looks up each required view of the dashboard layout by id and packs them into one immutable
 * holder. bind is the only way in, since the constructor is private. The lookups run in a fixed
 * order inside a labelled block, and the first missing view breaks out to a throw that names that
 * view. The try-again section is an include bound by its own binding class.
 */
package com.seldenor.databinding;

import Util.CircleImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.seldenor.R;
import com.seldenor.view.webapps.LoaderView;

/**
 * Typed references to the views of the dashlayout layout, the dashboard skeleton.
 */
public final class DashlayoutBinding {
  /**
   * Reached through getRoot. bind casts the passed view to RelativeLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dashboardheader;

  @NonNull
  public final ImageView ivPremiumTag;

  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LoaderView l1;

  @NonNull
  public final LoaderView l2;

  @NonNull
  public final LoaderView l3;

  @NonNull
  public final LoaderView l4;

  @NonNull
  public final LinearLayout llDashLoader;

  @NonNull
  public final RlTryAgainBinding rlTryAgain;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPromoLbl;

  /**
   * Every argument has already passed a null check in bind, so all fields are non-null.
   */
  private DashlayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dashboardheader, @NonNull ImageView ivPremiumTag, @NonNull CircleImageView ivProfilePic, @NonNull LoaderView l1, @NonNull LoaderView l2, @NonNull LoaderView l3, @NonNull LoaderView l4, @NonNull LinearLayout llDashLoader, @NonNull RlTryAgainBinding rlTryAgain, @NonNull TextView tvName, @NonNull TextView tvPromoLbl) {
    this.rootView = rootView;
    this.dashboardheader = dashboardheader;
    this.ivPremiumTag = ivPremiumTag;
    this.ivProfilePic = ivProfilePic;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.llDashLoader = llDashLoader;
    this.rlTryAgain = rlTryAgain;
    this.tvName = tvName;
    this.tvPromoLbl = tvPromoLbl;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashlayoutBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up, so after a break it names the view
    // that was missing.
    int id;
    // Reaching the return at the end of this block means every view was found. Any break skips the
    // return and falls through to the throw.
    missingId: {
      id = R.id.dashboardheader;
      LinearLayout dashboardheader = ViewBindings.findChildViewById(rootView, id);
      if (dashboardheader == null) {
        break missingId;
      }

      id = R.id.ivPremiumTag;
      ImageView ivPremiumTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumTag == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.l1;
      LoaderView l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LoaderView l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LoaderView l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      LoaderView l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.llDashLoader;
      LinearLayout llDashLoader = ViewBindings.findChildViewById(rootView, id);
      if (llDashLoader == null) {
        break missingId;
      }

      // The include is looked up under dashTryAgain, not rlTryAgain. Its children are resolved by
      // RlTryAgainBinding.bind rather than by the checks here.
      id = R.id.dashTryAgain;
      View rlTryAgainView = ViewBindings.findChildViewById(rootView, id);
      if (rlTryAgainView == null) {
        break missingId;
      }
      RlTryAgainBinding rlTryAgain = RlTryAgainBinding.bind(rlTryAgainView);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPromoLbl;
      TextView tvPromoLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoLbl == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast fails with ClassCastException instead of
      // the missing-view error.
      return new DashlayoutBinding((RelativeLayout) rootView, dashboardheader, ivPremiumTag, ivProfilePic, l1, l2, l3, l4, llDashLoader, rlTryAgain, tvName, tvPromoLbl);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. For
    // example, an absent tvName gives a name ending in "id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
