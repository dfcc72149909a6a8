/*
 * Keeps in-app notifications in one SQLite table keyed by msg_id. insertNotification writes a
 * whole row and replaces any row with the same key. updateNotification changes only the message
 * and the read flag of an existing row, and checkNotificationavail returns a cursor that the
 * caller must close.
 */
package com.seldenor.socketchat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

/** The app's local store: the in-app notifications, one row per message type. */
public class SocketChatDB extends SQLiteOpenHelper {
    private static final String TABLE = "notifications";

    public SocketChatDB(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising the version keeps the old table as
        // it is.
        super(context, "socketchat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (msg_id INTEGER PRIMARY KEY, list INTEGER, matriid TEXT, senderid TEXT,"
                + " message TEXT, image TEXT, readstatus INTEGER, msgtype INTEGER, dateadded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored row of the message type, if any. */
    public Cursor checkNotificationavail(String msgId) {
        return getReadableDatabase().query(TABLE, null, "msg_id = ?", new String[]{msgId}, null, null, null);
    }

    public void insertNotification(int list, Bundle row) {
        ContentValues values = new ContentValues();
        // Bundle getters give 0 or null for missing keys, so a row without msg_id is stored under
        // key 0.
        values.put("msg_id", row.getInt("msg_id"));
        values.put("list", list);
        values.put("matriid", row.getString("matriid"));
        values.put("senderid", row.getString("senderid"));
        values.put("message", row.getString("message"));
        values.put("image", row.getString("image"));
        values.put("readstatus", row.getInt("readstatus"));
        values.put("msgtype", row.getInt("msgtype"));
        values.put("dateadded", row.getLong("dateadded"));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Replaces the message of the stored row of the type and marks it unread. */
    public void updateNotification(int msgId, String message) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        values.put("readstatus", 0);
        // Updates nothing, and creates no row, when no row has the key.
        getWritableDatabase().update(TABLE, values, "msg_id = ?", new String[]{String.valueOf(msgId)});
    }
}
