/*
 * Stores notifications in one SQLite table and offers insert, listing and delete operations. Each
 * method opens the database through the helper when it is called. The table is created on first
 * use, and at schema version 1 it holds an auto-assigned integer id plus seven descriptive
 * columns. getAll turns each row into a NotificationModel, newest id first.
 */
package notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calritro.models.NotificationModel;

import java.util.ArrayList;

public class NotificationDatabase extends SQLiteOpenHelper {

    public NotificationDatabase(Context context) {
        // The file name and version 1 are fixed here. Raising the version sends existing installs
        // through onUpgrade.
        super(context, "raldevo.tamilapp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table notifications " + "(id integer primary key, type text, title text, sub_title text, image_url text, web_url text, service_id text, creation_time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored notification and rebuilds the empty table. No rows are
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS notifications");
        onCreate(db);
    }

    public Integer deleteById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no row has that id.
        return db.delete("notifications",
                "id=" + id,
                null);
    }

    public Integer deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause matches every row, so the count returned is the number of rows that
        // were in the table.
        return db.delete("notifications", null, null);
    }

    public ArrayList getAll() {
        ArrayList array_list = new ArrayList();

        SQLiteDatabase db = this.getReadableDatabase();
        // Ordering by id descending puts the most recently inserted rows first, because SQLite
        // hands out increasing ids for an integer primary key.
        Cursor res =  db.rawQuery( "select * from notifications order by id desc", null );
        res.moveToFirst();
        // An empty table gives false here, so an empty list is returned without reading any row.
        if(res.moveToFirst()) {
            do {

                NotificationModel notification = new NotificationModel();
                notification.setId(res.getInt(res.getColumnIndex("id")));
                notification.setType(res.getString(res.getColumnIndex("type")));
                notification.setTitle(res.getString(res.getColumnIndex("title")));
                notification.setSubTitle(res.getString(res.getColumnIndex("sub_title")));
                notification.setImageUrl(res.getString(res.getColumnIndex("image_url")));
                notification.setWebUrl(res.getString(res.getColumnIndex("web_url")));
                notification.setServiceId(res.getInt(res.getColumnIndex("service_id")));
                notification.setCreationTime(res.getLong(res.getColumnIndex("creation_time")));

                array_list.add(notification);

            } while(res.moveToNext());
        }
        res.close();
        return array_list;
    }

    public boolean insert(String type, String title, String sub_title, String image_url, String web_url, int service_id, long creation_time)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", type);
        contentValues.put("title", title);
        contentValues.put("sub_title", sub_title);
        contentValues.put("image_url", image_url);
        contentValues.put("web_url", web_url);
        contentValues.put("service_id", service_id);
        contentValues.put("creation_time", creation_time);

        // The id column is left out, so SQLite assigns it.
        db.insert("notifications", null, contentValues);
        return true;
    }
}
