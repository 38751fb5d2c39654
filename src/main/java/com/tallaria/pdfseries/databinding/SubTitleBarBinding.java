/*
 * Gives typed access to the views of the sub_title_bar layout: a LinearLayout root with two
 * ImageButton, two TextView and one plain View reference. inflate builds the tree and passes its
 * root to bind, which also accepts an existing root. bind resolves the five ids in order and
 * builds the binding only when none is missing.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class SubTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton leftImg;

  @NonNull
  public final ImageButton rightImg;

  @NonNull
  public final TextView rightText;

  /**
   * Plain View type, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View statesBar;

  @NonNull
  public final TextView titleName;

  private SubTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton leftImg,
      @NonNull ImageButton rightImg, @NonNull TextView rightText, @NonNull View statesBar,
      @NonNull TextView titleName) {
    this.rootView = rootView;
    this.leftImg = leftImg;
    this.rightImg = rightImg;
    this.rightText = rightText;
    this.statesBar = statesBar;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attaching, when asked, happens on the next
    // line and needs a non-null parent.
    View root = inflater.inflate(R.layout.sub_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.leftImg;
      ImageButton leftImg = rootView.findViewById(id);
      if (leftImg == null) {
        // On any null the labelled block is left with id naming the failed lookup, so the
        // constructor call is skipped.
        break missingId;
      }

      id = R.id.rightImg;
      ImageButton rightImg = rootView.findViewById(id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.statesBar;
      View statesBar = rootView.findViewById(id);
      if (statesBar == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new SubTitleBarBinding((LinearLayout) rootView, leftImg, rightImg, rightText,
          statesBar, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing titleName, for example, as the prefix followed by its package:id/titleName
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
