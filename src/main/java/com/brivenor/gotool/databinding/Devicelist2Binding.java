/*
 * Binds the views of the devicelist_2 layout to typed final fields so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which resolves every required
 * child by id and builds the instance through the private constructor. getRoot returns the
 * ConstraintLayout root for setContentView or a parent container.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class Devicelist2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn2Connect;

  @NonNull
  public final Button btn2Reset;

  @NonNull
  public final ImageView img2Close;

  @NonNull
  public final ImageView img2Refresh;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ListView list2Device;

  @NonNull
  public final ProgressBar pb2Refresh;

  @NonNull
  public final Switch sw2Filter;

  @NonNull
  public final ConstraintLayout tableRow2;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final ConstraintLayout tableRow5;

  @NonNull
  public final EditText tb2PrinterAddress;

  @NonNull
  public final TextView tb2Title;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private Devicelist2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btn2Connect,
      @NonNull Button btn2Reset, @NonNull ImageView img2Close, @NonNull ImageView img2Refresh,
      @NonNull LinearLayout linearLayout, @NonNull ListView list2Device,
      @NonNull ProgressBar pb2Refresh, @NonNull Switch sw2Filter,
      @NonNull ConstraintLayout tableRow2, @NonNull TableRow tableRow4,
      @NonNull ConstraintLayout tableRow5, @NonNull EditText tb2PrinterAddress,
      @NonNull TextView tb2Title) {
    this.rootView = rootView;
    this.btn2Connect = btn2Connect;
    this.btn2Reset = btn2Reset;
    this.img2Close = img2Close;
    this.img2Refresh = img2Refresh;
    this.linearLayout = linearLayout;
    this.list2Device = list2Device;
    this.pb2Refresh = pb2Refresh;
    this.sw2Filter = sw2Filter;
    this.tableRow2 = tableRow2;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.tb2PrinterAddress = tb2PrinterAddress;
    this.tb2Title = tb2Title;
  }

  /**
   * Implements ViewBinding so generic code can obtain the root without knowing this class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Devicelist2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Devicelist2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so the parent still
    // supplies layout parameters. Passing attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.devicelist_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Devicelist2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each lookup to the shared error path on its first missing view.
    // Because id is assigned before each lookup, it holds the id that failed when the block is
    // left.
    missingId: {
      id = R.id.btn2_Connect;
      Button btn2Connect = ViewBindings.findChildViewById(rootView, id);
      if (btn2Connect == null) {
        break missingId;
      }

      id = R.id.btn2_Reset;
      Button btn2Reset = ViewBindings.findChildViewById(rootView, id);
      if (btn2Reset == null) {
        break missingId;
      }

      id = R.id.img2_Close;
      ImageView img2Close = ViewBindings.findChildViewById(rootView, id);
      if (img2Close == null) {
        break missingId;
      }

      id = R.id.img2_Refresh;
      ImageView img2Refresh = ViewBindings.findChildViewById(rootView, id);
      if (img2Refresh == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list2_Device;
      ListView list2Device = ViewBindings.findChildViewById(rootView, id);
      if (list2Device == null) {
        break missingId;
      }

      id = R.id.pb2_Refresh;
      ProgressBar pb2Refresh = ViewBindings.findChildViewById(rootView, id);
      if (pb2Refresh == null) {
        break missingId;
      }

      id = R.id.sw2_Filter;
      Switch sw2Filter = ViewBindings.findChildViewById(rootView, id);
      if (sw2Filter == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      ConstraintLayout tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.tableRow5;
      ConstraintLayout tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      id = R.id.tb2_PrinterAddress;
      EditText tb2PrinterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tb2PrinterAddress == null) {
        break missingId;
      }

      id = R.id.tb2_Title;
      TextView tb2Title = ViewBindings.findChildViewById(rootView, id);
      if (tb2Title == null) {
        break missingId;
      }

      // Reached only when all thirteen children exist. The cast requires the layout's root view to
      // be a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new Devicelist2Binding((ConstraintLayout) rootView, btn2Connect, btn2Reset, img2Close,
          img2Refresh, linearLayout, list2Device, pb2Refresh, sw2Filter, tableRow2, tableRow4,
          tableRow5, tb2PrinterAddress, tb2Title);
    }
    // Converts the numeric id to its resource name, such as "com.brivenor.gotool:id/tb2_Title", so
    // the exception message is readable. A NullPointerException signals the missing view to the
    // caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
