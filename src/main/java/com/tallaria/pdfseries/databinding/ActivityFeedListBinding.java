/*
 * Binds the feed list layout under a RelativeLayout root to its RecyclerView, a NoBean view and
 * the title bar. inflate creates the tree, attaches it only on request and always hands the
 * inflated root to bind. bind resolves the three children by id in order and either builds the
 * binding or throws, naming the first absent one.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.NoBean;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityFeedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView feedListRecycle;

  @NonNull
  public final NoBean noBean;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFeedListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView feedListRecycle, @NonNull NoBean noBean, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.feedListRecycle = feedListRecycle;
    this.noBean = noBean;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields the layout's root view, not the parent, while still
    // letting the parent supply layout params. Attaching is done manually just after.
    View root = inflater.inflate(R.layout.activity_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedListBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // If more than one id is absent, only the first in the order feedListRecycle, noBean,
      // titleBar ends up in the exception message.
      id = R.id.feedListRecycle;
      RecyclerView feedListRecycle = rootView.findViewById(id);
      if (feedListRecycle == null) {
        break missingId;
      }

      id = R.id.noBean;
      NoBean noBean = rootView.findViewById(id);
      if (noBean == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root of any class other than
      // RelativeLayout throws ClassCastException here.
      return new ActivityFeedListBinding((RelativeLayout) rootView, feedListRecycle, noBean,
          titleBar);
    }
    // The resource name is fully qualified, e.g. "com.tallaria.pdfseries:id/noBean".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
