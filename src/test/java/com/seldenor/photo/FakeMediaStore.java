/*
 * Serves test pictures as the MediaStore images table. query returns one row per picture from the
 * static pictures list, highest id first. openFile writes a picture's bytes to a temp file and
 * opens it read-only. Tests fill the list with add and register the class under the media
 * authority. The static queriedOnMainThread flag records whether any query ran on the main looper.
 */
package com.seldenor.photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the device's pictures, as MediaStore's images table and their files. */
public class FakeMediaStore extends ContentProvider {
    /** id, bucket, date taken, file bytes. */
    public static final List<Object[]> pictures = new ArrayList<>();
    /**
     * Built once when the class loads, so every add that passes PNG shares the same byte array.
     */
    public static final byte[] PNG = png(8);
    /**
     * volatile because it is written on whichever thread queries and read by the test thread.
     */
    public static volatile boolean queriedOnMainThread;

    /** A small real picture of side x side pixels. */
    public static byte[] png(int side) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // A black RGB image encoded as PNG through ImageIO, so the app's decoders get real
            // image bytes.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(side, side, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void add(long id, String bucket, byte[] bytes) {
        // Date taken is 1000 times the id, so that column keeps the id order. Duplicate ids are
        // not rejected, and openFile serves the first one.
        pictures.add(new Object[]{id, bucket, 1000L * id, bytes});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only ever set to true here; tests reset it.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) queriedOnMainThread = true;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Copies the list before sorting, so the shared static list keeps its insertion order.
        List<Object[]> rows = new ArrayList<>(pictures);
        // Sorted by id, highest first: ids 1, 2, 3, 4 come out as 4, 3, 2, 1. The requested
        // sortOrder and projection are ignored.
        rows.sort((a, b) -> Long.compare((long) b[0], (long) a[0]));
        // Any non-null selection is treated as a bucket-name filter on args[0]. BUCKET_ID is the
        // name's hashCode, so rows of one bucket share it, and DATE_TAKEN is returned as a string.
        for (Object[] picture : rows)
            if (selection == null || picture[1].equals(args[0]))
                cursor.addRow(new Object[]{picture[0], picture[1].hashCode(), picture[1], String.valueOf(picture[2])});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last URI segment must parse as a long, or a NumberFormatException is thrown instead
        // of FileNotFoundException.
        long id = Long.parseLong(uri.getLastPathSegment());
        for (Object[] picture : pictures)
            if ((long) picture[0] == id) {
                try {
                    // Each open writes a new temp file, so repeated reads of one picture get
                    // separate files.
                    File file = File.createTempFile("picture", ".png");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write((byte[]) picture[3]);
                    }
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
            }
        // Unknown ids are reported the way a missing file would be.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // Every picture is typed image/png, even text bytes added as a picture.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null, and delete and update change nothing.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
