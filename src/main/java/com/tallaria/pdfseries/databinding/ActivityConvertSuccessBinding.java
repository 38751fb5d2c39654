/*
 * Binds the conversion-success layout, rooted in a RelativeLayout, to its file list, mark image,
 * three action buttons and title bar. The usual path is inflate, which builds the tree without
 * attaching it, then bind, which fetches the six children in declaration order and either
 * constructs the binding or throws. Because the fields are final, the binding keeps the views
 * found at bind time and does not follow later replacement of children in the tree.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityConvertSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fileRecycle;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final Button openRecordBtn;

  @NonNull
  public final Button preViewBtn;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final TitleBar titleBar;

  private ActivityConvertSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fileRecycle, @NonNull ImageView mark, @NonNull Button openRecordBtn,
      @NonNull Button preViewBtn, @NonNull Button shareBtn, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.fileRecycle = fileRecycle;
    this.mark = mark;
    this.openRecordBtn = openRecordBtn;
    this.preViewBtn = preViewBtn;
    this.shareBtn = shareBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so layout attributes on the root are not turned into layout params
    // for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call below reaches parent.addView and throws
    // a NullPointerException, so that combination needs a parent.
    View root = inflater.inflate(R.layout.activity_convert_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Each lookup writes id before checking, so when a break happens id holds the id of the view
      // just found missing, which the code after the block reads.
      id = R.id.fileRecycle;
      RecyclerView fileRecycle = rootView.findViewById(id);
      if (fileRecycle == null) {
        break missingId;
      }

      id = R.id.mark;
      ImageView mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.openRecordBtn;
      Button openRecordBtn = rootView.findViewById(id);
      if (openRecordBtn == null) {
        break missingId;
      }

      id = R.id.preViewBtn;
      Button preViewBtn = rootView.findViewById(id);
      if (preViewBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all six lookups
      // have passed.
      return new ActivityConvertSuccessBinding((RelativeLayout) rootView, fileRecycle, mark,
          openRecordBtn, preViewBtn, shareBtn, titleBar);
    }
    // The message carries the full resource name, e.g. "com.tallaria.pdfseries:id/shareBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
