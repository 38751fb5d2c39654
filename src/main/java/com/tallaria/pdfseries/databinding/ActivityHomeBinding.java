/*
 * Binds the home layout, a LinearLayout root holding a bottom RecyclerView and a CustomViewPager.
 * inflate builds and optionally attaches the view, then bind looks up both children and returns
 * the binding or throws naming the first one missing.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.CustomViewPager;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomRecycle;

  /**
   * Typed as CustomViewPager, so the view under this id must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomRecycle, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.bottomRecycle = bottomRecycle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that root is the inflated layout itself. With true, the inflater
    // would return parent, and bind would search and cast the parent instead.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomRecycle;
      RecyclerView bottomRecycle = rootView.findViewById(id);
      if (bottomRecycle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Both children were found; the cast needs a LinearLayout root.
      return new ActivityHomeBinding((LinearLayout) rootView, bottomRecycle, viewPager);
    }
    // The thrown message names the first missing view, e.g.
    // "com.tallaria.pdfseries:id/bottomRecycle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
