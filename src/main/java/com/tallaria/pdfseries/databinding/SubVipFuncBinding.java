/*
 * Gives typed access to the sub_vip_func layout: a LinearLayout root with eight TextView
 * references numbered mark1 to mark8. inflate creates the tree and hands its root to bind, which
 * may also receive a root inflated elsewhere. bind resolves the eight ids from mark1 upward and
 * only constructs the binding when all are present.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class SubVipFuncBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept as LinearLayout because bind casts the supplied root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mark1;

  @NonNull
  public final TextView mark2;

  @NonNull
  public final TextView mark3;

  @NonNull
  public final TextView mark4;

  @NonNull
  public final TextView mark5;

  @NonNull
  public final TextView mark6;

  @NonNull
  public final TextView mark7;

  @NonNull
  public final TextView mark8;

  /**
   * Private, so bind is the only route to an instance and the fields are always non-null when set.
   */
  private SubVipFuncBinding(@NonNull LinearLayout rootView, @NonNull TextView mark1,
      @NonNull TextView mark2, @NonNull TextView mark3, @NonNull TextView mark4,
      @NonNull TextView mark5, @NonNull TextView mark6, @NonNull TextView mark7,
      @NonNull TextView mark8) {
    this.rootView = rootView;
    this.mark1 = mark1;
    this.mark2 = mark2;
    this.mark3 = mark3;
    this.mark4 = mark4;
    this.mark5 = mark5;
    this.mark6 = mark6;
    this.mark7 = mark7;
    this.mark8 = mark8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubVipFuncBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout's root layout params are not applied, and the view stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubVipFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never passed to inflate, so the returned view is always the layout root; attaching
    // is done on the next line.
    View root = inflater.inflate(R.layout.sub_vip_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubVipFuncBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mark1;
      TextView mark1 = rootView.findViewById(id);
      if (mark1 == null) {
        // Lookups go in numeric order, so with mark3 and mark6 both missing the exception names
        // mark3.
        break missingId;
      }

      id = R.id.mark2;
      TextView mark2 = rootView.findViewById(id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.mark3;
      TextView mark3 = rootView.findViewById(id);
      if (mark3 == null) {
        break missingId;
      }

      id = R.id.mark4;
      TextView mark4 = rootView.findViewById(id);
      if (mark4 == null) {
        break missingId;
      }

      id = R.id.mark5;
      TextView mark5 = rootView.findViewById(id);
      if (mark5 == null) {
        break missingId;
      }

      id = R.id.mark6;
      TextView mark6 = rootView.findViewById(id);
      if (mark6 == null) {
        break missingId;
      }

      id = R.id.mark7;
      TextView mark7 = rootView.findViewById(id);
      if (mark7 == null) {
        break missingId;
      }

      id = R.id.mark8;
      TextView mark8 = rootView.findViewById(id);
      if (mark8 == null) {
        break missingId;
      }

      return new SubVipFuncBinding((LinearLayout) rootView, mark1, mark2, mark3, mark4, mark5,
          mark6, mark7, mark8);
    }
    // Converts the id left by the failed lookup into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
