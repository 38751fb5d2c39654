/*
 * Binds the dia_update layout, whose root is a RelativeLayout rather than a LinearLayout, to seven
 * typed children: three TextViews, a ProgressBar, two ImageViews and a Button. inflate builds the
 * tree and passes it to bind, which checks the children in declaration order and throws on the
 * first one absent. A binding therefore exists only when all seven were found, and its fields give
 * callers direct access without further lookups.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class DiaUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView log;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView title;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final TextView version;

  private DiaUpdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView log, @NonNull ProgressBar progressBar, @NonNull ImageView title,
      @NonNull ImageView titleBack, @NonNull Button updateBtn, @NonNull TextView version) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.log = log;
    this.progressBar = progressBar;
    this.title = title;
    this.titleBack = titleBack;
    this.updateBtn = updateBtn;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent; attaching is
    // then done by hand, which dereferences parent.
    View root = inflater.inflate(R.layout.dia_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups share one id variable; a break leaves id at the failing lookup, so with title
    // and version both absent the exception names title, because the chain stops before version.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.log;
      TextView log = rootView.findViewById(id);
      if (log == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBack;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      Button updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot's return type; a layout with a
      // different root class throws ClassCastException here.
      return new DiaUpdateBinding((RelativeLayout) rootView, cancelBtn, log, progressBar, title,
          titleBack, updateBtn, version);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
