/*
 * Binds the fragment_convert_record layout, a RelativeLayout root holding an EditText, a Button, a
 * RelativeLayout, a RecyclerView and the project widgets NoBean and TitleBar. inflate builds the
 * tree and hands the root to bind, which looks up the six children in declaration order and throws
 * a NullPointerException naming the first absent id. Every field of a returned binding is
 * therefore non-null and ready for use.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.NoBean;
import com.tallaria.pdfseries.widget.TitleBar;

public final class FragmentConvertRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final NoBean noBean;

  @NonNull
  public final RecyclerView recordRecycle;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final TitleBar titleBar;

  private FragmentConvertRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editSearch, @NonNull NoBean noBean, @NonNull RecyclerView recordRecycle,
      @NonNull RelativeLayout searchBar, @NonNull Button searchBtn, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.noBean = noBean;
    this.recordRecycle = recordRecycle;
    this.searchBar = searchBar;
    this.searchBtn = searchBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvertRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvertRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root at this step; attaching is left to the
    // branch below, which assumes a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_convert_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six checks share id; e.g. if recordRecycle is absent the block exits right after its lookup,
    // id stays R.id.recordRecycle, and searchBar, searchBtn and titleBar are never searched.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.noBean;
      NoBean noBean = rootView.findViewById(id);
      if (noBean == null) {
        break missingId;
      }

      id = R.id.recordRecycle;
      RecyclerView recordRecycle = rootView.findViewById(id);
      if (recordRecycle == null) {
        break missingId;
      }

      id = R.id.searchBar;
      RelativeLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      Button searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching getRoot's declared type.
      return new FragmentConvertRecordBinding((RelativeLayout) rootView, editSearch, noBean,
          recordRecycle, searchBar, searchBtn, titleBar);
    }
    // getResourceName gives the readable resource name of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
