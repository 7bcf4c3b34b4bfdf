/*
 * Ties the sub_datetimepicker layout to one object with final typed fields for its nine looked-up
 * views, rooted at a ConstraintLayout. inflate builds the tree without attaching it, adds it to
 * parent only when asked, then calls bind. bind finds every id in order and either builds the
 * holder or throws a NullPointerException naming the first absent id.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class SubDatetimepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final NumberPicker numberPickerH;

  @NonNull
  public final NumberPicker numberPickerM;

  @NonNull
  public final NumberPicker numberPickerS;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbDTPSetbyPhone;

  @NonNull
  public final RadioButton rbDTPSetbyUser;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Private; bind supplies each argument only after its lookup returned non-null.
   */
  private SubDatetimepickerBinding(@NonNull ConstraintLayout rootView, @NonNull DatePicker datePicker,
      @NonNull NumberPicker numberPickerH, @NonNull NumberPicker numberPickerM,
      @NonNull NumberPicker numberPickerS, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbDTPSetbyPhone, @NonNull RadioButton rbDTPSetbyUser,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.numberPickerH = numberPickerH;
    this.numberPickerM = numberPickerM;
    this.numberPickerS = numberPickerS;
    this.radioGroup = radioGroup;
    this.rbDTPSetbyPhone = rbDTPSetbyPhone;
    this.rbDTPSetbyUser = rbDTPSetbyUser;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubDatetimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes produce no LayoutParams; a container that later
    // adds the view uses its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubDatetimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get LayoutParams of the parent's type
    // while inflate still returns the root itself.
    View root = inflater.inflate(R.layout.sub_datetimepicker, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubDatetimepickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // Order matters for error reports: if datePicker and numberPicker_S are both absent, only
      // datePicker is named, since the block is left at the first failure.
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.numberPicker_H;
      // Each result is cast to its declared widget type on assignment, so an id bound to a
      // different widget type throws ClassCastException instead of reaching the report below.
      NumberPicker numberPickerH = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerH == null) {
        break missingId;
      }

      id = R.id.numberPicker_M;
      NumberPicker numberPickerM = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerM == null) {
        break missingId;
      }

      id = R.id.numberPicker_S;
      NumberPicker numberPickerS = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerS == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_DTPSetbyPhone;
      RadioButton rbDTPSetbyPhone = ViewBindings.findChildViewById(rootView, id);
      if (rbDTPSetbyPhone == null) {
        break missingId;
      }

      id = R.id.rb_DTPSetbyUser;
      RadioButton rbDTPSetbyUser = ViewBindings.findChildViewById(rootView, id);
      if (rbDTPSetbyUser == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after all nine lookups pass; a root of another type throws
      // ClassCastException.
      return new SubDatetimepickerBinding((ConstraintLayout) rootView, datePicker, numberPickerH,
          numberPickerM, numberPickerS, radioGroup, rbDTPSetbyPhone, rbDTPSetbyUser, textView,
          textView2);
    }
    // id holds the last id tried, so the message names the first missing view, e.g.
    // "com.brivenor.gotool:id/numberPicker_M".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding guarantees that every field of a returned
    // object is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
