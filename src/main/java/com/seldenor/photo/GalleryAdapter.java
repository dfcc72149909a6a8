/*
 * Backs an album's picture grid. Each tile is an ImageView loaded by Glide and tinted when chosen.
 * A tap calls toggle, which applies single choice in profile picture mode or a cap of maxSelection
 * otherwise, redraws, and, outside profile picture mode, reports the count to a
 * ChooseProfilePicture host. The selection lives in the shared CustomGallery items, and
 * getSelected and getProfilePictureSelection read it back from them.
 */
package com.seldenor.photo;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an album in a grid. A tap chooses a picture, up to the most allowed; in profile
 * picture mode one picture is the chosen one.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Activity activity;
    private final int maxSelection;
    private final List<CustomGallery> pictures;
    private final boolean profilePictureMode;

    public GalleryAdapter(Activity activity, int maxSelection, List<CustomGallery> pictures, boolean profilePictureMode) {
        this.activity = activity;
        this.maxSelection = maxSelection;
        // A null list becomes an empty one so counts and loops never see null. A given list is
        // shared, not copied, so clear() empties the caller's list too.
        this.pictures = pictures == null ? new ArrayList<>() : pictures;
        this.profilePictureMode = profilePictureMode;
    }

    /** The chosen pictures, in grid order. */
    public ArrayList<CustomGallery> getSelected() {
        ArrayList<CustomGallery> selected = new ArrayList<>();
        for (CustomGallery picture : pictures) if (picture.isSeleted) selected.add(picture);
        return selected;
    }

    /** Every picture, the chosen profile picture first. */
    public ArrayList<Uri> getProfilePictureSelection() {
        ArrayList<Uri> paths = new ArrayList<>();
        // Each chosen picture is inserted at index 0 and so goes first; with several chosen, the
        // last one in grid order ends up first. Example: grid A, B*, C gives B, A, C.
        for (CustomGallery picture : pictures)
            if (picture.isSeleted) paths.add(0, picture.sdcardPath);
            else paths.add(picture.sdcardPath);
        return paths;
    }

    public void clear() {
        pictures.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Chooses or un-chooses a picture and tells the screen the count. */
    public void toggle(int position) {
        CustomGallery picture = pictures.get(position);
        if (profilePictureMode) {
            // In profile picture mode a tap always selects the tapped picture and clears all
            // others, so a second tap does not un-choose it.
            for (CustomGallery other : pictures) other.isSeleted = other == picture;
        } else if (picture.isSeleted || getSelected().size() < maxSelection) {
            // Un-choosing is always allowed, and choosing only while below the cap. Example: with
            // maxSelection 3 and 3 chosen, a tap on a fourth picture is ignored.
            picture.isSeleted = !picture.isSeleted;
        }
        notifyDataSetChanged();
        int chosen = getSelected().size();
        if (activity instanceof ChooseProfilePicture && !profilePictureMode)
            ((ChooseProfilePicture) activity).selectedPhotoCount(chosen + " Selected", chosen);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(pictures.get(position).sdcardPath).centerCrop().into(image);
        image.setPadding(6, 6, 6, 6);
        image.setBackgroundColor(pictures.get(position).isSeleted ? Color.rgb(0, 137, 123) : Color.TRANSPARENT);
        image.setOnClickListener(v -> toggle(position));
        return image;
    }
}
