/*
 * Wraps the views of the dialog_item layout in typed fields so callers avoid repeated id lookups.
 * Both inflate overloads build the layout and pass its root to bind. bind looks up the background
 * image and the four text views under that root in a fixed order. It returns a binding only when
 * all five are found, and otherwise throws a NullPointerException naming the first id it could not
 * find.
 */
package com.evnevo.games.databinding;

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

import com.evnevo.games.R;

public final class DialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final TextView itemField1;

  @NonNull
  public final TextView itemField2;

  @NonNull
  public final TextView itemField3;

  @NonNull
  public final TextView itemField4;

  private DialogItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBg,
      @NonNull TextView itemField1, @NonNull TextView itemField2, @NonNull TextView itemField3,
      @NonNull TextView itemField4) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemField1 = itemField1;
    this.itemField2 = itemField2;
    this.itemField3 = itemField3;
    this.itemField4 = itemField4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params of the parent's
    // type. Attaching is left to the addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the absent view. For
    // example, with item_field2 missing, the search stops before item_field3 and the message names
    // item_field2.
    missingId: {
      id = R.id.item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_field1;
      TextView itemField1 = ViewBindings.findChildViewById(rootView, id);
      if (itemField1 == null) {
        break missingId;
      }

      id = R.id.item_field2;
      TextView itemField2 = ViewBindings.findChildViewById(rootView, id);
      if (itemField2 == null) {
        break missingId;
      }

      id = R.id.item_field3;
      TextView itemField3 = ViewBindings.findChildViewById(rootView, id);
      if (itemField3 == null) {
        break missingId;
      }

      id = R.id.item_field4;
      TextView itemField4 = ViewBindings.findChildViewById(rootView, id);
      if (itemField4 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      return new DialogItemBinding((ConstraintLayout) rootView, itemBg, itemField1, itemField2,
          itemField3, itemField4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
