/*
 * Binds the wifitool_4 layout: its root plus six views (a list, two images, a linear layout, a
 * nested constraint layout and a text view) are found by id under the inflated or supplied root.
 * An instance exists only if all six are present; otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class Wifitool4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView list4AP;

  @NonNull
  public final ImageView w4Img4Close;

  @NonNull
  public final ImageView w4Img4Refresh;

  @NonNull
  public final LinearLayout w4LinearLayout;

  @NonNull
  public final ConstraintLayout w4TableRow2;

  @NonNull
  public final TextView w4Tb4Title;

  private Wifitool4Binding(@NonNull ConstraintLayout rootView, @NonNull ListView list4AP,
      @NonNull ImageView w4Img4Close, @NonNull ImageView w4Img4Refresh,
      @NonNull LinearLayout w4LinearLayout, @NonNull ConstraintLayout w4TableRow2,
      @NonNull TextView w4Tb4Title) {
    this.rootView = rootView;
    this.list4AP = list4AP;
    this.w4Img4Close = w4Img4Close;
    this.w4Img4Refresh = w4Img4Refresh;
    this.w4LinearLayout = w4LinearLayout;
    this.w4TableRow2 = w4TableRow2;
    this.w4Tb4Title = w4Tb4Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Wifitool4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Wifitool4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. A non-null parent only
    // lends layout params and, when attachToParent is true, receives the root through addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.wifitool_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Wifitool4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order below, and a null from any of them breaks out with id still set to
    // that view's id. For example, a layout that has list4_AP and w4_img4_Close but lacks
    // w4_img4_Refresh reports w4_img4_Refresh.
    missingId: {
      id = R.id.list4_AP;
      ListView list4AP = ViewBindings.findChildViewById(rootView, id);
      if (list4AP == null) {
        break missingId;
      }

      id = R.id.w4_img4_Close;
      ImageView w4Img4Close = ViewBindings.findChildViewById(rootView, id);
      if (w4Img4Close == null) {
        break missingId;
      }

      id = R.id.w4_img4_Refresh;
      ImageView w4Img4Refresh = ViewBindings.findChildViewById(rootView, id);
      if (w4Img4Refresh == null) {
        break missingId;
      }

      id = R.id.w4_linearLayout;
      LinearLayout w4LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (w4LinearLayout == null) {
        break missingId;
      }

      id = R.id.w4_tableRow2;
      ConstraintLayout w4TableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (w4TableRow2 == null) {
        break missingId;
      }

      id = R.id.w4_tb4_Title;
      TextView w4Tb4Title = ViewBindings.findChildViewById(rootView, id);
      if (w4Tb4Title == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new Wifitool4Binding((ConstraintLayout) rootView, list4AP, w4Img4Close, w4Img4Refresh,
          w4LinearLayout, w4TableRow2, w4Tb4Title);
    }
    // The failing id is resolved to its resource name for the message, and no partial binding is
    // ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
