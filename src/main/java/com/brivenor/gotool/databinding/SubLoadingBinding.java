/*
 * Binds the sub_loading layout into one object with final fields: a ConstraintLayout root holding
 * a button, a progress bar and a text view. inflate optionally attaches the new tree to a parent
 * and then calls bind. bind resolves the three ids in order and throws a NullPointerException for
 * the first one missing.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class SubLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoadingCancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tbLoadingText;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private SubLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLoadingCancel,
      @NonNull ProgressBar progressBar, @NonNull TextView tbLoadingText) {
    this.rootView = rootView;
    this.btnLoadingCancel = btnLoadingCancel;
    this.progressBar = progressBar;
    this.tbLoadingText = tbLoadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.sub_loading, parent, false);
    if (attachToParent) {
      // parent must not be null here, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubLoadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // If btn_Loading_Cancel is absent the later two lookups never run, so the report names it
      // even when the others are missing too.
      id = R.id.btn_Loading_Cancel;
      Button btnLoadingCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadingCancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tb_Loading_Text;
      TextView tbLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tbLoadingText == null) {
        break missingId;
      }

      // The root cast comes after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new SubLoadingBinding((ConstraintLayout) rootView, btnLoadingCancel, progressBar,
          tbLoadingText);
    }
    // id names the first view missing in lookup order, e.g. "com.brivenor.gotool:id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
