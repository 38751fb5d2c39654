package com.tallaria.pdfseries.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.interfaces.OnDocLoadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询文件
 */

public class QueryFileTask extends AsyncTask<Void, Void, List<DocBean>> {
    /**
     * Set when storage is not mounted, the directory is missing or unlistable, or the media query
     * returns no cursor. It is passed to onResult along with the list.
     */
    private Context context;
    private String[] fileType;
    private boolean isError;
    private OnDocLoadListener loadListener;
    private String dirPath;

    /**
     * With no dirPath, files are looked up through MediaStore.
     */
    public QueryFileTask(Context context, String[] fileType, OnDocLoadListener loadListener) {
        isError = false;
        this.context = context;
        this.fileType = fileType;
        this.loadListener = loadListener;
    }

    /**
     * With a dirPath, that directory tree is walked instead of MediaStore.
     */
    public QueryFileTask(Context context, String[] fileType, String dirPath, OnDocLoadListener loadListener) {
        isError = false;
        this.context = context;
        this.fileType = fileType;
        this.dirPath = dirPath;
        this.loadListener = loadListener;
    }

    @Override
    protected List<DocBean> doInBackground(Void... voids) {
        // Without mounted external storage the result is null and isError is true.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isError = true;
            return null;
        }
        //查询文件
        List<DocBean> docs = new ArrayList<>();
        // Each fileType entry serves as a LIKE pattern for MediaStore, and without its first
        // character as a name suffix for the directory walk.
        for (String s : fileType) {
            if (dirPath == null) {
                List<DocBean> doc = queryFile(s);
                // A failure for one type discards the results of all types.
                if (doc == null) {
                    return null;
                }
                docs.addAll(doc);
            } else {
                File file = new File(dirPath);
                if (file.exists()) {
                    // Drops the first character, so "%.pdf" becomes ".pdf". An empty entry would
                    // throw here.
                    List<DocBean> docss = queryFileFromDir(file, s.substring(1));
                    if (docss == null) {
                        return null;
                    }
                    docs.addAll(docss);
                } else {
                    isError=true;
                    return null;
                }

            }
        }
        return docs;
    }

    @Override
    protected void onPostExecute(List<DocBean> docBeans) {
        // The list is null on any error, so listeners must check it.
        if (loadListener != null) {
            loadListener.onResult(isError, docBeans);
        }
    }


    /**
     * Recursively collects files ending in suffix. An unlistable directory returns null, which
     * aborts the whole walk.
     */
    private List<DocBean> queryFileFromDir(File file, String suffix) {
        List<DocBean> docBeans = new ArrayList<>();
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null) {
                isError = true;
                return null;
            }
            for (File ff : childFile) {
                // Files of 10 bytes or less fall to the else branch. There the recursive call
                // finds no directory and adds nothing.
                if (ff.isFile() && ff.exists() && ff.length() > 10) {
                    //查找文件
                    String name = ff.getName();
                    if (name.endsWith(suffix)) {
                        DocBean doc = new DocBean();
                        long temp = ff.lastModified();
                        String path = ff.getAbsolutePath();
                        long size = ff.length();
                        doc.setTime(temp);
                        doc.setPath(path);
                        doc.setName(name);
                        doc.setSize(size);

                        int icon = MyApp.getIcon(suffix);
                        doc.setIconId(icon);
                        docBeans.add(doc);
                    }
                } else {
                    List<DocBean> docBeans1 = queryFileFromDir(ff, suffix);
                    if (docBeans1 == null) {
                        return null;
                    }
                    docBeans.addAll(docBeans1);
                }
            }
        }
        return docBeans;
    }

    @SuppressLint("Range")
    private List<DocBean> queryFile(String s) {
        List<DocBean> doc = new ArrayList<>();

        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
        ContentResolver resolver = context.getContentResolver();
        // Queries the files table of external storage, covering all media types.
        Uri externUri = Uri.parse("content://media/external/file");
        String selection = MediaStore.Files.FileColumns.DATA + " like ?";
        String[] selectionArgs = new String[]{s};
        Cursor cursor = resolver.query(externUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int pData = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int pSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                do {
                    DocBean docs = new DocBean();
                    // Size comes from MediaStore, while the time comes from the file on disk.
                    long size = cursor.getLong(pSize);
                    String path = cursor.getString(pData);
                    File file = new File(path);
                    // Rows whose file no longer exists are skipped.
                    if (file.exists()) {
                        String name = file.getName();
                        long time = file.lastModified();
                        docs.setTime(time);
                        docs.setPath(path);
                        docs.setSize(size);
                        docs.setName(name);
                        // Here getIcon gets the full pattern, but in the directory walk it gets
                        // the stripped suffix.
                        int icon = MyApp.getIcon(s);
                        docs.setIconId(icon);
                        doc.add(docs);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            isError = true;
            return null;
        }
        return doc;
    }

}
