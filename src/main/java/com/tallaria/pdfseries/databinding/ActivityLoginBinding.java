/*
 * Binds the activity_login layout: a LinearLayout root holding an ImageView, a TitleBar and two
 * custom widgets, TelLogin and WxLogin. inflate builds the tree and passes the root to bind. bind
 * looks up the four ids in turn and either returns the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TelLogin;
import com.tallaria.pdfseries.widget.TitleBar;
import com.tallaria.pdfseries.widget.WxLogin;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TelLogin telLogin;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final WxLogin wxLogin;

  /**
   * Private, so every instance is produced by bind after all four views were found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView mark,
      @NonNull TelLogin telLogin, @NonNull TitleBar titleBar, @NonNull WxLogin wxLogin) {
    this.rootView = rootView;
    this.mark = mark;
    this.telLogin = telLogin;
    this.titleBar = titleBar;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the root's layout params at this point. The root is added to it
    // just when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mark;
      ImageView mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.telLogin;
      // findViewById's result is cast to TelLogin on assignment. A view with this id but a
      // different class throws ClassCastException rather than taking the missing-view path.
      TelLogin telLogin = rootView.findViewById(id);
      if (telLogin == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wxLogin;
      WxLogin wxLogin = rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityLoginBinding((LinearLayout) rootView, mark, telLogin, titleBar, wxLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
