/*
 * Gives typed access to the views of the sub_pdf_to_other layout: a RelativeLayout root, six
 * RelativeLayout references, eight ImageView references and one plain View. inflate builds the
 * tree from the layout and hands its root to bind, which may also be given a root inflated
 * elsewhere. bind looks up the fifteen ids one after another and stops at the first that is
 * absent, so a binding exists only when the whole set was found. Each field is final and assigned
 * once by the private constructor.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;

public final class SubPdfToOtherBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return that class; bind casts the supplied root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView excelBack;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View halfMark;

  @NonNull
  public final ImageView htmlBack;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout pdfToExcelBtn;

  @NonNull
  public final RelativeLayout pdfToHtmlBtn;

  @NonNull
  public final RelativeLayout pdfToImgBtn;

  @NonNull
  public final RelativeLayout pdfToPptBtn;

  @NonNull
  public final RelativeLayout pdfToTxtBtn;

  @NonNull
  public final RelativeLayout pdfToWordBtn;

  @NonNull
  public final ImageView pptBack;

  @NonNull
  public final ImageView txtBack;

  @NonNull
  public final ImageView wordBack;

  @NonNull
  public final ImageView wordHotIcon;

  @NonNull
  public final ImageView wordIcon;

  private SubPdfToOtherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView excelBack,
      @NonNull View halfMark, @NonNull ImageView htmlBack, @NonNull ImageView imgBack,
      @NonNull RelativeLayout pdfToExcelBtn, @NonNull RelativeLayout pdfToHtmlBtn,
      @NonNull RelativeLayout pdfToImgBtn, @NonNull RelativeLayout pdfToPptBtn,
      @NonNull RelativeLayout pdfToTxtBtn, @NonNull RelativeLayout pdfToWordBtn,
      @NonNull ImageView pptBack, @NonNull ImageView txtBack, @NonNull ImageView wordBack,
      @NonNull ImageView wordHotIcon, @NonNull ImageView wordIcon) {
    this.rootView = rootView;
    this.excelBack = excelBack;
    this.halfMark = halfMark;
    this.htmlBack = htmlBack;
    this.imgBack = imgBack;
    this.pdfToExcelBtn = pdfToExcelBtn;
    this.pdfToHtmlBtn = pdfToHtmlBtn;
    this.pdfToImgBtn = pdfToImgBtn;
    this.pdfToPptBtn = pdfToPptBtn;
    this.pdfToTxtBtn = pdfToTxtBtn;
    this.pdfToWordBtn = pdfToWordBtn;
    this.pptBack = pptBack;
    this.txtBack = txtBack;
    this.wordBack = wordBack;
    this.wordHotIcon = wordHotIcon;
    this.wordIcon = wordIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPdfToOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and its layout params
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPdfToOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: with true, LayoutInflater would return the parent, so the
    // view is added separately below and the layout root itself goes to bind.
    View root = inflater.inflate(R.layout.sub_pdf_to_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubPdfToOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.excelBack;
      // findViewById checks rootView itself and then its descendants, yielding null when none
      // carries the id.
      ImageView excelBack = rootView.findViewById(id);
      if (excelBack == null) {
        break missingId;
      }

      id = R.id.halfMark;
      // The lookups run in field order, so if both halfMark and wordIcon were absent the exception
      // names halfMark, the earlier one.
      View halfMark = rootView.findViewById(id);
      if (halfMark == null) {
        break missingId;
      }

      id = R.id.htmlBack;
      ImageView htmlBack = rootView.findViewById(id);
      if (htmlBack == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.pdfToExcelBtn;
      RelativeLayout pdfToExcelBtn = rootView.findViewById(id);
      if (pdfToExcelBtn == null) {
        break missingId;
      }

      id = R.id.pdfToHtmlBtn;
      RelativeLayout pdfToHtmlBtn = rootView.findViewById(id);
      if (pdfToHtmlBtn == null) {
        break missingId;
      }

      id = R.id.pdfToImgBtn;
      RelativeLayout pdfToImgBtn = rootView.findViewById(id);
      if (pdfToImgBtn == null) {
        break missingId;
      }

      id = R.id.pdfToPptBtn;
      RelativeLayout pdfToPptBtn = rootView.findViewById(id);
      if (pdfToPptBtn == null) {
        break missingId;
      }

      id = R.id.pdfToTxtBtn;
      RelativeLayout pdfToTxtBtn = rootView.findViewById(id);
      if (pdfToTxtBtn == null) {
        break missingId;
      }

      id = R.id.pdfToWordBtn;
      RelativeLayout pdfToWordBtn = rootView.findViewById(id);
      if (pdfToWordBtn == null) {
        break missingId;
      }

      id = R.id.pptBack;
      ImageView pptBack = rootView.findViewById(id);
      if (pptBack == null) {
        break missingId;
      }

      id = R.id.txtBack;
      ImageView txtBack = rootView.findViewById(id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.wordBack;
      ImageView wordBack = rootView.findViewById(id);
      if (wordBack == null) {
        break missingId;
      }

      id = R.id.wordHotIcon;
      ImageView wordHotIcon = rootView.findViewById(id);
      if (wordHotIcon == null) {
        break missingId;
      }

      id = R.id.wordIcon;
      ImageView wordIcon = rootView.findViewById(id);
      if (wordIcon == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException when
      // the root is not a RelativeLayout.
      return new SubPdfToOtherBinding((RelativeLayout) rootView, excelBack, halfMark, htmlBack,
          imgBack, pdfToExcelBtn, pdfToHtmlBtn, pdfToImgBtn, pdfToPptBtn, pdfToTxtBtn,
          pdfToWordBtn, pptBack, txtBack, wordBack, wordHotIcon, wordIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks the missing view; its message is the fixed prefix joined to the
    // resource name, for example one ending in id/pdfToTxtBtn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
