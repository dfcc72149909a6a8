/*
 * Binds the views of the media_selection layout into typed fields, so callers can reach them
 * without repeated id lookups. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or they call bind directly on a root that is already inflated. bind
 * looks up the twelve child views by id in a fixed order and builds the instance only when every
 * one is found. The first absent view ends the search and raises an exception naming its id. Every
 * field then refers to a view inside the root that getRoot returns.
 */
package com.seldenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.seldenor.R;

public final class MediaSelectionBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView cameraImg;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ConstraintLayout layoutTakePhoto;

  @NonNull
  public final ConstraintLayout layoutUploadPhoto;

  /**
   * The guidelines are looked up like the other views, so bind fails if either guideline id is
   * absent from the layout.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView txtTakePhoto;

  @NonNull
  public final TextView txtUploadInfo;

  @NonNull
  public final TextView txtUploadPhoto;

  @NonNull
  public final ImageView uploadImg;

  /**
   * Private, so bind is the only path to an instance, and bind calls this only after all twelve
   * lookups returned non-null views.
   */
  private MediaSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowRight,
      @NonNull ImageView cameraImg, @NonNull ImageView imgArrowRight, @NonNull ImageView imgClose,
      @NonNull ConstraintLayout layoutTakePhoto, @NonNull ConstraintLayout layoutUploadPhoto,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull TextView txtTakePhoto, @NonNull TextView txtUploadInfo,
      @NonNull TextView txtUploadPhoto, @NonNull ImageView uploadImg) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.cameraImg = cameraImg;
    this.imgArrowRight = imgArrowRight;
    this.imgClose = imgClose;
    this.layoutTakePhoto = layoutTakePhoto;
    this.layoutUploadPhoto = layoutUploadPhoto;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.txtTakePhoto = txtTakePhoto;
    this.txtUploadInfo = txtUploadInfo;
    this.txtUploadPhoto = txtUploadPhoto;
    this.uploadImg = uploadImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the layout's own root rather than the parent,
    // which bind needs; attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.media_selection, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break jumps past the return to the throw below, so control reaches the return only if
    // all twelve lookups succeed.
    missingId: {
      id = R.id.arrow_right;
      // A null result means no view with this id exists under rootView; the lookup does not check
      // rootView itself.
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.camera_img;
      ImageView cameraImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraImg == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_take_photo;
      ConstraintLayout layoutTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakePhoto == null) {
        break missingId;
      }

      id = R.id.layout_upload_photo;
      ConstraintLayout layoutUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadPhoto == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.txt_take_photo;
      TextView txtTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtTakePhoto == null) {
        break missingId;
      }

      id = R.id.txt_upload_info;
      TextView txtUploadInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadInfo == null) {
        break missingId;
      }

      id = R.id.txt_upload_photo;
      TextView txtUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadPhoto == null) {
        break missingId;
      }

      id = R.id.upload_img;
      ImageView uploadImg = ViewBindings.findChildViewById(rootView, id);
      if (uploadImg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; if it were another type, this line
      // would throw ClassCastException after all lookups had passed.
      return new MediaSelectionBinding((ConstraintLayout) rootView, arrowRight, cameraImg,
          imgArrowRight, imgClose, layoutTakePhoto, layoutUploadPhoto, leftGuideline,
          rightGuideline, txtTakePhoto, txtUploadInfo, txtUploadPhoto, uploadImg);
    }
    // id still holds the id of the failed lookup; for example, if img_close is missing, the
    // message ends with the name of that resource, in the form package:id/img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
