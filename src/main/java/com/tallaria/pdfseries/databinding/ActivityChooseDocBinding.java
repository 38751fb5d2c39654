/*
 * Holds typed references into the choose-document layout under a LinearLayout root: two
 * RecyclerViews, a search field with its bar and button, a NoBean view and the title bar. bind
 * resolves seven children by id and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first one missing. The inflate
 * overloads create the view tree and delegate to bind, so a caller that already has an inflated
 * view can call bind alone.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.NoBean;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityChooseDocBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chooseTypeRecycle;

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

  private ActivityChooseDocBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chooseTypeRecycle, @NonNull EditText editSearch,
      @NonNull NoBean noBean, @NonNull RecyclerView recordRecycle,
      @NonNull RelativeLayout searchBar, @NonNull Button searchBtn, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.chooseTypeRecycle = chooseTypeRecycle;
    this.editSearch = editSearch;
    this.noBean = noBean;
    this.recordRecycle = recordRecycle;
    this.searchBar = searchBar;
    this.searchBtn = searchBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and attachToParent false, so the returned root stands alone
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_doc, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps root pointing at the
    // inflated layout and not at parent. It also means a null parent combined with true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseDocBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.chooseTypeRecycle;
      RecyclerView chooseTypeRecycle = rootView.findViewById(id);
      if (chooseTypeRecycle == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      // The assignment casts the found view to NoBean, so a view of another class under this id
      // fails with ClassCastException rather than with the missing-view error.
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

      return new ActivityChooseDocBinding((LinearLayout) rootView, chooseTypeRecycle, editSearch,
          noBean, recordRecycle, searchBar, searchBtn, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
