/*
 * Binds the views of the activity_keyboard_standard layout to typed fields so callers reach them
 * without repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which end in bind, or hand an already inflated root straight to bind. bind looks up
 * each required child by id in a fixed order and throws at the first one it cannot find. If every
 * lookup succeeds, it passes all views to the private constructor. An instance only holds
 * references, and apart from the optional attach in inflate nothing here changes the view tree.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;
import com.evnevo.games.game.ui.keyboard.KeyboardButtonBackspaceView;
import com.evnevo.games.game.ui.keyboard.KeyboardButtonEnterView;
import com.evnevo.games.game.ui.keyboard.KeyboardButtonShiftView;
import com.evnevo.games.game.ui.keyboard.KeyboardButtonSpaceView;
import com.evnevo.games.game.ui.keyboard.KeyboardInputTextView;

public final class ActivityKeyboardStandardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it with the same object it stores
   * in keyboardStandard.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonHistoryDown;

  @NonNull
  public final Button buttonHistoryUP;

  @NonNull
  public final LinearLayout content;

  /**
   * The four key fields use the app's own keyboard view classes, so bind needs the views under
   * those ids to be those classes or subclasses. A different view class under one of these ids
   * fails the cast when the lookup result is assigned.
   */
  @NonNull
  public final KeyboardButtonBackspaceView contentButtonSymbolBackspace;

  @NonNull
  public final KeyboardButtonEnterView contentButtonSymbolEnter;

  @NonNull
  public final KeyboardButtonShiftView contentButtonSymbolShift;

  @NonNull
  public final KeyboardButtonSpaceView contentButtonSymbolSpace;

  @NonNull
  public final Button contentButtonSymbolSpec1;

  @NonNull
  public final Button contentButtonSymbolSpec2;

  @NonNull
  public final Button contentButtonSymbolSpec3;

  @NonNull
  public final Button contentButtonSymbolSpec4;

  @NonNull
  public final Button contentButtonSymbolSpecLang;

  @NonNull
  public final LinearLayout contentButtonsContainerFunctionSymbols;

  @NonNull
  public final LinearLayout contentButtonsLines;

  @NonNull
  public final LinearLayout contentButtonsList;

  /**
   * The three line containers are looked up independently anywhere below the root; bind does not
   * check that they sit inside contentButtonsLines or contentButtonsList.
   */
  @NonNull
  public final LinearLayout contentButtonsListLineDown;

  @NonNull
  public final LinearLayout contentButtonsListLineMiddle;

  @NonNull
  public final LinearLayout contentButtonsListLineUp;

  @NonNull
  public final FrameLayout contentDesignDivisionLine;

  @NonNull
  public final KeyboardInputTextView contentText;

  @NonNull
  public final FrameLayout divisionHistory;

  /**
   * Same object as rootView: bind takes it by casting the root itself, because a child lookup
   * never matches the root.
   */
  @NonNull
  public final ConstraintLayout keyboardStandard;

  @NonNull
  public final FrameLayout visibleZone;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Private, so bind is the only way to build an instance, and every field holds a view that bind
   * actually found.
   */
  private ActivityKeyboardStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonHistoryDown, @NonNull Button buttonHistoryUP,
      @NonNull LinearLayout content,
      @NonNull KeyboardButtonBackspaceView contentButtonSymbolBackspace,
      @NonNull KeyboardButtonEnterView contentButtonSymbolEnter,
      @NonNull KeyboardButtonShiftView contentButtonSymbolShift,
      @NonNull KeyboardButtonSpaceView contentButtonSymbolSpace,
      @NonNull Button contentButtonSymbolSpec1, @NonNull Button contentButtonSymbolSpec2,
      @NonNull Button contentButtonSymbolSpec3, @NonNull Button contentButtonSymbolSpec4,
      @NonNull Button contentButtonSymbolSpecLang,
      @NonNull LinearLayout contentButtonsContainerFunctionSymbols,
      @NonNull LinearLayout contentButtonsLines, @NonNull LinearLayout contentButtonsList,
      @NonNull LinearLayout contentButtonsListLineDown,
      @NonNull LinearLayout contentButtonsListLineMiddle,
      @NonNull LinearLayout contentButtonsListLineUp,
      @NonNull FrameLayout contentDesignDivisionLine, @NonNull KeyboardInputTextView contentText,
      @NonNull FrameLayout divisionHistory, @NonNull ConstraintLayout keyboardStandard,
      @NonNull FrameLayout visibleZone, @NonNull LinearLayout wrapper) {
    // Plain assignments with no checks of their own; the non-null guarantee on these fields comes
    // entirely from bind.
    this.rootView = rootView;
    this.buttonHistoryDown = buttonHistoryDown;
    this.buttonHistoryUP = buttonHistoryUP;
    this.content = content;
    this.contentButtonSymbolBackspace = contentButtonSymbolBackspace;
    this.contentButtonSymbolEnter = contentButtonSymbolEnter;
    this.contentButtonSymbolShift = contentButtonSymbolShift;
    this.contentButtonSymbolSpace = contentButtonSymbolSpace;
    this.contentButtonSymbolSpec1 = contentButtonSymbolSpec1;
    this.contentButtonSymbolSpec2 = contentButtonSymbolSpec2;
    this.contentButtonSymbolSpec3 = contentButtonSymbolSpec3;
    this.contentButtonSymbolSpec4 = contentButtonSymbolSpec4;
    this.contentButtonSymbolSpecLang = contentButtonSymbolSpecLang;
    this.contentButtonsContainerFunctionSymbols = contentButtonsContainerFunctionSymbols;
    this.contentButtonsLines = contentButtonsLines;
    this.contentButtonsList = contentButtonsList;
    this.contentButtonsListLineDown = contentButtonsListLineDown;
    this.contentButtonsListLineMiddle = contentButtonsListLineMiddle;
    this.contentButtonsListLineUp = contentButtonsListLineUp;
    this.contentDesignDivisionLine = contentDesignDivisionLine;
    this.contentText = contentText;
    this.divisionHistory = divisionHistory;
    this.keyboardStandard = keyboardStandard;
    this.visibleZone = visibleZone;
    this.wrapper = wrapper;
  }

  /**
   * Returns the same ConstraintLayout on every call, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add getRoot() to a view hierarchy
   * itself.
   */
  @NonNull
  public static ActivityKeyboardStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches later with addView, so parent only supplies the root's
    // layout params during inflation. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_keyboard_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a required view is missing the exception is
    // thrown while the root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardStandardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each check first writes its id into id and then breaks on null, so id still names the
    // failing view on the error path below. Reaching the return inside means all 23 lookups
    // succeeded.
    missingId: {
      id = R.id.buttonHistoryDown;
      // findChildViewById searches below rootView, not the root itself. Its result is cast to the
      // local's type, so a view of another class under this id throws ClassCastException instead
      // of breaking out.
      Button buttonHistoryDown = ViewBindings.findChildViewById(rootView, id);
      if (buttonHistoryDown == null) {
        break missingId;
      }

      id = R.id.buttonHistoryUP;
      Button buttonHistoryUP = ViewBindings.findChildViewById(rootView, id);
      if (buttonHistoryUP == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolBackspace;
      KeyboardButtonBackspaceView contentButtonSymbolBackspace = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolBackspace == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolEnter;
      KeyboardButtonEnterView contentButtonSymbolEnter = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolEnter == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolShift;
      KeyboardButtonShiftView contentButtonSymbolShift = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolShift == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolSpace;
      KeyboardButtonSpaceView contentButtonSymbolSpace = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolSpace == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolSpec1;
      Button contentButtonSymbolSpec1 = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolSpec1 == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolSpec2;
      Button contentButtonSymbolSpec2 = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolSpec2 == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolSpec3;
      Button contentButtonSymbolSpec3 = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolSpec3 == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolSpec4;
      Button contentButtonSymbolSpec4 = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolSpec4 == null) {
        break missingId;
      }

      id = R.id.contentButtonSymbolSpecLang;
      Button contentButtonSymbolSpecLang = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonSymbolSpecLang == null) {
        break missingId;
      }

      id = R.id.contentButtonsContainerFunctionSymbols;
      LinearLayout contentButtonsContainerFunctionSymbols = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonsContainerFunctionSymbols == null) {
        break missingId;
      }

      id = R.id.contentButtonsLines;
      LinearLayout contentButtonsLines = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonsLines == null) {
        break missingId;
      }

      id = R.id.contentButtonsList;
      LinearLayout contentButtonsList = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonsList == null) {
        break missingId;
      }

      id = R.id.contentButtonsListLineDown;
      LinearLayout contentButtonsListLineDown = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonsListLineDown == null) {
        break missingId;
      }

      id = R.id.contentButtonsListLineMiddle;
      LinearLayout contentButtonsListLineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonsListLineMiddle == null) {
        break missingId;
      }

      id = R.id.contentButtonsListLineUp;
      LinearLayout contentButtonsListLineUp = ViewBindings.findChildViewById(rootView, id);
      if (contentButtonsListLineUp == null) {
        break missingId;
      }

      id = R.id.contentDesignDivisionLine;
      FrameLayout contentDesignDivisionLine = ViewBindings.findChildViewById(rootView, id);
      if (contentDesignDivisionLine == null) {
        break missingId;
      }

      id = R.id.contentText;
      // Example: if the layout lacks contentText, the nineteen earlier checks pass, id becomes
      // R.id.contentText, this check breaks, and the message names contentText.
      KeyboardInputTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.divisionHistory;
      FrameLayout divisionHistory = ViewBindings.findChildViewById(rootView, id);
      if (divisionHistory == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, and a root of another class throws ClassCastException
      // here. That only happens after the first 21 lookups pass, so a missing earlier child is
      // reported first, and a missing visibleZone or wrapper is then never reached.
      ConstraintLayout keyboardStandard = (ConstraintLayout) rootView;

      id = R.id.visibleZone;
      FrameLayout visibleZone = ViewBindings.findChildViewById(rootView, id);
      if (visibleZone == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as keyboardStandard, so both fields
      // refer to one object.
      return new ActivityKeyboardStandardBinding((ConstraintLayout) rootView, buttonHistoryDown,
          buttonHistoryUP, content, contentButtonSymbolBackspace, contentButtonSymbolEnter,
          contentButtonSymbolShift, contentButtonSymbolSpace, contentButtonSymbolSpec1,
          contentButtonSymbolSpec2, contentButtonSymbolSpec3, contentButtonSymbolSpec4,
          contentButtonSymbolSpecLang, contentButtonsContainerFunctionSymbols, contentButtonsLines,
          contentButtonsList, contentButtonsListLineDown, contentButtonsListLineMiddle,
          contentButtonsListLineUp, contentDesignDivisionLine, contentText, divisionHistory,
          keyboardStandard, visibleZone, wrapper);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so code that wants to catch a missing view must catch that
    // type rather than an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
