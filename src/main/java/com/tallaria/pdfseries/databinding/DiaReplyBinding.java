/*
 * Binds the dia_reply layout: a FeedPicRecycle, an EditText and a Button under a LinearLayout
 * root. inflate creates the view tree and forwards its root to bind, which resolves the three
 * children by id in that order and throws on the first one absent. Callers then reach the views
 * through the public final fields, which bind never leaves null.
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
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.FeedPicRecycle;

public final class DiaReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedPicRecycle addPicRecycle;

  @NonNull
  public final EditText editReply;

  @NonNull
  public final Button sendReplyBtn;

  private DiaReplyBinding(@NonNull LinearLayout rootView, @NonNull FeedPicRecycle addPicRecycle,
      @NonNull EditText editReply, @NonNull Button sendReplyBtn) {
    this.rootView = rootView;
    this.addPicRecycle = addPicRecycle;
    this.editReply = editReply;
    this.sendReplyBtn = sendReplyBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root; the
    // manual addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dia_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addPicRecycle;
      // findViewById is cast to FeedPicRecycle at this assignment, so a different view class under
      // addPicRecycle fails with ClassCastException rather than breaking out to the missing-view
      // message.
      FeedPicRecycle addPicRecycle = rootView.findViewById(id);
      if (addPicRecycle == null) {
        break missingId;
      }

      id = R.id.editReply;
      EditText editReply = rootView.findViewById(id);
      if (editReply == null) {
        break missingId;
      }

      id = R.id.sendReplyBtn;
      Button sendReplyBtn = rootView.findViewById(id);
      if (sendReplyBtn == null) {
        break missingId;
      }

      return new DiaReplyBinding((LinearLayout) rootView, addPicRecycle, editReply, sendReplyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
