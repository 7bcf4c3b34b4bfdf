/*
 * Holds typed references to every view of the goconfig_4 layout, so callers reach each one through
 * a field instead of repeated lookups. The inflate methods build the view tree from the layout
 * resource and pass its root to bind. bind looks up each view by ID, stops at the first one it
 * cannot find, and otherwise hands all of them to the private constructor. The root has to be a
 * ConstraintLayout because bind casts it to one. Fields are final, so a binding always refers to
 * the tree it was built from, and getRoot returns that tree's top view for attaching or setting as
 * content.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

/**
 * A view binding for layout goconfig_4.xml.
 */
public final class Goconfig4Binding implements ViewBinding {
  /**
   * The view bind was called on, stored as the ConstraintLayout that the constructor call in bind
   * casts it to; kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoConfigDark;

  @NonNull
  public final Button btnGoConfigGet;

  @NonNull
  public final Button btnGoConfigRTCTime;

  @NonNull
  public final Button btnGoConfigSet;

  @NonNull
  public final Button btnGoConfigSpeed;

  @NonNull
  public final Button btnGoConfigTearOffPos;

  @NonNull
  public final Button btnGoConfigTopOfForm;

  @NonNull
  public final ImageView img4GoConfigBack;

  @NonNull
  public final TextView lbGoConfigAutoSensorMode;

  @NonNull
  public final TextView lbGoConfigBuzzer;

  @NonNull
  public final TextView lbGoConfigCodepageSetup;

  @NonNull
  public final TextView lbGoConfigDark;

  @NonNull
  public final TextView lbGoConfigHorizontalOffset;

  @NonNull
  public final TextView lbGoConfigKeyboardSetup;

  @NonNull
  public final TextView lbGoConfigLCDLanguage;

  @NonNull
  public final TextView lbGoConfigLabelPerCut;

  @NonNull
  public final TextView lbGoConfigPLSimulation;

  @NonNull
  public final TextView lbGoConfigPrinterDPI;

  @NonNull
  public final TextView lbGoConfigPrinterModel;

  @NonNull
  public final TextView lbGoConfigPrintingMode;

  @NonNull
  public final TextView lbGoConfigRTCTime;

  @NonNull
  public final TextView lbGoConfigSmartBackfeed;

  @NonNull
  public final TextView lbGoConfigSpeed;

  @NonNull
  public final TextView lbGoConfigStripper;

  @NonNull
  public final TextView lbGoConfigTearOffPos;

  @NonNull
  public final TextView lbGoConfigTopOfForm;

  @NonNull
  public final TextView lbGoConfigVerticalOffset;

  /**
   * Found by the same under-root search as the other fields, so this is a descendant of rootView
   * and never rootView itself.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Spinner spGoConfigAutoSensorMode;

  @NonNull
  public final Spinner spGoConfigBuzzer;

  @NonNull
  public final Spinner spGoConfigCodepageSetup;

  @NonNull
  public final Spinner spGoConfigKeyboardSetup;

  @NonNull
  public final Spinner spGoConfigLCDLanguage;

  @NonNull
  public final Spinner spGoConfigPLSimulation;

  @NonNull
  public final Spinner spGoConfigPrintingMode;

  @NonNull
  public final Spinner spGoConfigSmartBackfeed;

  @NonNull
  public final Spinner spGoConfigStripper;

  /**
   * Declared as the framework Switch class, so the view in the layout under this ID must be that
   * class or a subclass of it, or bind fails with a cast error.
   */
  @NonNull
  public final Switch swGoConfigRTCTime;

  /**
   * A nested ConstraintLayout inside the root; the search in bind is recursive, so nesting depth
   * does not matter for any field.
   */
  @NonNull
  public final ConstraintLayout tableRow8;

  @NonNull
  public final TextView tb4GoConfigTitle;

  /**
   * Declared EditText, while tbGoConfigPrinterDPI and tbGoConfigPrinterModel further down are
   * plain TextView, so only this field and the other two EditText fields expose editable-text
   * methods.
   */
  @NonNull
  public final EditText tbGoConfigHorizontalOffset;

  @NonNull
  public final EditText tbGoConfigLabelPerCut;

  @NonNull
  public final TextView tbGoConfigPrinterDPI;

  @NonNull
  public final TextView tbGoConfigPrinterModel;

  @NonNull
  public final EditText tbGoConfigVerticalOffset;

  @NonNull
  public final ConstraintLayout tbrTool2;

  /**
   * Reached only from bind after every lookup returned non-null, which is what makes the NonNull
   * annotations hold. Many parameters share a type, so swapping two TextView or Spinner arguments
   * at the call site would still compile and silently point fields at the wrong views; the
   * argument order in bind must match this list exactly.
   */
  private Goconfig4Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoConfigDark,
      @NonNull Button btnGoConfigGet, @NonNull Button btnGoConfigRTCTime,
      @NonNull Button btnGoConfigSet, @NonNull Button btnGoConfigSpeed,
      @NonNull Button btnGoConfigTearOffPos, @NonNull Button btnGoConfigTopOfForm,
      @NonNull ImageView img4GoConfigBack, @NonNull TextView lbGoConfigAutoSensorMode,
      @NonNull TextView lbGoConfigBuzzer, @NonNull TextView lbGoConfigCodepageSetup,
      @NonNull TextView lbGoConfigDark, @NonNull TextView lbGoConfigHorizontalOffset,
      @NonNull TextView lbGoConfigKeyboardSetup, @NonNull TextView lbGoConfigLCDLanguage,
      @NonNull TextView lbGoConfigLabelPerCut, @NonNull TextView lbGoConfigPLSimulation,
      @NonNull TextView lbGoConfigPrinterDPI, @NonNull TextView lbGoConfigPrinterModel,
      @NonNull TextView lbGoConfigPrintingMode, @NonNull TextView lbGoConfigRTCTime,
      @NonNull TextView lbGoConfigSmartBackfeed, @NonNull TextView lbGoConfigSpeed,
      @NonNull TextView lbGoConfigStripper, @NonNull TextView lbGoConfigTearOffPos,
      @NonNull TextView lbGoConfigTopOfForm, @NonNull TextView lbGoConfigVerticalOffset,
      @NonNull ScrollView scrollView2, @NonNull Spinner spGoConfigAutoSensorMode,
      @NonNull Spinner spGoConfigBuzzer, @NonNull Spinner spGoConfigCodepageSetup,
      @NonNull Spinner spGoConfigKeyboardSetup, @NonNull Spinner spGoConfigLCDLanguage,
      @NonNull Spinner spGoConfigPLSimulation, @NonNull Spinner spGoConfigPrintingMode,
      @NonNull Spinner spGoConfigSmartBackfeed, @NonNull Spinner spGoConfigStripper,
      @NonNull Switch swGoConfigRTCTime, @NonNull ConstraintLayout tableRow8,
      @NonNull TextView tb4GoConfigTitle, @NonNull EditText tbGoConfigHorizontalOffset,
      @NonNull EditText tbGoConfigLabelPerCut, @NonNull TextView tbGoConfigPrinterDPI,
      @NonNull TextView tbGoConfigPrinterModel, @NonNull EditText tbGoConfigVerticalOffset,
      @NonNull ConstraintLayout tbrTool2) {
    // Plain reference stores with no copying or checks; the binding shares the views with the live
    // view tree.
    this.rootView = rootView;
    this.btnGoConfigDark = btnGoConfigDark;
    this.btnGoConfigGet = btnGoConfigGet;
    this.btnGoConfigRTCTime = btnGoConfigRTCTime;
    this.btnGoConfigSet = btnGoConfigSet;
    this.btnGoConfigSpeed = btnGoConfigSpeed;
    this.btnGoConfigTearOffPos = btnGoConfigTearOffPos;
    this.btnGoConfigTopOfForm = btnGoConfigTopOfForm;
    this.img4GoConfigBack = img4GoConfigBack;
    this.lbGoConfigAutoSensorMode = lbGoConfigAutoSensorMode;
    this.lbGoConfigBuzzer = lbGoConfigBuzzer;
    this.lbGoConfigCodepageSetup = lbGoConfigCodepageSetup;
    this.lbGoConfigDark = lbGoConfigDark;
    this.lbGoConfigHorizontalOffset = lbGoConfigHorizontalOffset;
    this.lbGoConfigKeyboardSetup = lbGoConfigKeyboardSetup;
    this.lbGoConfigLCDLanguage = lbGoConfigLCDLanguage;
    this.lbGoConfigLabelPerCut = lbGoConfigLabelPerCut;
    this.lbGoConfigPLSimulation = lbGoConfigPLSimulation;
    this.lbGoConfigPrinterDPI = lbGoConfigPrinterDPI;
    this.lbGoConfigPrinterModel = lbGoConfigPrinterModel;
    this.lbGoConfigPrintingMode = lbGoConfigPrintingMode;
    this.lbGoConfigRTCTime = lbGoConfigRTCTime;
    this.lbGoConfigSmartBackfeed = lbGoConfigSmartBackfeed;
    this.lbGoConfigSpeed = lbGoConfigSpeed;
    this.lbGoConfigStripper = lbGoConfigStripper;
    this.lbGoConfigTearOffPos = lbGoConfigTearOffPos;
    this.lbGoConfigTopOfForm = lbGoConfigTopOfForm;
    this.lbGoConfigVerticalOffset = lbGoConfigVerticalOffset;
    this.scrollView2 = scrollView2;
    this.spGoConfigAutoSensorMode = spGoConfigAutoSensorMode;
    this.spGoConfigBuzzer = spGoConfigBuzzer;
    this.spGoConfigCodepageSetup = spGoConfigCodepageSetup;
    this.spGoConfigKeyboardSetup = spGoConfigKeyboardSetup;
    this.spGoConfigLCDLanguage = spGoConfigLCDLanguage;
    this.spGoConfigPLSimulation = spGoConfigPLSimulation;
    this.spGoConfigPrintingMode = spGoConfigPrintingMode;
    this.spGoConfigSmartBackfeed = spGoConfigSmartBackfeed;
    this.spGoConfigStripper = spGoConfigStripper;
    this.swGoConfigRTCTime = swGoConfigRTCTime;
    this.tableRow8 = tableRow8;
    this.tb4GoConfigTitle = tb4GoConfigTitle;
    this.tbGoConfigHorizontalOffset = tbGoConfigHorizontalOffset;
    this.tbGoConfigLabelPerCut = tbGoConfigLabelPerCut;
    this.tbGoConfigPrinterDPI = tbGoConfigPrinterDPI;
    this.tbGoConfigPrinterModel = tbGoConfigPrinterModel;
    this.tbGoConfigVerticalOffset = tbGoConfigVerticalOffset;
    this.tbrTool2 = tbrTool2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object given to bind, so for a binding made by inflate this is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static Goconfig4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root's layout parameters are not resolved against any
    // container and the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Goconfig4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; a non-null
    // parent is still used by LayoutInflater to build layout parameters for the root, and
    // attachment happens on the next lines instead.
    View root = inflater.inflate(R.layout.goconfig_4, parent, false);
    // With attachToParent true and parent null, the addView call below throws
    // NullPointerException, so that combination is not allowed; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has already been added to parent, so if a required view is missing
    // the exception leaves that root attached to the parent.
    return bind(root);
  }

  @NonNull
  public static Goconfig4Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the code after the block turns into a resource name.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the block's only other exit
    // is the return at its end, so the code after it runs only when a view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if btn_GoConfigSet
      // were absent, id would be R.id.btn_GoConfigSet at the break, no later lookup would run, and
      // the error would name only that view even if others were also missing.
      id = R.id.btn_GoConfigDark;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches. The generic result is cast to the declared
      // type on assignment, so a view with this ID but a different class throws ClassCastException
      // here instead of taking the break path.
      Button btnGoConfigDark = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfigDark == null) {
        break missingId;
      }

      id = R.id.btn_GoConfigGet;
      Button btnGoConfigGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfigGet == null) {
        break missingId;
      }

      id = R.id.btn_GoConfigRTCTime;
      Button btnGoConfigRTCTime = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfigRTCTime == null) {
        break missingId;
      }

      id = R.id.btn_GoConfigSet;
      Button btnGoConfigSet = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfigSet == null) {
        break missingId;
      }

      id = R.id.btn_GoConfigSpeed;
      Button btnGoConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfigSpeed == null) {
        break missingId;
      }

      id = R.id.btn_GoConfigTearOffPos;
      Button btnGoConfigTearOffPos = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfigTearOffPos == null) {
        break missingId;
      }

      id = R.id.btn_GoConfigTopOfForm;
      Button btnGoConfigTopOfForm = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfigTopOfForm == null) {
        break missingId;
      }

      id = R.id.img4_GoConfigBack;
      ImageView img4GoConfigBack = ViewBindings.findChildViewById(rootView, id);
      if (img4GoConfigBack == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigAutoSensorMode;
      TextView lbGoConfigAutoSensorMode = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigAutoSensorMode == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigBuzzer;
      TextView lbGoConfigBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigBuzzer == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigCodepageSetup;
      TextView lbGoConfigCodepageSetup = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigCodepageSetup == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigDark;
      TextView lbGoConfigDark = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigDark == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigHorizontalOffset;
      TextView lbGoConfigHorizontalOffset = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigHorizontalOffset == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigKeyboardSetup;
      TextView lbGoConfigKeyboardSetup = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigKeyboardSetup == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigLCDLanguage;
      TextView lbGoConfigLCDLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigLCDLanguage == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigLabelPerCut;
      TextView lbGoConfigLabelPerCut = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigLabelPerCut == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigPLSimulation;
      TextView lbGoConfigPLSimulation = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigPLSimulation == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigPrinterDPI;
      TextView lbGoConfigPrinterDPI = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigPrinterDPI == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigPrinterModel;
      TextView lbGoConfigPrinterModel = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigPrinterModel == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigPrintingMode;
      TextView lbGoConfigPrintingMode = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigPrintingMode == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigRTCTime;
      TextView lbGoConfigRTCTime = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigRTCTime == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigSmartBackfeed;
      TextView lbGoConfigSmartBackfeed = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigSmartBackfeed == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigSpeed;
      TextView lbGoConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigSpeed == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigStripper;
      TextView lbGoConfigStripper = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigStripper == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigTearOffPos;
      TextView lbGoConfigTearOffPos = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigTearOffPos == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigTopOfForm;
      TextView lbGoConfigTopOfForm = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigTopOfForm == null) {
        break missingId;
      }

      id = R.id.lb_GoConfigVerticalOffset;
      TextView lbGoConfigVerticalOffset = ViewBindings.findChildViewById(rootView, id);
      if (lbGoConfigVerticalOffset == null) {
        break missingId;
      }

      // Views placed inside this scroll container are still found by the later lookups, because
      // each lookup searches the whole subtree under the root and not only its direct children.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigAutoSensorMode;
      Spinner spGoConfigAutoSensorMode = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigAutoSensorMode == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigBuzzer;
      Spinner spGoConfigBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigBuzzer == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigCodepageSetup;
      Spinner spGoConfigCodepageSetup = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigCodepageSetup == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigKeyboardSetup;
      Spinner spGoConfigKeyboardSetup = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigKeyboardSetup == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigLCDLanguage;
      Spinner spGoConfigLCDLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigLCDLanguage == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigPLSimulation;
      Spinner spGoConfigPLSimulation = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigPLSimulation == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigPrintingMode;
      Spinner spGoConfigPrintingMode = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigPrintingMode == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigSmartBackfeed;
      Spinner spGoConfigSmartBackfeed = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigSmartBackfeed == null) {
        break missingId;
      }

      id = R.id.sp_GoConfigStripper;
      Spinner spGoConfigStripper = ViewBindings.findChildViewById(rootView, id);
      if (spGoConfigStripper == null) {
        break missingId;
      }

      // Must be a Switch or subclass; any other widget with this ID fails on the implicit cast
      // rather than being reported as missing.
      id = R.id.sw_GoConfigRTCTime;
      Switch swGoConfigRTCTime = ViewBindings.findChildViewById(rootView, id);
      if (swGoConfigRTCTime == null) {
        break missingId;
      }

      id = R.id.tableRow8;
      ConstraintLayout tableRow8 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow8 == null) {
        break missingId;
      }

      id = R.id.tb4_GoConfigTitle;
      TextView tb4GoConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tb4GoConfigTitle == null) {
        break missingId;
      }

      id = R.id.tb_GoConfigHorizontalOffset;
      EditText tbGoConfigHorizontalOffset = ViewBindings.findChildViewById(rootView, id);
      if (tbGoConfigHorizontalOffset == null) {
        break missingId;
      }

      id = R.id.tb_GoConfigLabelPerCut;
      EditText tbGoConfigLabelPerCut = ViewBindings.findChildViewById(rootView, id);
      if (tbGoConfigLabelPerCut == null) {
        break missingId;
      }

      id = R.id.tb_GoConfigPrinterDPI;
      TextView tbGoConfigPrinterDPI = ViewBindings.findChildViewById(rootView, id);
      if (tbGoConfigPrinterDPI == null) {
        break missingId;
      }

      id = R.id.tb_GoConfigPrinterModel;
      TextView tbGoConfigPrinterModel = ViewBindings.findChildViewById(rootView, id);
      if (tbGoConfigPrinterModel == null) {
        break missingId;
      }

      id = R.id.tb_GoConfigVerticalOffset;
      EditText tbGoConfigVerticalOffset = ViewBindings.findChildViewById(rootView, id);
      if (tbGoConfigVerticalOffset == null) {
        break missingId;
      }

      // Last lookup; reaching the return below proves that every field found a view of the
      // expected type.
      id = R.id.tbr_tool2;
      ConstraintLayout tbrTool2 = ViewBindings.findChildViewById(rootView, id);
      if (tbrTool2 == null) {
        break missingId;
      }

      // The root is cast only here, after all child lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error. The
      // argument order mirrors the constructor's parameter list one for one.
      return new Goconfig4Binding((ConstraintLayout) rootView, btnGoConfigDark, btnGoConfigGet,
          btnGoConfigRTCTime, btnGoConfigSet, btnGoConfigSpeed, btnGoConfigTearOffPos,
          btnGoConfigTopOfForm, img4GoConfigBack, lbGoConfigAutoSensorMode, lbGoConfigBuzzer,
          lbGoConfigCodepageSetup, lbGoConfigDark, lbGoConfigHorizontalOffset,
          lbGoConfigKeyboardSetup, lbGoConfigLCDLanguage, lbGoConfigLabelPerCut,
          lbGoConfigPLSimulation, lbGoConfigPrinterDPI, lbGoConfigPrinterModel,
          lbGoConfigPrintingMode, lbGoConfigRTCTime, lbGoConfigSmartBackfeed, lbGoConfigSpeed,
          lbGoConfigStripper, lbGoConfigTearOffPos, lbGoConfigTopOfForm, lbGoConfigVerticalOffset,
          scrollView2, spGoConfigAutoSensorMode, spGoConfigBuzzer, spGoConfigCodepageSetup,
          spGoConfigKeyboardSetup, spGoConfigLCDLanguage, spGoConfigPLSimulation,
          spGoConfigPrintingMode, spGoConfigSmartBackfeed, spGoConfigStripper, swGoConfigRTCTime,
          tableRow8, tb4GoConfigTitle, tbGoConfigHorizontalOffset, tbGoConfigLabelPerCut,
          tbGoConfigPrinterDPI, tbGoConfigPrinterModel, tbGoConfigVerticalOffset, tbrTool2);
    }
    // getResourceName turns the numeric ID into its full resource name of the form
    // package:id/name, which makes the message readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the resource name; no partial binding
    // is ever returned, so callers get either every view or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
