/*
 * Wraps the about-us layout's RelativeLayout root with direct references to its list, title bar
 * and version text, so callers do not repeat view lookups. inflate builds the view tree and hands
 * it to bind. bind resolves each child by id once and fails fast with a NullPointerException that
 * names the first child it cannot find. All references are final and set only through the private
 * constructor, so a binding either holds every view or is never created.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView htmlRecycle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView version;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView htmlRecycle, @NonNull TitleBar titleBar, @NonNull TextView version) {
    this.rootView = rootView;
    this.htmlRecycle = htmlRecycle;
    this.titleBar = titleBar;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view. The add happens below only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.htmlRecycle;
      RecyclerView htmlRecycle = rootView.findViewById(id);
      if (htmlRecycle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type fails here with a
      // ClassCastException even when every child was found.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, htmlRecycle, titleBar, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
