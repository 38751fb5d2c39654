/*
 * Stand-in for the EasyPhotos photo picker library: a multi-choice dialog listing the jpg/jpeg/png
 * files under the external storage Pictures and DCIM folders; OK hands back the checked ones (at
 * most count) as Photo(name, path).
 */
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.Toast;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumBuilder {
    private final Activity activity;
    private int count = 1;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The authority is ignored in this stub, unlike EasyPhotos, which uses it to share camera
     * capture files.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public void start(SelectCallback callback) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        files.sort((a, b) -> a.getAbsolutePath().compareTo(b.getAbsolutePath()));
        if (files.isEmpty()) {
            Toast.makeText(activity, "没有找到图片", Toast.LENGTH_SHORT).show();
            callback.onCancel();
            return;
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    // Boxes checked past count are dropped here in list order, unlike EasyPhotos,
                    // which stops the user from selecting more than count.
                    for (int i = 0; i < checked.length && photos.size() < count; i++) {
                        if (checked[i]) {
                            photos.add(new Photo(names[i], files.get(i).getAbsolutePath()));
                        }
                    }
                    // isOriginal is always false here, unlike EasyPhotos, which reports whether
                    // the user picked the original-image option.
                    callback.onResult(photos, false);
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, out);
            } else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                out.add(f);
            }
        }
    }
}
