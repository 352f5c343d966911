/*
 * A version 1 SQLite database with one call_record table, read by a single static query. The
 * constructor is private, so a helper exists only inside getReceivedCalls, which opens it, queries
 * it and closes it in one call.
 */
package com.xm.device.idr.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xm.device.idr.entity.CallRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell calls kept on the phone (table call_record: device, alarm id, time "yyyy-MM-dd
 * HH:mm:ss" and whether the call was answered).
 */
public class IDRCallRecordModel extends SQLiteOpenHelper {
    private static final String DB_NAME = "idr_call_record.db";

    private IDRCallRecordModel(Context context) {
        // The application context keeps a short-lived activity from being held by the helper.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE call_record (dev_id TEXT, alarm_id INTEGER, time TEXT, received INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The answered calls of the device from startTime on, newest first. */
    public static List<CallRecord> getReceivedCalls(Context context, String devId, String startTime) {
        // The time comparison and the ORDER BY compare text, which follows time order only when
        // startTime and the stored times share one fixed-width format.
        List<CallRecord> records = new ArrayList<>();
        // Try-with-resources closes the cursor first and then the helper, which closes the
        // database; both are closed even if reading throws.
        try (IDRCallRecordModel model = new IDRCallRecordModel(context);
             Cursor cursor = model.getReadableDatabase().rawQuery(
                     "SELECT alarm_id FROM call_record WHERE dev_id = ? AND received = 1 AND time >= ? ORDER BY time DESC",
                     new String[]{devId, startTime})) {
            // Only alarm_id is selected, so it is column 0; no rows give an empty list, never
            // null.
            while (cursor.moveToNext()) {
                records.add(new CallRecord(cursor.getLong(0)));
            }
        }
        return records;
    }
}
