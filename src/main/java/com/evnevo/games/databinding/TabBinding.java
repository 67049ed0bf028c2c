/*
 * Holds typed references to the views of the tab layout so callers avoid repeated id lookups. Both
 * static inflate methods build the view tree from R.layout.tab and hand it to bind. bind finds
 * each required child by id and stops at the first one that is absent; otherwise it passes all of
 * them to the private constructor. Every field is final, so a binding never changes once built,
 * and getRoot returns the ConstraintLayout the tree was bound from.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class TabBinding implements ViewBinding {
  /**
   * This is the top view of the bound tree; it is private and reachable only through getRoot,
   * which the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearSearchButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout16;

  @NonNull
  public final ImageView goSearchButton;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final LinearLayout menuListCmd1;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final LinearLayout recycleNameColumn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView totalPlayers;

  /**
   * This field is typed as a plain View, so callers must cast it before using any
   * subclass-specific API.
   */
  @NonNull
  public final View view;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument is non-null.
   */
  private TabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearSearchButton,
      @NonNull Button closeButton, @NonNull ConstraintLayout constraintLayout16,
      @NonNull ImageView goSearchButton, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull LinearLayout menuListCmd1, @NonNull RecyclerView recycle,
      @NonNull LinearLayout recycleNameColumn, @NonNull EditText searchInput,
      @NonNull TextView totalPlayers, @NonNull View view) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.closeButton = closeButton;
    this.constraintLayout16 = constraintLayout16;
    this.goSearchButton = goSearchButton;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.menuListCmd1 = menuListCmd1;
    this.recycle = recycle;
    this.recycleNameColumn = recycleNameColumn;
    this.searchInput = searchInput;
    this.totalPlayers = totalPlayers;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a container, so no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, still shapes the layout params of
    // root, and any attaching happens on the next line, so root stays the returned view.
    View root = inflater.inflate(R.layout.tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks a required id fails the same way as
    // binding an existing view.
    return bind(root);
  }

  @NonNull
  public static TabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned just before each lookup, so after a break it still names the view that was
    // not found. For example, if closeButton is absent, id holds R.id.closeButton and the later
    // lookups are skipped.
    missingId: {
      id = R.id.clearSearchButton;
      ImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout16;
      ConstraintLayout constraintLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout16 == null) {
        break missingId;
      }

      id = R.id.goSearchButton;
      ImageView goSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (goSearchButton == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.menu_list_cmd1;
      LinearLayout menuListCmd1 = ViewBindings.findChildViewById(rootView, id);
      if (menuListCmd1 == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.recycle_name_column;
      LinearLayout recycleNameColumn = ViewBindings.findChildViewById(rootView, id);
      if (recycleNameColumn == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.total_players;
      TextView totalPlayers = ViewBindings.findChildViewById(rootView, id);
      if (totalPlayers == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeeded. The cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new TabBinding((ConstraintLayout) rootView, clearSearchButton, closeButton,
          constraintLayout16, goSearchButton, guideline2, guideline3, menuListCmd1, recycle,
          recycleNameColumn, searchInput, totalPlayers, view);
    }
    // This line runs only after a break, so id is the first missing view in lookup order, and
    // getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException at bind time, not later at
    // first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
