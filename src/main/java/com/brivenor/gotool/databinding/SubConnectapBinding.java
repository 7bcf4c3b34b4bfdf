/*
 * Ties the sub_connectap layout to one object with a typed field per view, so callers need no
 * repeated lookups or casts. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up fifteen views by id in a fixed order and constructs the holder only when every one
 * is found; a missing view ends in a NullPointerException naming its id. All fields are final and
 * point into the one tree bind was given, so each inflate call yields a separate set of views.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

/**
 * ViewBinding requires getRoot, which here returns the layout's outer LinearLayout.
 */
public final class SubConnectapBinding implements ViewBinding {
  /**
   * The outermost view of the layout, the same object bind received; it is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnectAPCancel;

  @NonNull
  public final Button btnConnectAPConnect;

  @NonNull
  public final TextView lbConnectAPIndex;

  @NonNull
  public final TextView lbConnectAPNumber;

  @NonNull
  public final TextView lbConnectAPPassword;

  @NonNull
  public final TextView lbConnectAPWEPType;

  @NonNull
  public final Spinner spConnectAPIndex;

  @NonNull
  public final Spinner spConnectAPWEPType;

  @NonNull
  public final TextView tbConnectAPNumber;

  /**
   * Typed as EditText rather than TextView, unlike the other tb fields, so getText on it returns
   * an Editable without a cast.
   */
  @NonNull
  public final EditText tbConnectAPPassword;

  @NonNull
  public final TextView tbConnectAPSSID;

  @NonNull
  public final TextView tbConnectAPSecurity;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so bind is the only way to get an instance, and every field is a non-null view from
   * the same tree.
   */
  private SubConnectapBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnectAPCancel,
      @NonNull Button btnConnectAPConnect, @NonNull TextView lbConnectAPIndex,
      @NonNull TextView lbConnectAPNumber, @NonNull TextView lbConnectAPPassword,
      @NonNull TextView lbConnectAPWEPType, @NonNull Spinner spConnectAPIndex,
      @NonNull Spinner spConnectAPWEPType, @NonNull TextView tbConnectAPNumber,
      @NonNull EditText tbConnectAPPassword, @NonNull TextView tbConnectAPSSID,
      @NonNull TextView tbConnectAPSecurity, @NonNull TextView textView11,
      @NonNull TextView textView3, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.btnConnectAPCancel = btnConnectAPCancel;
    this.btnConnectAPConnect = btnConnectAPConnect;
    this.lbConnectAPIndex = lbConnectAPIndex;
    this.lbConnectAPNumber = lbConnectAPNumber;
    this.lbConnectAPPassword = lbConnectAPPassword;
    this.lbConnectAPWEPType = lbConnectAPWEPType;
    this.spConnectAPIndex = spConnectAPIndex;
    this.spConnectAPWEPType = spConnectAPWEPType;
    this.tbConnectAPNumber = tbConnectAPNumber;
    this.tbConnectAPPassword = tbConnectAPPassword;
    this.tbConnectAPSSID = tbConnectAPSSID;
    this.tbConnectAPSecurity = tbConnectAPSecurity;
    this.textView11 = textView11;
    this.textView3 = textView3;
    this.textView9 = textView9;
  }

  /**
   * Returns the root with its LinearLayout type, narrower than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubConnectapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes in the XML are not turned into
    // LayoutParams; a later addView falls back to the container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubConnectapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies LayoutParams for the root, and inflate
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.sub_connectap, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout and checks all fifteen ids, in field
   * order, before building anything.
   */
  @NonNull
  public static SubConnectapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both
      // tb_ConnectAP_Number and tb_ConnectAP_Password absent, the message names
      // tb_ConnectAP_Number because it is checked first.
      id = R.id.btn_ConnectAP_Cancel;
      Button btnConnectAPCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectAPCancel == null) {
        break missingId;
      }

      id = R.id.btn_ConnectAP_Connect;
      Button btnConnectAPConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectAPConnect == null) {
        break missingId;
      }

      id = R.id.lb_ConnectAP_Index;
      TextView lbConnectAPIndex = ViewBindings.findChildViewById(rootView, id);
      if (lbConnectAPIndex == null) {
        break missingId;
      }

      id = R.id.lb_ConnectAP_Number;
      TextView lbConnectAPNumber = ViewBindings.findChildViewById(rootView, id);
      if (lbConnectAPNumber == null) {
        break missingId;
      }

      id = R.id.lb_ConnectAP_Password;
      TextView lbConnectAPPassword = ViewBindings.findChildViewById(rootView, id);
      if (lbConnectAPPassword == null) {
        break missingId;
      }

      id = R.id.lb_ConnectAP_WEPType;
      TextView lbConnectAPWEPType = ViewBindings.findChildViewById(rootView, id);
      if (lbConnectAPWEPType == null) {
        break missingId;
      }

      id = R.id.sp_ConnectAP_Index;
      Spinner spConnectAPIndex = ViewBindings.findChildViewById(rootView, id);
      if (spConnectAPIndex == null) {
        break missingId;
      }

      id = R.id.sp_ConnectAP_WEPType;
      Spinner spConnectAPWEPType = ViewBindings.findChildViewById(rootView, id);
      if (spConnectAPWEPType == null) {
        break missingId;
      }

      id = R.id.tb_ConnectAP_Number;
      TextView tbConnectAPNumber = ViewBindings.findChildViewById(rootView, id);
      if (tbConnectAPNumber == null) {
        break missingId;
      }

      id = R.id.tb_ConnectAP_Password;
      // The generic lookup result is cast to EditText on assignment, so a view of another type
      // with this id throws ClassCastException instead of reaching the missing-view report.
      EditText tbConnectAPPassword = ViewBindings.findChildViewById(rootView, id);
      if (tbConnectAPPassword == null) {
        break missingId;
      }

      id = R.id.tb_ConnectAP_SSID;
      TextView tbConnectAPSSID = ViewBindings.findChildViewById(rootView, id);
      if (tbConnectAPSSID == null) {
        break missingId;
      }

      id = R.id.tb_ConnectAP_Security;
      TextView tbConnectAPSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tbConnectAPSecurity == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds; a root of another type
      // then throws ClassCastException rather than the missing-view error.
      return new SubConnectapBinding((LinearLayout) rootView, btnConnectAPCancel, btnConnectAPConnect,
          lbConnectAPIndex, lbConnectAPNumber, lbConnectAPPassword, lbConnectAPWEPType,
          spConnectAPIndex, spConnectAPWEPType, tbConnectAPNumber, tbConnectAPPassword,
          tbConnectAPSSID, tbConnectAPSecurity, textView11, textView3, textView9);
    }
    // id still holds the value assigned just before the failed lookup, so the message names that
    // view, e.g. "com.brivenor.gotool:id/tb_ConnectAP_Password".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown, never returned as null, so no field of a returned binding is ever
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
