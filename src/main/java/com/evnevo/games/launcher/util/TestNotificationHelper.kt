/*
 * Receives a broadcast that carries a title, a message and an optional action, and posts a
 * high-priority notification that opens the splash activity when tapped. onReceive only logs any
 * action other than the single test action. For that action it builds the tap intent, makes sure
 * the channel exists through createNotificationChannel, and posts. Errors while building or
 * posting are caught and logged rather than passed on.
 */
package com.evnevo.games.launcher.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.evnevo.games.R
import com.evnevo.games.launcher.SplashActivity

/**
 * Упрощенный BroadcastReceiver для тестирования уведомлений
 * Создаёт уведомление напрямую
 */
class TestNotificationHelper : BroadcastReceiver() {
    
    companion object {
        private const val TAG = "TestNotificationHelper"
        private const val CHANNEL_ID = "web_app_channel"
        private const val CHANNEL_NAME = "Example Notifications"
    }
    
    override fun onReceive(context: Context, intent: Intent) {
        System.out.println("TestNotificationHelper: onReceive called!")
        System.out.println("TestNotificationHelper: Action = ${intent.action}")
        
        Log.d(TAG, "=== onReceive called ===")
        Log.e(TAG, "=== onReceive called (ERROR level for visibility) ===")
        Log.d(TAG, "Intent action: ${intent.action}")
        Log.d(TAG, "Intent extras: ${intent.extras?.keySet()?.joinToString()}")
        
        // Only this exact action string is handled; a null or different action goes to the warning
        // branch.
        if (intent.action == "com.evnevo.games.TEST_FCM_NOTIFICATION") {
            Log.d(TAG, "=== Test notification received ===")
            
            // Missing title or message extras get placeholder text, while action and image may
            // stay null.
            val title = intent.getStringExtra("title") ?: "Test Notification"
            val message = intent.getStringExtra("message") ?: "Test message"
            val action = intent.getStringExtra("action")
            val image = intent.getStringExtra("image")
            
            Log.d(TAG, "Title: $title")
            Log.d(TAG, "Message: $message")
            Log.d(TAG, "Action: $action")
            Log.d(TAG, "Image: $image")
            
            try {
                // Создаем PendingIntent для открытия приложения
                val appIntent = Intent(context, SplashActivity::class.java)
                appIntent.putExtra("notif_message", message)
                // NEW_TASK is needed because the start comes from a receiver context that has no
                // task, and CLEAR_TOP clears activities above an existing splash instance.
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                
                // Добавляем action в intent, если он есть
                if (!action.isNullOrEmpty()) {
                    Log.d(TAG, "Adding action to intent: $action")
                    appIntent.putExtra("notif_action", action)
                }
                
                // Every notification uses request code 0 with the same target, so
                // FLAG_UPDATE_CURRENT rewrites the extras of one shared PendingIntent, and tapping
                // an older notification delivers the latest message and action.
                val contentIntent = PendingIntent.getActivity(
                    context,
                    0,
                    appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                
                // Создаем канал уведомлений
                createNotificationChannel(context)
                
                // Настройки звука
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                
                // Создаем уведомление
                val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setSound(soundUri)
                    .setAutoCancel(true)
                    .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    .setOnlyAlertOnce(true)
                    .setContentIntent(contentIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                
                // Показываем уведомление
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The millisecond clock is cut to its low 32 bits, so the ID can be negative. Two
                // posts in the same millisecond share an ID and the second replaces the first,
                // which is the only case where setOnlyAlertOnce has any effect.
                val notificationId = System.currentTimeMillis().toInt()
                
                Log.d(TAG, "NotificationManager: $notificationManager")
                Log.d(TAG, "Notification ID: $notificationId")
                Log.d(TAG, "Notification channel ID: $CHANNEL_ID")
                
                val notification = builder.build()
                Log.d(TAG, "Notification created: $notification")
                
                Log.d(TAG, "Calling notify()...")
                // On Android 8 and later, a notification appears only if its channel exists, and
                // the channel's sound and vibration apply there; the builder's sound, vibration
                // and defaults matter only on older versions.
                notificationManager.notify(notificationId, notification)
                
                Log.d(TAG, "=== Notification shown successfully ===")
                System.out.println("TestNotificationHelper: Notification shown with ID $notificationId")
                
            } catch (e: Exception) {
                Log.e(TAG, "Error showing notification", e)
                e.printStackTrace()
                System.err.println("TestNotificationHelper ERROR: ${e.message}")
                e.printStackTrace(System.err)
            }
        } else {
            Log.w(TAG, "Received broadcast with unexpected action: ${intent.action}")
            System.out.println("TestNotificationHelper: Unexpected action: ${intent.action}")
        }
    }
    
    /**
     * The channel is created only when none with this ID exists, so an existing channel keeps its
     * first settings, and changes below do not reach devices that already have it.
     */
    private fun createNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Уведомления от Example Games"
                setSound(soundUri, null)
                enableVibration(true)
                // The pattern begins with a delay and then alternates on and off: wait 1 s,
                // vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
            }
            
            notificationManager.createNotificationChannel(channel)
            Log.d(TAG, "Notification channel created")
        }
    }
}
