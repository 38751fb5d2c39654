/*
 * Stores records of produced files in a single SQLite table and hands them back as DocBean
 * objects. One shared helper, created from the application instance on first use, serves all
 * callers. addBean appends a row, getAllBean reads every row, and deleteBean removes rows by path.
 */
package com.tallaria.pdfseries.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.bean.DocBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换记录：每条记录一个生成的文件（名称、路径、大小、时间、图标）
 */
public class SqlUtils extends SQLiteOpenHelper {
    private static final String DB_NAME = "convert_record.db";
    private static final String TABLE = "record";
    private static SqlUtils instance;

    private SqlUtils(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising this number keeps the existing
        // table exactly as it is.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized SqlUtils getInstance() {
        if (instance == null) {
            // Built from the application instance, so the singleton holds no activity.
            instance = new SqlUtils(MyApp.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, and the other columns mirror DocBean's fields.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, size INTEGER, time INTEGER, iconId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addBean(DocBean docBean) {
        ContentValues values = new ContentValues();
        values.put("name", docBean.getName());
        values.put("path", docBean.getPath());
        values.put("size", docBean.getSize());
        values.put("time", docBean.getTime());
        values.put("iconId", docBean.getIconId());
        // Path is not unique, so adding the same file twice stores two rows.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 全部记录，新的在前
     */
    public List<DocBean> getAllBean() {
        List<DocBean> list = new ArrayList<>();
        // Ties on time fall back to _id, so of two records with the same time, the one inserted
        // later comes first.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC, _id DESC");
        // An empty table gives an empty list, never null.
        while (cursor.moveToNext()) {
            DocBean docBean = new DocBean();
            docBean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            docBean.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
            docBean.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
            docBean.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
            docBean.setIconId(cursor.getInt(cursor.getColumnIndexOrThrow("iconId")));
            list.add(docBean);
        }
        cursor.close();
        return list;
    }

    /**
     * 按路径删除记录
     */
    public void deleteBean(DocBean docBean) {
        // Every row with this path is removed, duplicates included.
        getWritableDatabase().delete(TABLE, "path = ?", new String[]{docBean.getPath()});
    }
}
