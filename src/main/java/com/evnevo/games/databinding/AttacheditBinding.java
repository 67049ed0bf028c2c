/*
 * Binds the attachedit layout, exposing its buttons, plain views and nested ConstraintLayout
 * groups as typed fields. Both inflate methods build the view tree from that layout and pass its
 * root to bind. bind resolves twenty-one children by id in a fixed order and takes the root itself
 * as attachMainLayot. It throws at the first id it cannot find, so only a complete set of views
 * reaches the private constructor.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class AttacheditBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as attachMainLayot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button attachExitButt;

  @NonNull
  public final Button attachLeftButt;

  @NonNull
  public final ConstraintLayout attachLeftright;

  /**
   * Typed as plain View, like the attachLine fields, so any view class under these ids satisfies
   * bind; for them only a missing id fails.
   */
  @NonNull
  public final View attachLeftrightButt;

  @NonNull
  public final View attachLine2;

  @NonNull
  public final View attachLine3;

  @NonNull
  public final View attachLine4;

  @NonNull
  public final View attachLine5;

  @NonNull
  public final View attachLine6;

  @NonNull
  public final View attachLine7;

  /**
   * Same object as rootView: bind takes it by casting the root rather than by a child lookup,
   * which never matches the root.
   */
  @NonNull
  public final ConstraintLayout attachMainLayot;

  @NonNull
  public final ConstraintLayout attachPushpull;

  @NonNull
  public final Button attachRightButton;

  /**
   * The three rotation groups are separate lookups; bind does not relate them to each other or
   * check where they sit under the root.
   */
  @NonNull
  public final ConstraintLayout attachRotX;

  @NonNull
  public final ConstraintLayout attachRotY;

  @NonNull
  public final ConstraintLayout attachRotZ;

  @NonNull
  public final Button attachSaveButt;

  @NonNull
  public final ConstraintLayout attachScale;

  @NonNull
  public final ConstraintLayout attachTopbott;

  /**
   * Like every other child, these three are matched anywhere below the root, not only among its
   * direct children.
   */
  @NonNull
  public final ConstraintLayout constraintLayout17;

  @NonNull
  public final ConstraintLayout constraintLayout18;

  @NonNull
  public final ConstraintLayout constraintLayout19;

  /**
   * Private, so bind is the only way to build an instance, and each field holds a view bind
   * actually found.
   */
  private AttacheditBinding(@NonNull ConstraintLayout rootView, @NonNull Button attachExitButt,
      @NonNull Button attachLeftButt, @NonNull ConstraintLayout attachLeftright,
      @NonNull View attachLeftrightButt, @NonNull View attachLine2, @NonNull View attachLine3,
      @NonNull View attachLine4, @NonNull View attachLine5, @NonNull View attachLine6,
      @NonNull View attachLine7, @NonNull ConstraintLayout attachMainLayot,
      @NonNull ConstraintLayout attachPushpull, @NonNull Button attachRightButton,
      @NonNull ConstraintLayout attachRotX, @NonNull ConstraintLayout attachRotY,
      @NonNull ConstraintLayout attachRotZ, @NonNull Button attachSaveButt,
      @NonNull ConstraintLayout attachScale, @NonNull ConstraintLayout attachTopbott,
      @NonNull ConstraintLayout constraintLayout17, @NonNull ConstraintLayout constraintLayout18,
      @NonNull ConstraintLayout constraintLayout19) {
    this.rootView = rootView;
    this.attachExitButt = attachExitButt;
    this.attachLeftButt = attachLeftButt;
    this.attachLeftright = attachLeftright;
    this.attachLeftrightButt = attachLeftrightButt;
    this.attachLine2 = attachLine2;
    this.attachLine3 = attachLine3;
    this.attachLine4 = attachLine4;
    this.attachLine5 = attachLine5;
    this.attachLine6 = attachLine6;
    this.attachLine7 = attachLine7;
    this.attachMainLayot = attachMainLayot;
    this.attachPushpull = attachPushpull;
    this.attachRightButton = attachRightButton;
    this.attachRotX = attachRotX;
    this.attachRotY = attachRotY;
    this.attachRotZ = attachRotZ;
    this.attachSaveButt = attachSaveButt;
    this.attachScale = attachScale;
    this.attachTopbott = attachTopbott;
    this.constraintLayout17 = constraintLayout17;
    this.constraintLayout18 = constraintLayout18;
    this.constraintLayout19 = constraintLayout19;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static AttacheditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttacheditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so parent only supplies layout params; addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.attachedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static AttacheditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Every check writes its id before testing for null, so id names the first failing view when
    // control leaves the block, and the return inside is reached only after all 21 lookups
    // succeed.
    missingId: {
      id = R.id.attach_exit_butt;
      // The generic lookup result is cast to Button on assignment, so a different view class under
      // this id throws ClassCastException instead of reporting a missing view.
      Button attachExitButt = ViewBindings.findChildViewById(rootView, id);
      if (attachExitButt == null) {
        break missingId;
      }

      id = R.id.attach_left_butt;
      Button attachLeftButt = ViewBindings.findChildViewById(rootView, id);
      if (attachLeftButt == null) {
        break missingId;
      }

      id = R.id.attach_leftright;
      ConstraintLayout attachLeftright = ViewBindings.findChildViewById(rootView, id);
      if (attachLeftright == null) {
        break missingId;
      }

      id = R.id.attach_leftright_butt;
      // Assigned to a plain View, so no narrowing cast happens and this lookup cannot fail on the
      // view's class.
      View attachLeftrightButt = ViewBindings.findChildViewById(rootView, id);
      if (attachLeftrightButt == null) {
        break missingId;
      }

      id = R.id.attach_line2;
      View attachLine2 = ViewBindings.findChildViewById(rootView, id);
      if (attachLine2 == null) {
        break missingId;
      }

      id = R.id.attach_line3;
      View attachLine3 = ViewBindings.findChildViewById(rootView, id);
      if (attachLine3 == null) {
        break missingId;
      }

      id = R.id.attach_line4;
      View attachLine4 = ViewBindings.findChildViewById(rootView, id);
      if (attachLine4 == null) {
        break missingId;
      }

      id = R.id.attach_line5;
      View attachLine5 = ViewBindings.findChildViewById(rootView, id);
      if (attachLine5 == null) {
        break missingId;
      }

      id = R.id.attach_line6;
      View attachLine6 = ViewBindings.findChildViewById(rootView, id);
      if (attachLine6 == null) {
        break missingId;
      }

      id = R.id.attach_line7;
      View attachLine7 = ViewBindings.findChildViewById(rootView, id);
      if (attachLine7 == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, checked only after the first ten lookups pass. A missing
      // attach_line7, for instance, is reported before a wrong root class is ever seen.
      ConstraintLayout attachMainLayot = (ConstraintLayout) rootView;

      id = R.id.attach_pushpull;
      ConstraintLayout attachPushpull = ViewBindings.findChildViewById(rootView, id);
      if (attachPushpull == null) {
        break missingId;
      }

      id = R.id.attach_right_button;
      Button attachRightButton = ViewBindings.findChildViewById(rootView, id);
      if (attachRightButton == null) {
        break missingId;
      }

      id = R.id.attach_rotX;
      ConstraintLayout attachRotX = ViewBindings.findChildViewById(rootView, id);
      if (attachRotX == null) {
        break missingId;
      }

      id = R.id.attach_rotY;
      ConstraintLayout attachRotY = ViewBindings.findChildViewById(rootView, id);
      if (attachRotY == null) {
        break missingId;
      }

      id = R.id.attach_rotZ;
      ConstraintLayout attachRotZ = ViewBindings.findChildViewById(rootView, id);
      if (attachRotZ == null) {
        break missingId;
      }

      id = R.id.attach_save_butt;
      Button attachSaveButt = ViewBindings.findChildViewById(rootView, id);
      if (attachSaveButt == null) {
        break missingId;
      }

      // Example: a layout with every id except attach_scale passes sixteen lookups, sets id to
      // R.id.attach_scale at the seventeenth, breaks, and the message ends with that resource
      // name.
      id = R.id.attach_scale;
      ConstraintLayout attachScale = ViewBindings.findChildViewById(rootView, id);
      if (attachScale == null) {
        break missingId;
      }

      id = R.id.attach_topbott;
      ConstraintLayout attachTopbott = ViewBindings.findChildViewById(rootView, id);
      if (attachTopbott == null) {
        break missingId;
      }

      id = R.id.constraintLayout17;
      ConstraintLayout constraintLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout17 == null) {
        break missingId;
      }

      id = R.id.constraintLayout18;
      ConstraintLayout constraintLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout18 == null) {
        break missingId;
      }

      id = R.id.constraintLayout19;
      ConstraintLayout constraintLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout19 == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as attachMainLayot, so both fields refer to one
      // object.
      return new AttacheditBinding((ConstraintLayout) rootView, attachExitButt, attachLeftButt,
          attachLeftright, attachLeftrightButt, attachLine2, attachLine3, attachLine4, attachLine5,
          attachLine6, attachLine7, attachMainLayot, attachPushpull, attachRightButton, attachRotX,
          attachRotY, attachRotZ, attachSaveButt, attachScale, attachTopbott, constraintLayout17,
          constraintLayout18, constraintLayout19);
    }
    // getResourceName gives the full package:type/entry name of the failing id, and throws
    // Resources.NotFoundException if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than an inflation error, so
    // callers must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
