/*
 * Binds the terminal_4 layout into one holder with final fields: a ConstraintLayout root plus
 * seven looked-up views, among them a nested ConstraintLayout, an EditText and several text views.
 * inflate builds the tree unattached, adds it to parent on request and calls bind. bind checks
 * each id in order and throws a NullPointerException naming the first missing one before any
 * object is built.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class Terminal4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTerminalClearData;

  @NonNull
  public final Button btnTerminalSendCmd;

  @NonNull
  public final ImageView img4TerminalBack;

  /**
   * A nested ConstraintLayout inside the root, typed so its layout methods are usable without a
   * cast.
   */
  @NonNull
  public final ConstraintLayout tableRow14;

  @NonNull
  public final TextView tb4TerminalTitle;

  @NonNull
  public final TextView tbTerminalReceive;

  /**
   * The one EditText field, so getText here returns an Editable that callers can change in place.
   */
  @NonNull
  public final EditText tbTerminalSend;

  /**
   * Private; bind passes every argument only after its null check.
   */
  private Terminal4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnTerminalClearData, @NonNull Button btnTerminalSendCmd,
      @NonNull ImageView img4TerminalBack, @NonNull ConstraintLayout tableRow14,
      @NonNull TextView tb4TerminalTitle, @NonNull TextView tbTerminalReceive,
      @NonNull EditText tbTerminalSend) {
    this.rootView = rootView;
    this.btnTerminalClearData = btnTerminalClearData;
    this.btnTerminalSendCmd = btnTerminalSendCmd;
    this.img4TerminalBack = img4TerminalBack;
    this.tableRow14 = tableRow14;
    this.tb4TerminalTitle = tb4TerminalTitle;
    this.tbTerminalReceive = tbTerminalReceive;
    this.tbTerminalSend = tbTerminalSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Terminal4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout_ attributes yield no LayoutParams until some container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Terminal4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root rather than parent.
    View root = inflater.inflate(R.layout.terminal_4, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Terminal4Binding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_TerminalClearData;
      Button btnTerminalClearData = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminalClearData == null) {
        break missingId;
      }

      id = R.id.btn_TerminalSendCmd;
      Button btnTerminalSendCmd = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminalSendCmd == null) {
        break missingId;
      }

      id = R.id.img4_TerminalBack;
      ImageView img4TerminalBack = ViewBindings.findChildViewById(rootView, id);
      if (img4TerminalBack == null) {
        break missingId;
      }

      id = R.id.tableRow14;
      // This lookup expects a ConstraintLayout; a view of another type with the tableRow14 id
      // throws ClassCastException on assignment, not the missing-view report.
      ConstraintLayout tableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow14 == null) {
        break missingId;
      }

      id = R.id.tb4_TerminalTitle;
      TextView tb4TerminalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tb4TerminalTitle == null) {
        break missingId;
      }

      id = R.id.tb_TerminalReceive;
      TextView tbTerminalReceive = ViewBindings.findChildViewById(rootView, id);
      if (tbTerminalReceive == null) {
        break missingId;
      }

      id = R.id.tb_TerminalSend;
      EditText tbTerminalSend = ViewBindings.findChildViewById(rootView, id);
      if (tbTerminalSend == null) {
        break missingId;
      }

      // The outer root cast runs only after all seven child lookups pass, so a wrong root type is
      // reported only when every child exists.
      return new Terminal4Binding((ConstraintLayout) rootView, btnTerminalClearData,
          btnTerminalSendCmd, img4TerminalBack, tableRow14, tb4TerminalTitle, tbTerminalReceive,
          tbTerminalSend);
    }
    // id holds the value set just before the failed lookup, e.g.
    // "com.brivenor.gotool:id/tb_TerminalSend" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
