/*
 * Binds the activity_pdf_sava layout: a LinearLayout root with a password EditText, three file
 * text views, a plain View, an operation button, a visibility CheckBox and the TitleBar. inflate
 * builds the tree and hands the root to bind. bind looks up the eight ids in order and either
 * returns the binding or throws a NullPointerException with the resource name of the first missing
 * view.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityPdfSavaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPass;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTime;

  /**
   * Typed only as View, so any kind of view under this id satisfies the lookup.
   */
  @NonNull
  public final View mark;

  @NonNull
  public final Button operationBtn;

  @NonNull
  public final CheckBox passwordVisibleBtn;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind calls it only after all eight lookups returned non-null.
   */
  private ActivityPdfSavaBinding(@NonNull LinearLayout rootView, @NonNull EditText editPass,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull TextView fileTime,
      @NonNull View mark, @NonNull Button operationBtn, @NonNull CheckBox passwordVisibleBtn,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.editPass = editPass;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTime = fileTime;
    this.mark = mark;
    this.operationBtn = operationBtn;
    this.passwordVisibleBtn = passwordVisibleBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfSavaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no layout params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSavaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attachment is done solely by the branch below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_sava, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSavaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The first missing id in this order is the one reported. If editPass and titleBar were both
    // absent, the block breaks at editPass and titleBar is never looked up.
    missingId: {
      id = R.id.editPass;
      EditText editPass = rootView.findViewById(id);
      if (editPass == null) {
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

      id = R.id.mark;
      View mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.operationBtn;
      Button operationBtn = rootView.findViewById(id);
      if (operationBtn == null) {
        break missingId;
      }

      id = R.id.passwordVisibleBtn;
      // The assignment casts the found view to CheckBox. A different class under this id throws
      // ClassCastException rather than the missing-view error.
      CheckBox passwordVisibleBtn = rootView.findViewById(id);
      if (passwordVisibleBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityPdfSavaBinding((LinearLayout) rootView, editPass, fileName, fileSize,
          fileTime, mark, operationBtn, passwordVisibleBtn, titleBar);
    }
    // Yields a name such as "com.tallaria.pdfseries:id/editPass".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
