/*
 * Records which products the user has liked, in a local SQLite table of integer product ids.
 * AddLike inserts an id, getLikeRow reports whether one is present and RemoveLike deletes it. The
 * three calls are independent, so toggling a like means checking getLikeRow before choosing one of
 * the other two.
 */
package com.sky.marusurat.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the products this user likes, one row per product id.
 */
public class Like_DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "like.db";
    private static final String TABLE_LIKE = "product_like";
    private static final String KEY_PRODUCT_ID = "product_id";

    public Like_DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LIKE + " (" + KEY_PRODUCT_ID + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void AddLike(String productId) {
        ContentValues values = new ContentValues();
        // Integer.parseInt throws NumberFormatException for an id that is not a decimal integer,
        // such as an empty string, before anything is written.
        values.put(KEY_PRODUCT_ID, Integer.parseInt(productId));
        getWritableDatabase().insert(TABLE_LIKE, null, values);
    }

    /**
     * @return The stored product id, or 0 when the product is not liked
     */
    public int getLikeRow(String productId) {
        Cursor cursor = getReadableDatabase().query(TABLE_LIKE, new String[]{KEY_PRODUCT_ID},
                KEY_PRODUCT_ID + " = ?", new String[]{productId}, null, null, null);
        // Only the first matching row is read, and the result is the id itself: for product 12 a
        // like gives 12.
        int like = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return like;
    }

    /**
     * Deletes the like of this product.
     */
    public void RemoveLike(String productId) {
        getWritableDatabase().delete(TABLE_LIKE, KEY_PRODUCT_ID + " = ?", new String[]{productId});
    }
}
