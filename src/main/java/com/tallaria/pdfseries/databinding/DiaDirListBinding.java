/*
 * Binds the dia_dir_list layout to typed fields. inflate builds the tree and hands its root to
 * bind, which finds four children by id and stores them, with the root, in an immutable holder.
 * Every field is non-null, because bind exits on the first null lookup and the constructor is
 * private. If any id is missing, a NullPointerException names it.
 */
package com.tallaria.pdfseries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.widget.NoBean;

public final class DiaDirListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDia;

  /**
   * Typed as NoBean, a class in the widget package; the view under diaNoBean must be that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoBean diaNoBean;

  @NonNull
  public final TextView dirDiaTitle;

  @NonNull
  public final RecyclerView dirRecycle;

  private DiaDirListBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeDia,
      @NonNull NoBean diaNoBean, @NonNull TextView dirDiaTitle,
      @NonNull RecyclerView dirRecycle) {
    this.rootView = rootView;
    this.closeDia = closeDia;
    this.diaNoBean = diaNoBean;
    this.dirDiaTitle = dirDiaTitle;
    this.dirRecycle = dirRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaDirListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaDirListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dia_dir_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaDirListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field-name order, and id follows each one, so a break leaves it on the first
    // absent view. If both closeDia and dirRecycle are missing, closeDia is the one named.
    missingId: {
      id = R.id.closeDia;
      ImageView closeDia = rootView.findViewById(id);
      if (closeDia == null) {
        break missingId;
      }

      id = R.id.diaNoBean;
      NoBean diaNoBean = rootView.findViewById(id);
      if (diaNoBean == null) {
        break missingId;
      }

      id = R.id.dirDiaTitle;
      TextView dirDiaTitle = rootView.findViewById(id);
      if (dirDiaTitle == null) {
        break missingId;
      }

      id = R.id.dirRecycle;
      RecyclerView dirRecycle = rootView.findViewById(id);
      if (dirRecycle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, but only after all four
      // lookups have passed.
      return new DiaDirListBinding((LinearLayout) rootView, closeDia, diaNoBean, dirDiaTitle,
          dirRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
