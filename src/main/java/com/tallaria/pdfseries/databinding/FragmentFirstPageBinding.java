/*
 * Binds the fragment_first_page layout: a LinearLayout root holding three RecyclerViews and a
 * TitleBar. inflate creates the views and forwards the root to bind, which finds the four children
 * by id and throws a NullPointerException naming the first one missing, so a binding is only ever
 * returned with all of them set. Callers take the views from the fields directly instead of
 * repeating findViewById.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class FragmentFirstPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fileProcessingRecycle;

  @NonNull
  public final RecyclerView fileSaveRecycle;

  @NonNull
  public final RecyclerView otherToPdfRecycle;

  @NonNull
  public final TitleBar titleBar;

  private FragmentFirstPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fileProcessingRecycle, @NonNull RecyclerView fileSaveRecycle,
      @NonNull RecyclerView otherToPdfRecycle, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.fileProcessingRecycle = fileProcessingRecycle;
    this.fileSaveRecycle = fileSaveRecycle;
    this.otherToPdfRecycle = otherToPdfRecycle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root the parent's layout
    // params; addView below then attaches on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_first_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The label and the String declared after the block share the name missingId without clashing,
    // since Java keeps labels and variables apart; the order here is fileProcessingRecycle,
    // fileSaveRecycle, otherToPdfRecycle, titleBar, and the first null one ends the search.
    missingId: {
      id = R.id.fileProcessingRecycle;
      RecyclerView fileProcessingRecycle = rootView.findViewById(id);
      if (fileProcessingRecycle == null) {
        break missingId;
      }

      id = R.id.fileSaveRecycle;
      RecyclerView fileSaveRecycle = rootView.findViewById(id);
      if (fileSaveRecycle == null) {
        break missingId;
      }

      id = R.id.otherToPdfRecycle;
      RecyclerView otherToPdfRecycle = rootView.findViewById(id);
      if (otherToPdfRecycle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentFirstPageBinding((LinearLayout) rootView, fileProcessingRecycle,
          fileSaveRecycle, otherToPdfRecycle, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
