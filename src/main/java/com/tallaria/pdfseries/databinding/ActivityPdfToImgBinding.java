/*
 * Binds the activity_pdf_to_img layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up sixteen child views by id and keeps them, with the root, in one
 * immutable holder. The constructor is private and bind rejects any null lookup, so every field is
 * non-null. A layout change that removes or renames any of these ids makes bind throw a
 * NullPointerException naming that id at construction time, before any field is read.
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

public final class ActivityPdfToImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTime;

  /**
   * jpgName/jpgStateIcon, pngName/pngStateIcon and singleName/singleStateIcon form three parallel
   * text-and-icon pairs. Each view is looked up on its own, so the layout must keep all six ids.
   */
  @NonNull
  public final TextView jpgName;

  @NonNull
  public final ImageView jpgStateIcon;

  /**
   * moreJpgPicBtn, morePngPicBtn and singlePicBtn are typed as LinearLayout, not Button. If the
   * layout gives one of these ids a view that is not a LinearLayout, the assignment in bind fails
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout moreJpgPicBtn;

  @NonNull
  public final LinearLayout morePngPicBtn;

  @NonNull
  public final TextView pngName;

  @NonNull
  public final ImageView pngStateIcon;

  @NonNull
  public final TextView singleName;

  @NonNull
  public final LinearLayout singlePicBtn;

  @NonNull
  public final ImageView singleStateIcon;

  @NonNull
  public final Button startChangeBtn;

  @NonNull
  public final LinearLayout subTitleBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Arguments are positional, and many share a type: six TextViews, four ImageViews and four
   * LinearLayouts besides the root. Swapping two arguments of the same type still compiles but
   * binds the wrong views, so this order must stay in step with the call in bind.
   */
  private ActivityPdfToImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileIcon,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull TextView fileTime,
      @NonNull TextView jpgName, @NonNull ImageView jpgStateIcon,
      @NonNull LinearLayout moreJpgPicBtn, @NonNull LinearLayout morePngPicBtn,
      @NonNull TextView pngName, @NonNull ImageView pngStateIcon, @NonNull TextView singleName,
      @NonNull LinearLayout singlePicBtn, @NonNull ImageView singleStateIcon,
      @NonNull Button startChangeBtn, @NonNull LinearLayout subTitleBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTime = fileTime;
    this.jpgName = jpgName;
    this.jpgStateIcon = jpgStateIcon;
    this.moreJpgPicBtn = moreJpgPicBtn;
    this.morePngPicBtn = morePngPicBtn;
    this.pngName = pngName;
    this.pngStateIcon = pngStateIcon;
    this.singleName = singleName;
    this.singlePicBtn = singlePicBtn;
    this.singleStateIcon = singleStateIcon;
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
  public static ActivityPdfToImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfToImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf_to_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfToImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks follow field-name order, and id is reassigned before each one. With both pngName
    // and titleBar missing, the break comes at pngName and only that id appears in the message.
    missingId: {
      id = R.id.fileIcon;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.fileTime;
      TextView fileTime = rootView.findViewById(id);
      if (fileTime == null) {
        break missingId;
      }

      id = R.id.jpgName;
      TextView jpgName = rootView.findViewById(id);
      if (jpgName == null) {
        break missingId;
      }

      id = R.id.jpgStateIcon;
      ImageView jpgStateIcon = rootView.findViewById(id);
      if (jpgStateIcon == null) {
        break missingId;
      }

      id = R.id.moreJpgPicBtn;
      LinearLayout moreJpgPicBtn = rootView.findViewById(id);
      if (moreJpgPicBtn == null) {
        break missingId;
      }

      id = R.id.morePngPicBtn;
      LinearLayout morePngPicBtn = rootView.findViewById(id);
      if (morePngPicBtn == null) {
        break missingId;
      }

      id = R.id.pngName;
      TextView pngName = rootView.findViewById(id);
      if (pngName == null) {
        break missingId;
      }

      id = R.id.pngStateIcon;
      ImageView pngStateIcon = rootView.findViewById(id);
      if (pngStateIcon == null) {
        break missingId;
      }

      id = R.id.singleName;
      TextView singleName = rootView.findViewById(id);
      if (singleName == null) {
        break missingId;
      }

      id = R.id.singlePicBtn;
      LinearLayout singlePicBtn = rootView.findViewById(id);
      if (singlePicBtn == null) {
        break missingId;
      }

      id = R.id.singleStateIcon;
      ImageView singleStateIcon = rootView.findViewById(id);
      if (singleStateIcon == null) {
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

      // The root cast is reached only after all sixteen lookups succeed; a root that is not a
      // LinearLayout then throws ClassCastException.
      return new ActivityPdfToImgBinding((LinearLayout) rootView, fileIcon, fileName, fileSize,
          fileTime, jpgName, jpgStateIcon, moreJpgPicBtn, morePngPicBtn, pngName, pngStateIcon,
          singleName, singlePicBtn, singleStateIcon, startChangeBtn, subTitleBar, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
