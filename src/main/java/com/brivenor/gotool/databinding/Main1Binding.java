/*
 * Binds the main_1 layout, whose root is a LinearLayout, to twelve typed fields: five ImageViews,
 * one ConstraintLayout and six TextViews. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each id and constructs the binding only when all are found;
 * otherwise it throws with the missing view's resource name. The root is reachable only through
 * getRoot, not as a public field.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class Main1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView despite the btn prefix, so casting it to Button would fail at run time.
   */
  @NonNull
  public final ImageView btn1SearchBTPrinter;

  @NonNull
  public final ImageView btn1SearchLANPrinter;

  @NonNull
  public final ImageView btn1USBPrinter;

  @NonNull
  public final ImageView img1Info;

  @NonNull
  public final ImageView img1Logo;

  @NonNull
  public final ConstraintLayout tableRow9;

  @NonNull
  public final TextView tb1Information;

  @NonNull
  public final TextView tb1PrinterIcon;

  @NonNull
  public final TextView tb1SearchBTPrinter;

  @NonNull
  public final TextView tb1SearchLANPrinter;

  @NonNull
  public final TextView tb1Title;

  @NonNull
  public final TextView tb1USBPrinter;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private Main1Binding(@NonNull LinearLayout rootView, @NonNull ImageView btn1SearchBTPrinter,
      @NonNull ImageView btn1SearchLANPrinter, @NonNull ImageView btn1USBPrinter,
      @NonNull ImageView img1Info, @NonNull ImageView img1Logo,
      @NonNull ConstraintLayout tableRow9, @NonNull TextView tb1Information,
      @NonNull TextView tb1PrinterIcon, @NonNull TextView tb1SearchBTPrinter,
      @NonNull TextView tb1SearchLANPrinter, @NonNull TextView tb1Title,
      @NonNull TextView tb1USBPrinter) {
    this.rootView = rootView;
    this.btn1SearchBTPrinter = btn1SearchBTPrinter;
    this.btn1SearchLANPrinter = btn1SearchLANPrinter;
    this.btn1USBPrinter = btn1USBPrinter;
    this.img1Info = img1Info;
    this.img1Logo = img1Logo;
    this.tableRow9 = tableRow9;
    this.tb1Information = tb1Information;
    this.tb1PrinterIcon = tb1PrinterIcon;
    this.tb1SearchBTPrinter = tb1SearchBTPrinter;
    this.tb1SearchLANPrinter = tb1SearchLANPrinter;
    this.tb1Title = tb1Title;
    this.tb1USBPrinter = tb1USBPrinter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Main1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated and nothing attaches the root; the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Main1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and a possibly non-null parent yields params sized for parent while
    // returning the inflated root, which bind needs as its search root.
    View root = inflater.inflate(R.layout.main_1, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Main1Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break out of this block jumps to the throw after it, with id naming the first view that
    // was not found.
    missingId: {
      // No cast of the root happens before the lookups here. A root that is not a LinearLayout
      // therefore fails only at the constructor call, after every id has been found.
      id = R.id.btn1_SearchBTPrinter;
      ImageView btn1SearchBTPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btn1SearchBTPrinter == null) {
        break missingId;
      }

      id = R.id.btn1_SearchLANPrinter;
      ImageView btn1SearchLANPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btn1SearchLANPrinter == null) {
        break missingId;
      }

      id = R.id.btn1_USBPrinter;
      ImageView btn1USBPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btn1USBPrinter == null) {
        break missingId;
      }

      id = R.id.img1_Info;
      ImageView img1Info = ViewBindings.findChildViewById(rootView, id);
      if (img1Info == null) {
        break missingId;
      }

      id = R.id.img1_logo;
      ImageView img1Logo = ViewBindings.findChildViewById(rootView, id);
      if (img1Logo == null) {
        break missingId;
      }

      id = R.id.tableRow9;
      ConstraintLayout tableRow9 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow9 == null) {
        break missingId;
      }

      id = R.id.tb1_Information;
      TextView tb1Information = ViewBindings.findChildViewById(rootView, id);
      if (tb1Information == null) {
        break missingId;
      }

      id = R.id.tb1_PrinterIcon;
      TextView tb1PrinterIcon = ViewBindings.findChildViewById(rootView, id);
      if (tb1PrinterIcon == null) {
        break missingId;
      }

      id = R.id.tb1_SearchBTPrinter;
      TextView tb1SearchBTPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tb1SearchBTPrinter == null) {
        break missingId;
      }

      id = R.id.tb1_SearchLANPrinter;
      TextView tb1SearchLANPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tb1SearchLANPrinter == null) {
        break missingId;
      }

      id = R.id.tb1_Title;
      TextView tb1Title = ViewBindings.findChildViewById(rootView, id);
      if (tb1Title == null) {
        break missingId;
      }

      id = R.id.tb1_USBPrinter;
      TextView tb1USBPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tb1USBPrinter == null) {
        break missingId;
      }

      // The root cast happens only here. Arguments must follow the constructor's parameter order,
      // since several share a type and a swap would compile silently.
      return new Main1Binding((LinearLayout) rootView, btn1SearchBTPrinter, btn1SearchLANPrinter,
          btn1USBPrinter, img1Info, img1Logo, tableRow9, tb1Information, tb1PrinterIcon,
          tb1SearchBTPrinter, tb1SearchLANPrinter, tb1Title, tb1USBPrinter);
    }
    // Converts the id to a name such as com.brivenor.gotool:id/tb1_Title, so the exception message
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
