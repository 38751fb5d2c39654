/*
 * Binds the activity_pdf_merge layout: a LinearLayout root with cancel and merge buttons, a
 * RecyclerView and the TitleBar. Both inflate overloads inflate the tree and pass its root to
 * bind. bind resolves the four ids in order and either returns the filled binding or throws a
 * NullPointerException naming the first id that had no matching view.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityPdfMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final RecyclerView fileRecycle;

  @NonNull
  public final Button startMergeBtn;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so an instance exists only after bind has found all four views.
   */
  private ActivityPdfMergeBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull RecyclerView fileRecycle, @NonNull Button startMergeBtn,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fileRecycle = fileRecycle;
    this.startMergeBtn = startMergeBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params match it. The root joins the parent only
    // through the addView branch below.
    View root = inflater.inflate(R.layout.activity_pdf_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfMergeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing view. If cancelBtn were absent, fileRecycle, startMergeBtn
    // and titleBar would not be checked at all.
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.fileRecycle;
      // The result is typed as RecyclerView on assignment, so a view of another class under this
      // id throws ClassCastException instead of being reported as missing.
      RecyclerView fileRecycle = rootView.findViewById(id);
      if (fileRecycle == null) {
        break missingId;
      }

      id = R.id.startMergeBtn;
      Button startMergeBtn = rootView.findViewById(id);
      if (startMergeBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivityPdfMergeBinding((LinearLayout) rootView, cancelBtn, fileRecycle,
          startMergeBtn, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
