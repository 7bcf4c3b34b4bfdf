/*
 * Gives typed access to the views of the godoctor_4 layout: a root ConstraintLayout, sixteen
 * buttons, eight table-row containers, another ConstraintLayout, a divider, a back image and two
 * text views. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each child by id and calls the private constructor only after every lookup succeeds, so a
 * finished instance never holds a null field. If any view is absent, bind throws instead of
 * returning a partial binding. The class only stores references; it keeps no other state and sets
 * up no listeners.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class Godoctor4Binding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; bind passes the same object here and to
   * LGoDoctorLayout, so the two fields alias each other.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so changing its properties
   * changes the root.
   */
  @NonNull
  public final ConstraintLayout LGoDoctorLayout;

  @NonNull
  public final Button btnGoDoctorAutocalibra;

  @NonNull
  public final Button btnGoDoctorBuzzerTest;

  @NonNull
  public final Button btnGoDoctorClearData;

  @NonNull
  public final Button btnGoDoctorCommuniTest;

  @NonNull
  public final Button btnGoDoctorCutterTest;

  @NonNull
  public final Button btnGoDoctorDumpMode;

  @NonNull
  public final Button btnGoDoctorFactoryDefault;

  @NonNull
  public final Button btnGoDoctorGetconfig;

  @NonNull
  public final Button btnGoDoctorPrinterDPI;

  @NonNull
  public final Button btnGoDoctorPrinterStatus;

  @NonNull
  public final Button btnGoDoctorReflectiveSensing;

  @NonNull
  public final Button btnGoDoctorResetPrinter;

  @NonNull
  public final Button btnGoDoctorSeeThroughSensing;

  @NonNull
  public final Button btnGoDoctorStartTerminal;

  @NonNull
  public final Button btnGoDoctorTPHDotTest;

  @NonNull
  public final Button btnGoDoctorTPHMileage;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView img4GoDoctorBack;

  @NonNull
  public final ConstraintLayout tableRow;

  @NonNull
  public final ConstraintLayout tableRow13;

  @NonNull
  public final ConstraintLayout tableRow2;

  @NonNull
  public final ConstraintLayout tableRow3;

  @NonNull
  public final ConstraintLayout tableRow4;

  @NonNull
  public final ConstraintLayout tableRow5;

  @NonNull
  public final ConstraintLayout tableRow6;

  @NonNull
  public final ConstraintLayout tableRow7;

  @NonNull
  public final TextView tb4GoDoctorTitle;

  @NonNull
  public final TextView tbGoDoctorReceive;

  /**
   * Private so that instances come only from bind, which has already rejected every null argument
   * before calling it.
   */
  private Godoctor4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LGoDoctorLayout, @NonNull Button btnGoDoctorAutocalibra,
      @NonNull Button btnGoDoctorBuzzerTest, @NonNull Button btnGoDoctorClearData,
      @NonNull Button btnGoDoctorCommuniTest, @NonNull Button btnGoDoctorCutterTest,
      @NonNull Button btnGoDoctorDumpMode, @NonNull Button btnGoDoctorFactoryDefault,
      @NonNull Button btnGoDoctorGetconfig, @NonNull Button btnGoDoctorPrinterDPI,
      @NonNull Button btnGoDoctorPrinterStatus, @NonNull Button btnGoDoctorReflectiveSensing,
      @NonNull Button btnGoDoctorResetPrinter, @NonNull Button btnGoDoctorSeeThroughSensing,
      @NonNull Button btnGoDoctorStartTerminal, @NonNull Button btnGoDoctorTPHDotTest,
      @NonNull Button btnGoDoctorTPHMileage, @NonNull ConstraintLayout constraintLayout2,
      @NonNull View divider3, @NonNull ImageView img4GoDoctorBack,
      @NonNull ConstraintLayout tableRow, @NonNull ConstraintLayout tableRow13,
      @NonNull ConstraintLayout tableRow2, @NonNull ConstraintLayout tableRow3,
      @NonNull ConstraintLayout tableRow4, @NonNull ConstraintLayout tableRow5,
      @NonNull ConstraintLayout tableRow6, @NonNull ConstraintLayout tableRow7,
      @NonNull TextView tb4GoDoctorTitle, @NonNull TextView tbGoDoctorReceive) {
    this.rootView = rootView;
    this.LGoDoctorLayout = LGoDoctorLayout;
    this.btnGoDoctorAutocalibra = btnGoDoctorAutocalibra;
    this.btnGoDoctorBuzzerTest = btnGoDoctorBuzzerTest;
    this.btnGoDoctorClearData = btnGoDoctorClearData;
    this.btnGoDoctorCommuniTest = btnGoDoctorCommuniTest;
    this.btnGoDoctorCutterTest = btnGoDoctorCutterTest;
    this.btnGoDoctorDumpMode = btnGoDoctorDumpMode;
    this.btnGoDoctorFactoryDefault = btnGoDoctorFactoryDefault;
    this.btnGoDoctorGetconfig = btnGoDoctorGetconfig;
    this.btnGoDoctorPrinterDPI = btnGoDoctorPrinterDPI;
    this.btnGoDoctorPrinterStatus = btnGoDoctorPrinterStatus;
    this.btnGoDoctorReflectiveSensing = btnGoDoctorReflectiveSensing;
    this.btnGoDoctorResetPrinter = btnGoDoctorResetPrinter;
    this.btnGoDoctorSeeThroughSensing = btnGoDoctorSeeThroughSensing;
    this.btnGoDoctorStartTerminal = btnGoDoctorStartTerminal;
    this.btnGoDoctorTPHDotTest = btnGoDoctorTPHDotTest;
    this.btnGoDoctorTPHMileage = btnGoDoctorTPHMileage;
    this.constraintLayout2 = constraintLayout2;
    this.divider3 = divider3;
    this.img4GoDoctorBack = img4GoDoctorBack;
    this.tableRow = tableRow;
    this.tableRow13 = tableRow13;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.tableRow6 = tableRow6;
    this.tableRow7 = tableRow7;
    this.tb4GoDoctorTitle = tb4GoDoctorTitle;
    this.tbGoDoctorReceive = tbGoDoctorReceive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind received; any wrong root type has already failed with a
    // ClassCastException in bind, never here.
    return rootView;
  }

  @NonNull
  public static Godoctor4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and nothing attaches it;
    // the caller must place it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Godoctor4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the inflated root; passing true would return parent instead, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.godoctor_4, parent, false);
    // Attaching here, after inflation, keeps root as the view handed to bind; parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Godoctor4Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break out of this labelled block skips the constructor and falls through to the throw
    // below, with id still set to the lookup that failed.
    missingId: {
      // The root is cast rather than looked up, so a layout whose top view is not a
      // ConstraintLayout fails here with a ClassCastException before any id is checked.
      ConstraintLayout LGoDoctorLayout = (ConstraintLayout) rootView;

      // Lookups run in this fixed order; if several views are absent, only the first one in this
      // order is reported.
      id = R.id.btn_GoDoctorAutocalibra;
      Button btnGoDoctorAutocalibra = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorAutocalibra == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorBuzzerTest;
      Button btnGoDoctorBuzzerTest = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorBuzzerTest == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorClearData;
      Button btnGoDoctorClearData = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorClearData == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorCommuniTest;
      Button btnGoDoctorCommuniTest = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorCommuniTest == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorCutterTest;
      Button btnGoDoctorCutterTest = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorCutterTest == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorDumpMode;
      Button btnGoDoctorDumpMode = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorDumpMode == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorFactoryDefault;
      Button btnGoDoctorFactoryDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorFactoryDefault == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorGetconfig;
      Button btnGoDoctorGetconfig = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorGetconfig == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorPrinterDPI;
      Button btnGoDoctorPrinterDPI = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorPrinterDPI == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorPrinterStatus;
      Button btnGoDoctorPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorPrinterStatus == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorReflectiveSensing;
      Button btnGoDoctorReflectiveSensing = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorReflectiveSensing == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorResetPrinter;
      Button btnGoDoctorResetPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorResetPrinter == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorSeeThroughSensing;
      Button btnGoDoctorSeeThroughSensing = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorSeeThroughSensing == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorStartTerminal;
      Button btnGoDoctorStartTerminal = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorStartTerminal == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorTPHDotTest;
      Button btnGoDoctorTPHDotTest = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorTPHDotTest == null) {
        break missingId;
      }

      id = R.id.btn_GoDoctorTPHMileage;
      Button btnGoDoctorTPHMileage = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDoctorTPHMileage == null) {
        break missingId;
      }

      // Containers are checked exactly like buttons, so a missing row or layout fails the whole
      // binding just as a missing button does.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // Any view type satisfies this lookup, because the local variable is plain View.
      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.img4_GoDoctorBack;
      ImageView img4GoDoctorBack = ViewBindings.findChildViewById(rootView, id);
      if (img4GoDoctorBack == null) {
        break missingId;
      }

      id = R.id.tableRow;
      ConstraintLayout tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.tableRow13;
      ConstraintLayout tableRow13 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow13 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      ConstraintLayout tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      ConstraintLayout tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      ConstraintLayout tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.tableRow5;
      ConstraintLayout tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      id = R.id.tableRow6;
      ConstraintLayout tableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow6 == null) {
        break missingId;
      }

      id = R.id.tableRow7;
      ConstraintLayout tableRow7 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow7 == null) {
        break missingId;
      }

      id = R.id.tb4_GoDoctorTitle;
      TextView tb4GoDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tb4GoDoctorTitle == null) {
        break missingId;
      }

      id = R.id.tb_GoDoctorReceive;
      TextView tbGoDoctorReceive = ViewBindings.findChildViewById(rootView, id);
      if (tbGoDoctorReceive == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Many parameters share a type, so the argument
      // order must match the constructor's parameter order; a swap would still compile and bind
      // the wrong views.
      return new Godoctor4Binding((ConstraintLayout) rootView, LGoDoctorLayout,
          btnGoDoctorAutocalibra, btnGoDoctorBuzzerTest, btnGoDoctorClearData,
          btnGoDoctorCommuniTest, btnGoDoctorCutterTest, btnGoDoctorDumpMode,
          btnGoDoctorFactoryDefault, btnGoDoctorGetconfig, btnGoDoctorPrinterDPI,
          btnGoDoctorPrinterStatus, btnGoDoctorReflectiveSensing, btnGoDoctorResetPrinter,
          btnGoDoctorSeeThroughSensing, btnGoDoctorStartTerminal, btnGoDoctorTPHDotTest,
          btnGoDoctorTPHMileage, constraintLayout2, divider3, img4GoDoctorBack, tableRow,
          tableRow13, tableRow2, tableRow3, tableRow4, tableRow5, tableRow6, tableRow7,
          tb4GoDoctorTitle, tbGoDoctorReceive);
    }
    // getResourceName turns the numeric id into its full name, e.g. the divider lookup yields
    // com.brivenor.gotool:id/divider3, so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The type alone cannot tell a missing view apart from other null errors; only the message
    // carries the view's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
