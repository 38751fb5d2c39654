/*
 * Binds the activity_vip layout to typed fields. inflate builds the tree from that layout and
 * passes its root to bind, which finds four children by id and holds them, with the root, in an
 * immutable object. Every field is non-null, since bind breaks out on any null lookup and the
 * constructor is private. bind only locates views; it sets no listeners and no adapter.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Typed as RoundedImageView, so the layout's userHead must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView userHead;

  /**
   * Only the RecyclerView itself is bound here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView vipPriceRecycle;

  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull Button payBtn,
      @NonNull TitleBar titleBar, @NonNull RoundedImageView userHead,
      @NonNull RecyclerView vipPriceRecycle) {
    this.rootView = rootView;
    this.payBtn = payBtn;
    this.titleBar = titleBar;
    this.userHead = userHead;
    this.vipPriceRecycle = vipPriceRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The four ids are tried in field-name order, and id follows the current one. If both userHead
    // and vipPriceRecycle are absent, the message reports userHead.
    missingId: {
      id = R.id.payBtn;
      Button payBtn = rootView.findViewById(id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.userHead;
      RoundedImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.vipPriceRecycle;
      RecyclerView vipPriceRecycle = rootView.findViewById(id);
      if (vipPriceRecycle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed and fails with
      // ClassCastException for another root type.
      return new ActivityVipBinding((LinearLayout) rootView, payBtn, titleBar, userHead,
          vipPriceRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
