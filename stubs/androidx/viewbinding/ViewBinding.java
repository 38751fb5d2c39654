/*
 * Stand-in for androidx.viewbinding.ViewBinding (the artifact is not served): the interface the
 * generated-style binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
