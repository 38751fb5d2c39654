/*
 * Wraps the activity_pdf_editctivity layout: two buttons, a watermark EditText, a file icon, three
 * file text views and the TitleBar. The inflate overloads create the view tree and delegate to
 * bind. bind rejects a null root up front, then resolves the eight ids in field order. It either
 * builds the binding or throws a NullPointerException with the resource name of the first view not
 * found.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

/**
 * Holds the views of R.layout.activity_pdf_editctivity. An instance exists only if every listed
 * view was found under a RelativeLayout root.
 */
public final class ActivityPdfEditctivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final EditText editWatermark;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final Button startBtn;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so only bind can build an instance, and only after every lookup succeeded.
   */
  private ActivityPdfEditctivityBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelBtn,
      @NonNull EditText editWatermark, @NonNull ImageView fileIcon, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull TextView fileTime, @NonNull Button startBtn,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.editWatermark = editWatermark;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTime = fileTime;
    this.startBtn = startBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfEditctivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. The caller must supply them
    // when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfEditctivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The root is added to it just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_editctivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfEditctivityBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before any findViewById call. Without
    // this check the first lookup would dereference null with no message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Fields are checked in alphabetical order, not layout order. So if editWatermark and
      // fileName were both missing, editWatermark is the one named.
      id = R.id.editWatermark;
      EditText editWatermark = rootView.findViewById(id);
      if (editWatermark == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.fileTime;
      TextView fileTime = rootView.findViewById(id);
      if (fileTime == null) {
        break missingId;
      }

      id = R.id.startBtn;
      Button startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though all
      // eight views were found.
      return new ActivityPdfEditctivityBinding((RelativeLayout) rootView, cancelBtn, editWatermark,
          fileIcon, fileName, fileSize, fileTime, startBtn, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
