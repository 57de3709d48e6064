/*
 * Stores favourite products in a local SQLite table that holds only product ids, as text. AddtoFav
 * inserts, getFavRow looks up by id and RemoveFav deletes by id. Each call opens the database
 * through SQLiteOpenHelper, which runs onCreate to make the table the first time the file is
 * opened.
 */
package com.sky.marusurat.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sky.marusurat.Model.Pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the favourite products, one row per product id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourite.db";
    private static final String TABLE_FAVOURITE = "favourite";
    private static final String KEY_PRODUCT_ID = "product_id";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (" + KEY_PRODUCT_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts without checking for an existing row, so adding the same id twice stores two rows;
     * getFavRow then returns both, and one RemoveFav deletes both.
     */
    public void AddtoFav(Pojo pojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCT_ID, pojo.getProductId());
        getWritableDatabase().insert(TABLE_FAVOURITE, null, values);
    }

    /**
     * @return The rows stored with this product id; empty when it is no favourite
     */
    public List<Pojo> getFavRow(String productId) {
        List<Pojo> rows = new ArrayList<>();
        // The id is bound as a selection argument rather than joined into the SQL, so quotes in it
        // are matched as plain characters.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{KEY_PRODUCT_ID},
                KEY_PRODUCT_ID + " = ?", new String[]{productId}, null, null, null);
        while (cursor.moveToNext()) {
            rows.add(new Pojo(cursor.getString(0)));
        }
        cursor.close();
        return rows;
    }

    public void RemoveFav(Pojo pojo) {
        getWritableDatabase().delete(TABLE_FAVOURITE, KEY_PRODUCT_ID + " = ?", new String[]{pojo.getProductId()});
    }
}
