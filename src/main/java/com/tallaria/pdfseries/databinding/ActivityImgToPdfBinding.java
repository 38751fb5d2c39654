/*
 * Gives typed access to the nine views of the activity_img_to_pdf layout under a LinearLayout
 * root: two icon, name and container groups, a start button, a sub bar and the TitleBar. inflate
 * creates the view tree and hands the root to bind. bind checks each id in a fixed order and
 * either returns a fully populated binding or throws a NullPointerException naming the first id it
 * failed to find.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.TitleBar;

public final class ActivityImgToPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView moreName;

  @NonNull
  public final LinearLayout morePdfBtn;

  @NonNull
  public final ImageView singleIcon;

  @NonNull
  public final TextView singleName;

  @NonNull
  public final LinearLayout singlePdfBtn;

  @NonNull
  public final Button startChangeBtn;

  @NonNull
  public final LinearLayout subTitleBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reachable only from bind, after all nine lookups have returned non-null views.
   */
  private ActivityImgToPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageView moreIcon,
      @NonNull TextView moreName, @NonNull LinearLayout morePdfBtn, @NonNull ImageView singleIcon,
      @NonNull TextView singleName, @NonNull LinearLayout singlePdfBtn,
      @NonNull Button startChangeBtn, @NonNull LinearLayout subTitleBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.moreName = moreName;
    this.morePdfBtn = morePdfBtn;
    this.singleIcon = singleIcon;
    this.singleName = singleName;
    this.singlePdfBtn = singlePdfBtn;
    this.startChangeBtn = startChangeBtn;
    this.subTitleBar = subTitleBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root. The root carries none
    // until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImgToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attachment happens solely
    // in the branch below.
    View root = inflater.inflate(R.layout.activity_img_to_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImgToPdfBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The order of checks decides which id is reported. For example, if singleName and titleBar
    // were both missing, the first four lookups succeed, id is left at R.id.singleName, and only
    // singleName appears in the exception.
    missingId: {
      id = R.id.moreIcon;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.moreName;
      TextView moreName = rootView.findViewById(id);
      if (moreName == null) {
        break missingId;
      }

      id = R.id.morePdfBtn;
      LinearLayout morePdfBtn = rootView.findViewById(id);
      if (morePdfBtn == null) {
        break missingId;
      }

      id = R.id.singleIcon;
      ImageView singleIcon = rootView.findViewById(id);
      if (singleIcon == null) {
        break missingId;
      }

      id = R.id.singleName;
      TextView singleName = rootView.findViewById(id);
      if (singleName == null) {
        break missingId;
      }

      id = R.id.singlePdfBtn;
      LinearLayout singlePdfBtn = rootView.findViewById(id);
      if (singlePdfBtn == null) {
        break missingId;
      }

      id = R.id.startChangeBtn;
      Button startChangeBtn = rootView.findViewById(id);
      if (startChangeBtn == null) {
        break missingId;
      }

      id = R.id.subTitleBar;
      LinearLayout subTitleBar = rootView.findViewById(id);
      if (subTitleBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be a LinearLayout or
      // this line throws ClassCastException.
      return new ActivityImgToPdfBinding((LinearLayout) rootView, moreIcon, moreName, morePdfBtn,
          singleIcon, singleName, singlePdfBtn, startChangeBtn, subTitleBar, titleBar);
    }
    // Yields a name such as "com.tallaria.pdfseries:id/moreIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
