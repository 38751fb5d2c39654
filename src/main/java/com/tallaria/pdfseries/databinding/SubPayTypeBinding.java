/*
 * Gives typed access to the views of the sub_pay_type layout: a LinearLayout root plus two
 * RelativeLayout, four ImageView and one TextView reference found under it. Both inflate overloads
 * build the view tree and pass its root to bind, which a caller may also call with a root inflated
 * elsewhere. bind resolves the seven ids in a fixed order and builds the binding only when all of
 * them are found. The fields are final, so a binding keeps pointing at the same views.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class SubPayTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout payTypeWx;

  @NonNull
  public final RelativeLayout payTypeZfb;

  @NonNull
  public final ImageView wxMark;

  @NonNull
  public final ImageView wxSelectState;

  @NonNull
  public final ImageView zfbMark;

  @NonNull
  public final TextView zfbName;

  @NonNull
  public final ImageView zfbSelectState;

  /**
   * Private, so every instance comes from bind after each argument has been checked non-null.
   */
  private SubPayTypeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout payTypeWx,
      @NonNull RelativeLayout payTypeZfb, @NonNull ImageView wxMark,
      @NonNull ImageView wxSelectState, @NonNull ImageView zfbMark, @NonNull TextView zfbName,
      @NonNull ImageView zfbSelectState) {
    this.rootView = rootView;
    this.payTypeWx = payTypeWx;
    this.payTypeZfb = payTypeZfb;
    this.wxMark = wxMark;
    this.wxSelectState = wxSelectState;
    this.zfbMark = zfbMark;
    this.zfbName = zfbName;
    this.zfbSelectState = zfbSelectState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand, because inflating with attach true would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.sub_pay_type, parent, false);
    if (attachToParent) {
      // A caller asking to attach must supply a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubPayTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.payTypeWx;
      RelativeLayout payTypeWx = rootView.findViewById(id);
      if (payTypeWx == null) {
        // Leaves the block with id still set to the lookup that failed, skipping the constructor
        // and landing on the throw.
        break missingId;
      }

      id = R.id.payTypeZfb;
      RelativeLayout payTypeZfb = rootView.findViewById(id);
      if (payTypeZfb == null) {
        break missingId;
      }

      id = R.id.wxMark;
      ImageView wxMark = rootView.findViewById(id);
      if (wxMark == null) {
        break missingId;
      }

      id = R.id.wxSelectState;
      ImageView wxSelectState = rootView.findViewById(id);
      if (wxSelectState == null) {
        break missingId;
      }

      id = R.id.zfbMark;
      ImageView zfbMark = rootView.findViewById(id);
      if (zfbMark == null) {
        break missingId;
      }

      id = R.id.zfbName;
      TextView zfbName = rootView.findViewById(id);
      if (zfbName == null) {
        break missingId;
      }

      id = R.id.zfbSelectState;
      ImageView zfbSelectState = rootView.findViewById(id);
      if (zfbSelectState == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root class fails here with
      // ClassCastException.
      return new SubPayTypeBinding((LinearLayout) rootView, payTypeWx, payTypeZfb, wxMark,
          wxSelectState, zfbMark, zfbName, zfbSelectState);
    }
    // Turns the numeric id into a package:type/entry name, so a missing zfbName gives a name
    // ending in id/zfbName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
