/*
 * Binds the sub_info layout's ConstraintLayout root and five child views into one holder with
 * final fields. inflate builds the tree, optionally attaches it, and defers to bind, which
 * resolves each id in turn and throws a NullPointerException naming the first id it cannot find.
 */
package com.brivenor.gotool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.gotool.R;

public final class SubInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tbInfoVersion;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private SubInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tbInfoVersion, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tbInfoVersion = tbInfoVersion;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // LayoutParams from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root; parent, if given, only shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.sub_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // With imageView and textView6 both absent, the report names imageView, the earlier lookup.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tb_InfoVersion;
      TextView tbInfoVersion = ViewBindings.findChildViewById(rootView, id);
      if (tbInfoVersion == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, so a wrong root type surfaces as
      // ClassCastException only when all children exist.
      return new SubInfoBinding((ConstraintLayout) rootView, imageView, tbInfoVersion, textView4,
          textView5, textView6);
    }
    // The message gives the resource name of the failed id, e.g.
    // "com.brivenor.gotool:id/tb_InfoVersion".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
