/*
 * Gives typed access to the sub_wx_login layout: a LinearLayout root with two TextView, one
 * CheckBox and one ImageView reference. inflate builds the tree and passes its root to bind, which
 * also works on a root inflated elsewhere. bind checks the four ids in order and throws, naming
 * the first absent one, instead of returning a partial binding.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class SubWxLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView policy;

  @NonNull
  public final ImageView turnToTelLoginBtn;

  /**
   * Private; bind supplies every argument only after each lookup returned a view.
   */
  private SubWxLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
      @NonNull CheckBox checkbox, @NonNull TextView policy,
      @NonNull ImageView turnToTelLoginBtn) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.checkbox = checkbox;
    this.policy = policy;
    this.turnToTelLoginBtn = turnToTelLoginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_wx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout root, not the parent, is bound, since inflate above was told not to attach.
    return bind(root);
  }

  @NonNull
  public static SubWxLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        // Breaking here skips the remaining lookups for checkbox, policy and turnToTelLoginBtn.
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = rootView.findViewById(id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.turnToTelLoginBtn;
      ImageView turnToTelLoginBtn = rootView.findViewById(id);
      if (turnToTelLoginBtn == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayout.
      return new SubWxLoginBinding((LinearLayout) rootView, agreement, checkbox, policy,
          turnToTelLoginBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing policy view, for example, yields the prefix followed by a package:id/policy name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
