/*
 * Keeps one activity and a registry of UI module objects keyed by integer id, which get returns
 * cast to the caller's type. Packets that arrive before initialize are dropped, and the rest are
 * applied on the main thread, where the only packet handled creates a single NotifyUI for the
 * notify id.
 */
package com.jalnozo.devtech;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;

public final class NativeGuiManager {
    // Идентификатор модуля уведомлений и действие создания модуля.
    public static final int UI_ID_NOTIFY = 16;
    public static final int ACTION_CREATE = -1;

    private static final SparseArray<Object> sInstances = new SparseArray<>();
    private static Activity sActivity;

    private NativeGuiManager() {
        // Экземпляры не создаются.
    }

    public static void initialize(Activity activity) {
        sActivity = activity;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(int id) {
        return (T) sInstances.get(id);
    }

    public static void receiveUiPacket(int id, int action, String payload) {
        Activity activity = sActivity;
        if (activity == null) {
            return;
        }

        Runnable runnable = () -> {
            // A create packet only acts when the slot is empty, so a repeated create keeps the
            // first instance and does nothing.
            if (id == UI_ID_NOTIFY && action == ACTION_CREATE && sInstances.get(id) == null) {
                sInstances.put(id, new NotifyUI(sActivity));
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            activity.runOnUiThread(runnable);
        }
    }
}
