/*
 * Lists gallery albums as tiles built fresh on each getView call: a Glide-loaded cover, the bucket
 * name and the picture count. Tapping a tile opens ChooseProfilePicture for that album. The tap
 * passes along whether the flow started from registration and the prime intermediate module given
 * to the constructor.
 */
package com.seldenor.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/** The gallery's albums, each with its cover and count; a tap opens the album's pictures. */
public class GalleryAlbumAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<GalleryPhotoAlbum> albums;
    private final boolean fromRegistration;
    private final String primeIntermediateModule;

    public GalleryAlbumAdapter(Activity activity, List<GalleryPhotoAlbum> albums, boolean fromRegistration, String primeIntermediateModule) {
        this.activity = activity;
        // Kept by reference, so later changes the caller makes to the list show on the next
        // redraw.
        this.albums = albums;
        this.fromRegistration = fromRegistration;
        this.primeIntermediateModule = primeIntermediateModule;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public GalleryPhotoAlbum getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GalleryPhotoAlbum album = albums.get(position);
        // convertView is never reused, so every call creates a new layout and three child views.
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(8, 8, 8, 8);
        ImageView cover = new ImageView(activity);
        cover.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(album.dataUri).centerCrop().into(cover);
        TextView name = new TextView(activity);
        name.setText(album.getBucketName());
        TextView count = new TextView(activity);
        // Shows totalCount as set on the album, and nothing here recounts it.
        count.setText(String.valueOf(album.totalCount));
        item.addView(cover);
        item.addView(name);
        item.addView(count);
        // AlbumName carries the bucket name. FromAddPhotoRegis and primeintermediate pass the
        // constructor's values unchanged, and FromGallery is always true.
        item.setOnClickListener(v -> activity.startActivity(new Intent(activity, ChooseProfilePicture.class)
                .putExtra("FromGallery", true)
                .putExtra("AlbumName", album.getBucketName())
                .putExtra("FromAddPhotoRegis", fromRegistration)
                .putExtra("primeintermediate", primeIntermediateModule)));
        return item;
    }
}
