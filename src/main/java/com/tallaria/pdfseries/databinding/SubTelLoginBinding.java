/*
 * Gives typed access to the views of the sub_tel_login layout: a LinearLayout root with one
 * CheckBox, two EditText, one Button, one ImageView and three TextView references. inflate creates
 * the tree and passes its root to bind, and bind can also wrap a root inflated by other means.
 * bind fetches the eight ids in a fixed order and constructs the binding only when each is
 * present; otherwise it throws naming the first absent id.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class SubTelLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editTel;

  @NonNull
  public final EditText editYzm;

  /**
   * Typed TextView rather than Button, so the view under getYzmBtn only needs to be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView getYzmBtn;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView policy;

  @NonNull
  public final ImageView turnToWxLoginBtn;

  /**
   * Private; instances come only from bind, which passes views already checked non-null.
   */
  private SubTelLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
      @NonNull CheckBox checkbox, @NonNull EditText editTel, @NonNull EditText editYzm,
      @NonNull TextView getYzmBtn, @NonNull Button loginBtn, @NonNull TextView policy,
      @NonNull ImageView turnToWxLoginBtn) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.checkbox = checkbox;
    this.editTel = editTel;
    this.editYzm = editYzm;
    this.getYzmBtn = getYzmBtn;
    this.loginBtn = loginBtn;
    this.policy = policy;
    this.turnToWxLoginBtn = turnToWxLoginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubTelLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubTelLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and handled below, so the value handed to bind is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.sub_tel_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubTelLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agreement;
      // The generic findViewById casts to the target type, so a view of another class under this
      // id throws ClassCastException rather than taking the missing-id path.
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        // Stops at the first absent view; later ids such as editTel are then never looked up.
        break missingId;
      }

      id = R.id.editTel;
      EditText editTel = rootView.findViewById(id);
      if (editTel == null) {
        break missingId;
      }

      id = R.id.editYzm;
      EditText editYzm = rootView.findViewById(id);
      if (editYzm == null) {
        break missingId;
      }

      id = R.id.getYzmBtn;
      TextView getYzmBtn = rootView.findViewById(id);
      if (getYzmBtn == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = rootView.findViewById(id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.turnToWxLoginBtn;
      ImageView turnToWxLoginBtn = rootView.findViewById(id);
      if (turnToWxLoginBtn == null) {
        break missingId;
      }

      return new SubTelLoginBinding((LinearLayout) rootView, agreement, checkbox, editTel, editYzm,
          getYzmBtn, loginBtn, policy, turnToWxLoginBtn);
    }
    // Resolves the failing id, for example a missing loginBtn, to a name of the form
    // package:id/loginBtn used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
