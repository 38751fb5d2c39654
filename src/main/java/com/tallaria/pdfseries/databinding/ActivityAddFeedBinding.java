/*
 * Binds the add-feed screen's LinearLayout root to eight child views: a picture list, two text
 * inputs, a type bar and its list, a send button, a subtitle bar and the title bar. Both inflate
 * overloads funnel into bind, which looks the children up in a fixed order and builds the binding
 * only after all eight are found. The fields are public and final, so callers use them directly
 * after a single bind, and getRoot hands back the root for use or attaching.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.FeedPicRecycle;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityAddFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedPicRecycle addPicRecycle;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final LinearLayout feedTypeBar;

  @NonNull
  public final RecyclerView feedTypeRecycle;

  @NonNull
  public final Button sendFeedBtn;

  @NonNull
  public final LinearLayout subTitleBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ActivityAddFeedBinding(@NonNull LinearLayout rootView,
      @NonNull FeedPicRecycle addPicRecycle, @NonNull EditText editText,
      @NonNull EditText editTitle, @NonNull LinearLayout feedTypeBar,
      @NonNull RecyclerView feedTypeRecycle, @NonNull Button sendFeedBtn,
      @NonNull LinearLayout subTitleBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.addPicRecycle = addPicRecycle;
    this.editText = editText;
    this.editTitle = editTitle;
    this.feedTypeBar = feedTypeBar;
    this.feedTypeRecycle = feedTypeRecycle;
    this.sendFeedBtn = sendFeedBtn;
    this.subTitleBar = subTitleBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so bind always receives the
    // layout's own root rather than the parent it was added to.
    View root = inflater.inflate(R.layout.activity_add_feed, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFeedBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Order matters for the error: if both addPicRecycle and editText were absent, the message
      // names addPicRecycle because it is checked first.
      id = R.id.addPicRecycle;
      FeedPicRecycle addPicRecycle = rootView.findViewById(id);
      if (addPicRecycle == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTitle;
      EditText editTitle = rootView.findViewById(id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.feedTypeBar;
      LinearLayout feedTypeBar = rootView.findViewById(id);
      if (feedTypeBar == null) {
        break missingId;
      }

      id = R.id.feedTypeRecycle;
      RecyclerView feedTypeRecycle = rootView.findViewById(id);
      if (feedTypeRecycle == null) {
        break missingId;
      }

      id = R.id.sendFeedBtn;
      Button sendFeedBtn = rootView.findViewById(id);
      if (sendFeedBtn == null) {
        break missingId;
      }

      id = R.id.subTitleBar;
      LinearLayout subTitleBar = rootView.findViewById(id);
      if (subTitleBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout; another root class throws
      // ClassCastException here even after all eight lookups passed.
      return new ActivityAddFeedBinding((LinearLayout) rootView, addPicRecycle, editText, editTitle,
          feedTypeBar, feedTypeRecycle, sendFeedBtn, subTitleBar, titleBar);
    }
    // getResourceName returns the qualified form, e.g. "com.tallaria.pdfseries:id/editTitle", which
    // becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
