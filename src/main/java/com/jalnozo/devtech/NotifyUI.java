/*
 * Shows a notification popup with a caption, a description and up to three buttons over the
 * activity's interface. The popup view is inflated once, wrapped in a layout that only handles
 * touches over the dialog area, hidden, and attached to the activity's ui_layout frame or else to
 * the content frame. showButtonHint then fills in the texts, sets up the buttons and makes the
 * popup visible. A click on any shown button runs its callback and then close, which hides the
 * view but leaves it attached for reuse.
 */
package com.jalnozo.devtech;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnevo.games.R;

// Показывает всплывающее уведомление с кнопками поверх интерфейса

public class NotifyUI {
    private final Activity activity;
    /**
     * A non-null rootView means the popup is already built. It is set even when no host frame was
     * found, so later calls neither rebuild nor retry attaching, and showButtonHint returns early.
     */
    private View rootView;
    private View dialogContent;
    private Button okButton;
    private FrameLayout hostLayout;
    private Button cancelButton;
    private Button neutralButton;
    private TextView captionView;
    private TextView descriptionView;

    public NotifyUI(Activity activity) {
        this.activity = activity;
    }


    private void ensurePopup() {
        if (rootView != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated with no parent, so any layout params in the XML root are not
        // applied; the wrapper gives it MATCH_PARENT params instead.
        View view = inflater.inflate(R.layout.wn_newnotify, null);

        captionView = view.findViewById(R.id.wnnotifyCaption);
        descriptionView = view.findViewById(R.id.wnnotifyDescription);
        okButton = view.findViewById(R.id.wnnotifyOk);
        cancelButton = view.findViewById(R.id.wnnotifyCancel);
        neutralButton = view.findViewById(R.id.wnnotifyNeutral);
        dialogContent = view.findViewById(R.id.wnnotifyroot);

        // The wrapper fills the host, but it only takes touches that land inside dialogContent's
        // on-screen bounds.
        rootView = new TouchThroughFrameLayout(activity, view, dialogContent);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        rootView.setLayoutParams(params);
        // The popup starts hidden; only showPopup makes it visible.
        rootView.setVisibility(View.GONE);

        // The app's ui_layout is used when it is a FrameLayout, otherwise the decor view's
        // android.R.id.content; if neither is a FrameLayout, hostLayout stays null and the popup
        // is never attached.
        View existing = activity.findViewById(R.id.ui_layout);
        if (existing instanceof FrameLayout) {
            hostLayout = (FrameLayout) existing;
        } else {
            View decor = activity.getWindow().getDecorView();
            if (decor instanceof ViewGroup) {
                View content = decor.findViewById(android.R.id.content);
                if (content instanceof FrameLayout) {
                    hostLayout = (FrameLayout) content;
                }
            }
        }

        if (hostLayout != null) {
            hostLayout.addView(rootView);
        }
    }

    public void showButtonHint(CharSequence caption, CharSequence descr, Runnable onOkPress, Runnable onCancelPress) {
        // This two-button form passes an empty neutral title, so the neutral button is hidden and
        // only OK and Cancel show.
        showButtonHint(caption, descr, "ОК", onOkPress, "Отмена", onCancelPress, "", null);
    }

    public void showButtonHint(CharSequence caption, CharSequence descr,
                               String theOkTitle, Runnable onOkPress,
                               String theCancelTitle, Runnable onCancelPress,
                               String theNeutralTitle, Runnable onNeutralPress) {
        // All view work is posted to the UI thread, so this may be called from any thread; on the
        // UI thread itself runOnUiThread runs the block at once.
        activity.runOnUiThread(() -> {
            ensurePopup();
            if (hostLayout == null) {
                return;
            }
            if (captionView != null) {
                captionView.setText(caption);
            }
            if (descriptionView != null) {
                descriptionView.setText(descr);
            }
            if (okButton != null) {
                // A null or empty title hides the button, which is how callers choose how many
                // buttons appear.
                if (theOkTitle == null || theOkTitle.isEmpty()) {
                    okButton.setVisibility(View.GONE);
                } else {
                    okButton.setText(theOkTitle);
                    okButton.setVisibility(View.VISIBLE);
                    // A null callback still closes the popup, so every shown button dismisses it.
                    okButton.setOnClickListener(v -> {
                        if (onOkPress != null) {
                            onOkPress.run();
                        }
                        close();
                    });
                }
            }
            if (cancelButton != null) {
                if (theCancelTitle == null || theCancelTitle.isEmpty()) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setText(theCancelTitle);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(v -> {
                        if (onCancelPress != null) {
                            onCancelPress.run();
                        }
                        close();
                    });
                }
            }
            if (neutralButton != null) {
                if (theNeutralTitle == null || theNeutralTitle.isEmpty()) {
                    neutralButton.setVisibility(View.GONE);
                } else {
                    neutralButton.setText(theNeutralTitle);
                    neutralButton.setVisibility(View.VISIBLE);
                    neutralButton.setOnClickListener(v -> {
                        if (onNeutralPress != null) {
                            onNeutralPress.run();
                        }
                        close();
                    });
                }
            }
            // The popup is made visible only after all texts and buttons are set.
            showPopup();
        });
    }

    private void showPopup() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // bringToFront moves rootView to the end of the host's children, so it draws above views
        // that were added after it.
        rootView.bringToFront();
    }

    public void close() {
        if (rootView != null) {
            // Only the visibility changes; the views and their listeners stay in place for the
            // next showButtonHint.
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * A full-screen wrapper that lets touches outside the dialog pass through to the views beneath
     * it.
     */
    private static class TouchThroughFrameLayout extends FrameLayout {
        private final View dialogContent;

        public TouchThroughFrameLayout(Context context, View content, View dialogContent) {
            super(context);
            this.dialogContent = dialogContent;
            addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Касание внутри диалога обрабатывается как обычно
            if (dialogContent != null && isTouchInsideView(ev, dialogContent)) {
                return super.dispatchTouchEvent(ev);
            }
            // Вне диалога событие не потребляется и уходит нижележащим видам
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Outside the dialog this never intercepts, so child views are not cut off from the
            // events they are already getting.
            if (dialogContent != null && isTouchInsideView(ev, dialogContent)) {
                return super.onInterceptTouchEvent(ev);
            }
            // Не перехватываем вне диалога
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // This mirrors dispatchTouchEvent, so the wrapper itself never consumes a touch
            // outside the dialog.
            if (dialogContent != null && isTouchInsideView(event, dialogContent)) {
                return super.onTouchEvent(event);
            }
            // Вне диалога касание не обрабатываем
            return false;
        }

        /**
         * Raw screen coordinates are compared with the view's on-screen rectangle, and both edges
         * count as inside; for a view at (100, 200) sized 300 by 150, x from 100 to 400 and y from
         * 200 to 350 count as inside.
         */
        private boolean isTouchInsideView(MotionEvent event, View view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            return x >= location[0] && x <= (location[0] + view.getWidth()) &&
                    y >= location[1] && y <= (location[1] + view.getHeight());
        }
    }
}
