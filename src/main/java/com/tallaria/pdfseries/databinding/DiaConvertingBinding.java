/*
 * Binds the dia_converting layout to typed fields. inflate creates the view tree and hands its
 * root to bind, which looks up seven child views by id and stores them, with the root, in one
 * immutable holder. Only bind calls the private constructor, after checking every lookup, so no
 * field is ever null. A layout that loses any of these ids makes bind throw a NullPointerException
 * naming the first missing id, which surfaces as soon as the binding is built.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class DiaConvertingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * afterSize, convertState, progressNum and title are all TextViews, so the layout may swap their
   * positions freely but must keep each id.
   */
  @NonNull
  public final TextView afterSize;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView convertState;

  @NonNull
  public final RecyclerView fileRecycle;

  /**
   * Typed as ProgressBar; a view of another class under this id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressNum;

  @NonNull
  public final TextView title;

  /**
   * Four parameters are TextViews, so swapping two of them in the call from bind would compile but
   * bind the wrong views. The argument order there must match this list.
   */
  private DiaConvertingBinding(@NonNull LinearLayout rootView, @NonNull TextView afterSize,
      @NonNull Button cancelBtn, @NonNull TextView convertState,
      @NonNull RecyclerView fileRecycle, @NonNull ProgressBar progressBar,
      @NonNull TextView progressNum, @NonNull TextView title) {
    this.rootView = rootView;
    this.afterSize = afterSize;
    this.cancelBtn = cancelBtn;
    this.convertState = convertState;
    this.fileRecycle = fileRecycle;
    this.progressBar = progressBar;
    this.progressNum = progressNum;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaConvertingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but attach set to false lets the inflater give the root
   * parent-appropriate layout params. addView attaches it only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static DiaConvertingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dia_converting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaConvertingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field-name order, and id always names the current lookup. With convertState
    // and title both missing, the break at convertState means only that id is reported.
    missingId: {
      id = R.id.afterSize;
      TextView afterSize = rootView.findViewById(id);
      if (afterSize == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.convertState;
      TextView convertState = rootView.findViewById(id);
      if (convertState == null) {
        break missingId;
      }

      id = R.id.fileRecycle;
      RecyclerView fileRecycle = rootView.findViewById(id);
      if (fileRecycle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressNum;
      TextView progressNum = rootView.findViewById(id);
      if (progressNum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DiaConvertingBinding((LinearLayout) rootView, afterSize, cancelBtn, convertState,
          fileRecycle, progressBar, progressNum, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
