/*
 * Collects documents matching a set of file patterns and reports them on the main thread. It
 * either queries the MediaStore file index on external storage or walks a given directory tree.
 * The constructor without dirPath selects the MediaStore query, and the one with dirPath selects
 * the directory walk. Both fill DocBean objects with path, name, size, modification time and icon,
 * and signal failure by setting isError and returning null, which doInBackground passes straight
 * on. onPostExecute hands the flag and the list, which is null on error, to the listener.
 */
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
    private Context context;
    private String[] fileType;
    /**
     * Set on the background thread and read in onPostExecute, which runs after doInBackground
     * returns. It becomes true when storage is not mounted, the directory is missing, a directory
     * cannot be listed, or the MediaStore query yields no cursor.
     */
    private boolean isError;
    private OnDocLoadListener loadListener;
    private String dirPath;

    public QueryFileTask(Context context, String[] fileType, OnDocLoadListener loadListener) {
        isError = false;
        this.context = context;
        this.fileType = fileType;
        this.loadListener = loadListener;
    }

    public QueryFileTask(Context context, String[] fileType, String dirPath, OnDocLoadListener loadListener) {
        isError = false;
        this.context = context;
        this.fileType = fileType;
        this.dirPath = dirPath;
        this.loadListener = loadListener;
    }

    @Override
    protected List<DocBean> doInBackground(Void... voids) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isError = true;
            return null;
        }
        //查询文件
        List<DocBean> docs = new ArrayList<>();
        // Each pattern gets its own pass, so with a directory the tree is walked once per pattern;
        // an empty pattern array gives an empty list without error.
        for (String pattern : fileType) {
            if (dirPath == null) {
                List<DocBean> typeDocs = queryFile(pattern);
                if (typeDocs == null) {
                    return null;
                }
                docs.addAll(typeDocs);
            } else {
                File file = new File(dirPath);
                if (file.exists()) {
                    // Dropping the first character turns a LIKE pattern such as "%.pdf" into the
                    // suffix ".pdf" used by endsWith.
                    List<DocBean> dirDocs = queryFileFromDir(file, pattern.substring(1));
                    if (dirDocs == null) {
                        return null;
                    }
                    docs.addAll(dirDocs);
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
        if (loadListener != null) {
            loadListener.onResult(isError, docBeans);
        }
    }


    private List<DocBean> queryFileFromDir(File file, String suffix) {
        List<DocBean> docBeans = new ArrayList<>();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                isError = true;
                return null;
            }
            for (File child : children) {
                // Files of 10 bytes or less fall to the else branch, where the recursive call on a
                // non-directory returns an empty list, so they are skipped rather than collected.
                if (child.isFile() && child.exists() && child.length() > 10) {
                    //查找文件
                    String name = child.getName();
                    if (name.endsWith(suffix)) {
                        DocBean doc = new DocBean();
                        long time = child.lastModified();
                        String path = child.getAbsolutePath();
                        long size = child.length();
                        doc.setTime(time);
                        doc.setPath(path);
                        doc.setName(name);
                        doc.setSize(size);

                        int icon = MyApp.getIcon(suffix);
                        doc.setIconId(icon);
                        docBeans.add(doc);
                    }
                } else {
                    // Directories are searched recursively; a null from any level, meaning a
                    // directory that could not be listed, aborts the whole walk.
                    List<DocBean> childDocs = queryFileFromDir(child, suffix);
                    if (childDocs == null) {
                        return null;
                    }
                    docBeans.addAll(childDocs);
                }
            }
        }
        return docBeans;
    }

    @SuppressLint("Range")
    private List<DocBean> queryFile(String pattern) {
        List<DocBean> docBeans = new ArrayList<>();

        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
        ContentResolver resolver = context.getContentResolver();
        Uri externUri = Uri.parse("content://media/external/file");
        String selection = MediaStore.Files.FileColumns.DATA + " like ?";
        String[] selectionArgs = new String[]{pattern};
        // Matches rows whose file path fits the LIKE pattern, which is passed as a bound argument
        // rather than pasted into the selection.
        Cursor cursor = resolver.query(externUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                do {
                    DocBean doc = new DocBean();
                    long size = cursor.getLong(sizeIndex);
                    String path = cursor.getString(dataIndex);
                    File file = new File(path);
                    // Size comes from the MediaStore row, while the name and modification time
                    // come from the file itself; rows whose file no longer exists are dropped.
                    if (file.exists()) {
                        String name = file.getName();
                        long time = file.lastModified();
                        doc.setTime(time);
                        doc.setPath(path);
                        doc.setSize(size);
                        doc.setName(name);
                        int icon = MyApp.getIcon(pattern);
                        doc.setIconId(icon);
                        docBeans.add(doc);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            isError = true;
            return null;
        }
        return docBeans;
    }

}
