/*
 * Holds typed references to the views of the toollist_3 layout so callers can reach them without
 * their own id lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind looks
 * up each required view by id under the root in a fixed order. Only if every lookup succeeds does
 * it hand them all to the private constructor, so every public field of a returned instance is
 * non-null. If any view is missing, no instance is made and a NullPointerException names the first
 * absent id.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class Toollist3Binding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged, and every
   * other field is a view found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btn3GoConfig;

  @NonNull
  public final ImageView btn3GoDoctor;

  @NonNull
  public final ImageView btn3SendFile;

  @NonNull
  public final ImageView btn3Terminal;

  @NonNull
  public final ImageView btn3WifiTool;

  @NonNull
  public final ImageView img3Back;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TableRow tableRow10;

  @NonNull
  public final TableRow tableRow11;

  @NonNull
  public final TableRow tableRow12;

  @NonNull
  public final ConstraintLayout tableRow33;

  @NonNull
  public final TextView tb3Connection;

  @NonNull
  public final TextView tb3GoConfig;

  @NonNull
  public final TextView tb3GoDoctor;

  @NonNull
  public final TextView tb3PrinterIcon;

  @NonNull
  public final TextView tb3PrinterName;

  @NonNull
  public final TextView tb3SendFile;

  @NonNull
  public final TextView tb3Terminal;

  @NonNull
  public final TextView tb3Title;

  @NonNull
  public final TextView tb3WifiTool;

  @NonNull
  public final TableRow tbr1;

  @NonNull
  public final TableRow tbr2;

  @NonNull
  public final TableRow tbr3;

  @NonNull
  public final TableRow tbrTool2;

  private Toollist3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btn3GoConfig,
      @NonNull ImageView btn3GoDoctor, @NonNull ImageView btn3SendFile,
      @NonNull ImageView btn3Terminal, @NonNull ImageView btn3WifiTool, @NonNull ImageView img3Back,
      @NonNull LinearLayout linearLayout2, @NonNull TableRow tableRow10,
      @NonNull TableRow tableRow11, @NonNull TableRow tableRow12,
      @NonNull ConstraintLayout tableRow33, @NonNull TextView tb3Connection,
      @NonNull TextView tb3GoConfig, @NonNull TextView tb3GoDoctor,
      @NonNull TextView tb3PrinterIcon, @NonNull TextView tb3PrinterName,
      @NonNull TextView tb3SendFile, @NonNull TextView tb3Terminal, @NonNull TextView tb3Title,
      @NonNull TextView tb3WifiTool, @NonNull TableRow tbr1, @NonNull TableRow tbr2,
      @NonNull TableRow tbr3, @NonNull TableRow tbrTool2) {
    this.rootView = rootView;
    this.btn3GoConfig = btn3GoConfig;
    this.btn3GoDoctor = btn3GoDoctor;
    this.btn3SendFile = btn3SendFile;
    this.btn3Terminal = btn3Terminal;
    this.btn3WifiTool = btn3WifiTool;
    this.img3Back = img3Back;
    this.linearLayout2 = linearLayout2;
    this.tableRow10 = tableRow10;
    this.tableRow11 = tableRow11;
    this.tableRow12 = tableRow12;
    this.tableRow33 = tableRow33;
    this.tb3Connection = tb3Connection;
    this.tb3GoConfig = tb3GoConfig;
    this.tb3GoDoctor = tb3GoDoctor;
    this.tb3PrinterIcon = tb3PrinterIcon;
    this.tb3PrinterName = tb3PrinterName;
    this.tb3SendFile = tb3SendFile;
    this.tb3Terminal = tb3Terminal;
    this.tb3Title = tb3Title;
    this.tb3WifiTool = tb3WifiTool;
    this.tbr1 = tbr1;
    this.tbr2 = tbr2;
    this.tbr3 = tbr3;
    this.tbrTool2 = tbrTool2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding by handing back the top view of the layout, which is what a caller
    // attaches to a window or parent.
    return rootView;
  }

  @NonNull
  public static Toollist3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Toollist3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and inflate returns the layout root itself rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.toollist_3, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Toollist3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; the normal
    // path returns inside the block, so code after it runs only after a break.
    missingId: {
      // Lookups run in this order and stop at the first null. If btn3_GoConfig is found but
      // btn3_GoDoctor is not, id still holds R.id.btn3_GoDoctor when the break happens, and that
      // is the name reported.
      id = R.id.btn3_GoConfig;
      ImageView btn3GoConfig = ViewBindings.findChildViewById(rootView, id);
      if (btn3GoConfig == null) {
        break missingId;
      }

      id = R.id.btn3_GoDoctor;
      ImageView btn3GoDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btn3GoDoctor == null) {
        break missingId;
      }

      id = R.id.btn3_SendFile;
      ImageView btn3SendFile = ViewBindings.findChildViewById(rootView, id);
      if (btn3SendFile == null) {
        break missingId;
      }

      id = R.id.btn3_Terminal;
      ImageView btn3Terminal = ViewBindings.findChildViewById(rootView, id);
      if (btn3Terminal == null) {
        break missingId;
      }

      id = R.id.btn3_WifiTool;
      ImageView btn3WifiTool = ViewBindings.findChildViewById(rootView, id);
      if (btn3WifiTool == null) {
        break missingId;
      }

      id = R.id.img3_Back;
      ImageView img3Back = ViewBindings.findChildViewById(rootView, id);
      if (img3Back == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tableRow10;
      TableRow tableRow10 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow10 == null) {
        break missingId;
      }

      id = R.id.tableRow11;
      TableRow tableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow11 == null) {
        break missingId;
      }

      id = R.id.tableRow12;
      TableRow tableRow12 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow12 == null) {
        break missingId;
      }

      id = R.id.tableRow33;
      ConstraintLayout tableRow33 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow33 == null) {
        break missingId;
      }

      id = R.id.tb3_Connection;
      TextView tb3Connection = ViewBindings.findChildViewById(rootView, id);
      if (tb3Connection == null) {
        break missingId;
      }

      id = R.id.tb3_GoConfig;
      TextView tb3GoConfig = ViewBindings.findChildViewById(rootView, id);
      if (tb3GoConfig == null) {
        break missingId;
      }

      id = R.id.tb3_GoDoctor;
      TextView tb3GoDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tb3GoDoctor == null) {
        break missingId;
      }

      id = R.id.tb3_PrinterIcon;
      TextView tb3PrinterIcon = ViewBindings.findChildViewById(rootView, id);
      if (tb3PrinterIcon == null) {
        break missingId;
      }

      id = R.id.tb3_PrinterName;
      TextView tb3PrinterName = ViewBindings.findChildViewById(rootView, id);
      if (tb3PrinterName == null) {
        break missingId;
      }

      id = R.id.tb3_SendFile;
      TextView tb3SendFile = ViewBindings.findChildViewById(rootView, id);
      if (tb3SendFile == null) {
        break missingId;
      }

      id = R.id.tb3_Terminal;
      TextView tb3Terminal = ViewBindings.findChildViewById(rootView, id);
      if (tb3Terminal == null) {
        break missingId;
      }

      id = R.id.tb3_Title;
      TextView tb3Title = ViewBindings.findChildViewById(rootView, id);
      if (tb3Title == null) {
        break missingId;
      }

      id = R.id.tb3_WifiTool;
      TextView tb3WifiTool = ViewBindings.findChildViewById(rootView, id);
      if (tb3WifiTool == null) {
        break missingId;
      }

      id = R.id.tbr_1;
      TableRow tbr1 = ViewBindings.findChildViewById(rootView, id);
      if (tbr1 == null) {
        break missingId;
      }

      id = R.id.tbr_2;
      TableRow tbr2 = ViewBindings.findChildViewById(rootView, id);
      if (tbr2 == null) {
        break missingId;
      }

      id = R.id.tbr_3;
      TableRow tbr3 = ViewBindings.findChildViewById(rootView, id);
      if (tbr3 == null) {
        break missingId;
      }

      id = R.id.tbr_tool2;
      TableRow tbrTool2 = ViewBindings.findChildViewById(rootView, id);
      if (tbrTool2 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast requires the bound root itself to be
      // a ConstraintLayout; otherwise a ClassCastException is thrown instead.
      return new Toollist3Binding((ConstraintLayout) rootView, btn3GoConfig, btn3GoDoctor,
          btn3SendFile, btn3Terminal, btn3WifiTool, img3Back, linearLayout2, tableRow10, tableRow11,
          tableRow12, tableRow33, tb3Connection, tb3GoConfig, tb3GoDoctor, tb3PrinterIcon,
          tb3PrinterName, tb3SendFile, tb3Terminal, tb3Title, tb3WifiTool, tbr1, tbr2, tbr3,
          tbrTool2);
    }
    // Turns the numeric id of the first missing view into its full resource name, in
    // package:type/entry form, so the message shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a returned binding never carries a null field, so callers see the error
    // at bind time instead of at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
