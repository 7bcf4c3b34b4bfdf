/*
 * Binds the sub_valuepicker layout's ConstraintLayout root, a button and a number picker into one
 * holder with final fields. inflate optionally attaches the tree and then hands it to bind, which
 * throws a NullPointerException naming the first of the two ids it cannot find.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class SubValuepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnValuePickerMinus;

  @NonNull
  public final NumberPicker npValuePickerValue;

  /**
   * Private; only bind constructs it, after both lookups succeed.
   */
  private SubValuepickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnValuePickerMinus, @NonNull NumberPicker npValuePickerValue) {
    this.rootView = rootView;
    this.btnValuePickerMinus = btnValuePickerMinus;
    this.npValuePickerValue = npValuePickerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubValuepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubValuepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.sub_valuepicker, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubValuepickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_ValuePickerMinus;
      Button btnValuePickerMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnValuePickerMinus == null) {
        break missingId;
      }

      // Reached only if btn_ValuePickerMinus was found, so when both views are missing the report
      // names btn_ValuePickerMinus.
      id = R.id.np_ValuePickerValue;
      NumberPicker npValuePickerValue = ViewBindings.findChildViewById(rootView, id);
      if (npValuePickerValue == null) {
        break missingId;
      }

      return new SubValuepickerBinding((ConstraintLayout) rootView, btnValuePickerMinus,
          npValuePickerValue);
    }
    // id still holds whichever of the two ids failed; getResourceName turns it into a readable
    // name such as com.brivenor.gotool:id/np_ValuePickerValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
