/*
 * Binds the feed details layout, a LinearLayout root with thirteen named children: two lists, a
 * button, a message bar, several text views, two plain View marks and the title bar. inflate
 * builds the tree detached, optionally adds it to a parent and passes it to bind. bind checks the
 * thirteen ids one after another; the first null stops the search and is reported by resource
 * name. Only a complete set reaches the private constructor. stateMark and titleMark are typed as
 * plain View, so any view class under those ids satisfies the lookup.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.FeedPicRecycle;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityFeedDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedPicRecycle detailsRecycle;

  @NonNull
  public final Button finishServiceBtn;

  @NonNull
  public final RelativeLayout msgBar;

  @NonNull
  public final TextView openReplyBtn;

  @NonNull
  public final RecyclerView replyRecycle;

  @NonNull
  public final TextView state;

  /**
   * Typed as View, so the layout can use any widget for this id, and callers get only View methods
   * without a cast.
   */
  @NonNull
  public final View stateMark;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View titleMark;

  @NonNull
  public final TextView type;

  /**
   * Parameter order here must match the argument order in bind. Several neighbours share the
   * TextView type, so a swap would still compile and wire the wrong views.
   */
  private ActivityFeedDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FeedPicRecycle detailsRecycle, @NonNull Button finishServiceBtn,
      @NonNull RelativeLayout msgBar, @NonNull TextView openReplyBtn,
      @NonNull RecyclerView replyRecycle, @NonNull TextView state, @NonNull View stateMark,
      @NonNull TextView text, @NonNull TextView time, @NonNull TextView title,
      @NonNull TitleBar titleBar, @NonNull View titleMark, @NonNull TextView type) {
    this.rootView = rootView;
    this.detailsRecycle = detailsRecycle;
    this.finishServiceBtn = finishServiceBtn;
    this.msgBar = msgBar;
    this.openReplyBtn = openReplyBtn;
    this.replyRecycle = replyRecycle;
    this.state = state;
    this.stateMark = stateMark;
    this.text = text;
    this.time = time;
    this.title = title;
    this.titleBar = titleBar;
    this.titleMark = titleMark;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can get layout params suited to that container, while
    // attach stays false so the returned view is the layout root. The manual add below happens
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_feed_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The ids are checked in this fixed order. With both detailsRecycle and state missing, only
      // detailsRecycle is reported; once it is added, the next run reports state.
      id = R.id.detailsRecycle;
      FeedPicRecycle detailsRecycle = rootView.findViewById(id);
      if (detailsRecycle == null) {
        break missingId;
      }

      id = R.id.finishServiceBtn;
      Button finishServiceBtn = rootView.findViewById(id);
      if (finishServiceBtn == null) {
        break missingId;
      }

      id = R.id.msgBar;
      RelativeLayout msgBar = rootView.findViewById(id);
      if (msgBar == null) {
        break missingId;
      }

      id = R.id.openReplyBtn;
      TextView openReplyBtn = rootView.findViewById(id);
      if (openReplyBtn == null) {
        break missingId;
      }

      id = R.id.replyRecycle;
      RecyclerView replyRecycle = rootView.findViewById(id);
      if (replyRecycle == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateMark;
      // Any view carrying this id passes, whatever its class, because the local is typed View.
      View stateMark = rootView.findViewById(id);
      if (stateMark == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleMark;
      View titleMark = rootView.findViewById(id);
      if (titleMark == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded at this point; the cast requires the root to be a
      // LinearLayout.
      return new ActivityFeedDetailsBinding((LinearLayout) rootView, detailsRecycle,
          finishServiceBtn, msgBar, openReplyBtn, replyRecycle, state, stateMark, text, time, title,
          titleBar, titleMark, type);
    }
    // This is reached only through a break. For example, a missing time view yields "Missing
    // required view with ID: com.tallaria.pdfseries:id/time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
