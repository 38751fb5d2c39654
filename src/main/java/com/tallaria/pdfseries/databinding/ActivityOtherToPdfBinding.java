/*
 * Binds the activity_other_to_pdf layout: a RelativeLayout root with cancel and start buttons, a
 * file icon, three file text views and the TitleBar. Either inflate overload inflates the tree and
 * passes its root to bind. bind checks the seven ids in a fixed order and returns a binding only
 * when all are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityOtherToPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final Button startChangeBtn;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is the single entry point, so all seven fields are non-null once an instance
   * exists.
   */
  private ActivityOtherToPdfBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelBtn,
      @NonNull ImageView fileIcon, @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull TextView fileTime, @NonNull Button startChangeBtn, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTime = fileTime;
    this.startChangeBtn = startChangeBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params until a caller places it in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and the root is attached solely through the
    // addView branch.
    View root = inflater.inflate(R.layout.activity_other_to_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherToPdfBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The first failed lookup wins. For example, if fileSize and fileTime were both absent,
    // cancelBtn, fileIcon and fileName succeed first, so id ends as R.id.fileSize and fileTime is
    // never reported.
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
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

      id = R.id.startChangeBtn;
      Button startChangeBtn = rootView.findViewById(id);
      if (startChangeBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new ActivityOtherToPdfBinding((RelativeLayout) rootView, cancelBtn, fileIcon, fileName,
          fileSize, fileTime, startChangeBtn, titleBar);
    }
    // Produces a name such as "com.tallaria.pdfseries:id/fileName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
