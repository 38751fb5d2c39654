/*
 * Binds the activity_launch layout: a RelativeLayout root with two ImageViews, two LinearLayout
 * bars and a TitleBar. Each inflate overload ends in bind. bind looks the views up one at a time
 * and either constructs the binding with all five or throws a NullPointerException carrying the
 * resource name of the first missing one.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView centerPic;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private, so instances exist only after bind has confirmed all five views.
   */
  private ActivityLaunchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIcon,
      @NonNull LinearLayout bottomBar, @NonNull ImageView centerPic, @NonNull TitleBar titleBar,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.bottomBar = bottomBar;
    this.centerPic = centerPic;
    this.titleBar = titleBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to generate the root's layout params. Adding the root to
    // it is left to the branch below.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      // The resource id is center_pic while the field is centerPic. A missing view here is
      // therefore reported as "id/center_pic", not by the field name.
      id = R.id.center_pic;
      ImageView centerPic = rootView.findViewById(id);
      if (centerPic == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new ActivityLaunchBinding((RelativeLayout) rootView, appIcon, bottomBar, centerPic,
          titleBar, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
