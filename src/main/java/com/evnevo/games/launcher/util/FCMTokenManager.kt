/*
 * Registers this device for push messages with a backend and subscribes it to the broadcast topic.
 * initialize fetches the Firebase token and saves it in shared preferences, then passes it to
 * sendTokenToServer and subscribeToTopics. updateUserBinding, updateNickname and updateDeviceInfo
 * reuse that saved token to post again. sendTokenToServer reads the nickname from the game's
 * settings.ini and takes a device snapshot. It compares both with the last stored values, but only
 * to choose log lines, then posts a JSON body through a lazily created Volley queue. Apart from
 * the token saved at fetch time, preferences are written only from the success listener, so they
 * hold what the server last accepted.
 */
package com.evnevo.games.launcher.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.evnevo.games.AppConfig
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.ini4j.Wini
import org.json.JSONObject

/**
 * Single entry point for FCM:
 * - Sends registration to the backend: token, nickname, device / app snapshot, optional user_id.
 * - Subscribes to the broadcast topic [TOPIC_ALL_USERS].
 */
class FCMTokenManager private constructor(private val context: Context) {

    /**
     * Private preferences shared by every method: the bound user id, the last token, and the
     * nickname and device values from the last accepted send.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Built on first use, so getting the singleton alone starts no Volley worker threads; all
     * posts share this one queue.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context)
    }
    /**
     * Blocks overlapping token fetches in initialize. It is set on entry and cleared when the
     * token task fails or after its result has been handled.
     */
    private val isInitializing = AtomicBoolean(false)

    companion object {
        // Volatile so the unlocked first read in getInstance sees an instance that another thread
        // has fully published.
        @Volatile
        private var INSTANCE: FCMTokenManager? = null
        private const val PREFS_NAME = "fcm_prefs"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_TOKEN_SENT = "token_sent"
        private const val KEY_LAST_TOKEN = "last_token"
        private const val KEY_LAST_NICKNAME = "last_nickname"
        private const val KEY_LAST_ANDROID_VERSION = "last_android_version"
        private const val KEY_LAST_VENDOR = "last_vendor"
        private const val KEY_LAST_MODEL = "last_model"
        private const val KEY_LAST_APP_VERSION_CODE = "last_app_version_code"
        private const val KEY_LAST_APP_VERSION_NAME = "last_app_version_name"
        private const val KEY_LAST_OPENED_AT = "last_opened_at"
        private const val TAG = "FCMTokenManager"

        const val TOPIC_ALL_USERS = "all_users"

        // Double-checked locking: once INSTANCE is set, the fast path skips the lock, and the
        // second check inside synchronized stops two racing callers from each building one. Only
        // the application context is kept, so the singleton never holds an Activity.
        fun getInstance(context: Context): FCMTokenManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: FCMTokenManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Gets the FCM token and sends it to the server.
     * Optionally binds the token to a user_id for targeted push notifications.
     *
     * @param userId Optional user ID to bind the device token to a specific user
     */
    fun initialize(userId: String? = null) {
        // getAndSet returns the old value, so only the caller that flips false to true goes on. A
        // second call made while the token task is pending just logs and returns, and its userId
        // is dropped.
        if (isInitializing.getAndSet(true)) {
            Log.d(TAG, "Initialization already in progress")
            return
        }

        Log.d(TAG, "Initializing FCM...")

        // The listener runs when Firebase completes the token task, and all later work, including
        // the post, happens inside it.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e(TAG, "Failed to get FCM token", task.exception)
                isInitializing.set(false)
                return@addOnCompleteListener
            }

            val token = task.result
            Log.d(TAG, "FCM token obtained: ${token.take(20)}...")
            // Saved before sending so the update methods can find a token even if the post below
            // fails or is skipped while offline.
            prefs.edit().putString(KEY_LAST_TOKEN, token).apply()

            sendTokenToServer(token, userId)
            subscribeToTopics()
            // Cleared once the request is queued, not when the server answers, so a new initialize
            // can start while a post is still in flight.
            isInitializing.set(false)
        }
    }

    /** Nickname from SAMP/settings.ini `client.name`; null if missing or blank. */
    private fun getNicknameFromSettings(): String? = try {
        // Resolves the game client's settings folder under the app's external files directory.
        val samp = File(context.getExternalFilesDir(null), "SAMP")
        val ini = File(samp, "settings.ini")
        if (ini.exists()) {
            val wini = Wini(ini)
            // ini4j gives null for a missing section or key, and a blank name is also turned into
            // null, so callers treat both as no nickname.
            wini.get("client", "name")?.takeIf { it.isNotBlank() }
        } else null
    } catch (e: Exception) {
        // Any read or parse failure becomes no nickname instead of stopping the registration.
        Log.w(TAG, "Failed to read nickname from settings.ini", e)
        null
    }

    /**
     * Collects device, OS and app version info for the FCM server.
     * All fields are sent.
     */
    private fun getDeviceInfo(): Map<String, String> {
        val androidVersion = Build.VERSION.RELEASE

        // Local time with no zone; Locale.US keeps the digits ASCII whatever the device locale is.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

        // The version code and name are AppConfig constants, so they differ from the stored values
        // only after an app update.
        return mapOf(
            "android_version" to androidVersion,
            "vendor" to (Build.MANUFACTURER ?: "unknown"),
            "model" to (Build.MODEL ?: "unknown"),
            "app_version_code" to AppConfig.APP_VERSION_CODE.toString(),
            "app_version_name" to AppConfig.APP_VERSION_NAME,
            "last_opened_at" to now
        )
    }

    private fun sendTokenToServer(token: String, userId: String?) {
        // An explicit userId takes priority; otherwise the id saved after an earlier successful
        // send is reused, so passing null later keeps the existing binding.
        val boundUserId = userId ?: prefs.getString(KEY_USER_ID, null)
        
        val lastToken = prefs.getString(KEY_LAST_TOKEN, null)
        val lastNickname = prefs.getString(KEY_LAST_NICKNAME, null)

        val currentNickname = getNicknameFromSettings()
        val deviceInfo = getDeviceInfo()

        val currentAndroidVersion = deviceInfo["android_version"]
        val currentVendor = deviceInfo["vendor"]
        val currentModel = deviceInfo["model"]
        val currentAppVersionCode = deviceInfo["app_version_code"]
        val currentAppVersionName = deviceInfo["app_version_name"]
        val currentLastOpenedAt = deviceInfo["last_opened_at"]

        val lastAndroidVersion = prefs.getString(KEY_LAST_ANDROID_VERSION, null)
        val lastVendor = prefs.getString(KEY_LAST_VENDOR, null)
        val lastModel = prefs.getString(KEY_LAST_MODEL, null)
        val lastAppVersionCode = prefs.getString(KEY_LAST_APP_VERSION_CODE, null)
        val lastAppVersionName = prefs.getString(KEY_LAST_APP_VERSION_NAME, null)
        val lastOpenedAt = prefs.getString(KEY_LAST_OPENED_AT, null)

        // These flags only pick log messages; the request below is built and queued whether or not
        // anything changed.
        val tokenChanged = token != lastToken
        // A missing nickname never counts as a change and is never written, so an absent
        // settings.ini leaves the stored nickname as it was.
        val nicknameChanged = currentNickname != null && currentNickname != lastNickname
        // last_opened_at is left out of the comparison because it differs on every call.
        val deviceInfoChanged =
            currentAndroidVersion != lastAndroidVersion ||
                currentVendor != lastVendor ||
                currentModel != lastModel ||
                currentAppVersionCode != lastAppVersionCode ||
                currentAppVersionName != lastAppVersionName

        if (!tokenChanged && prefs.getBoolean(KEY_TOKEN_SENT, false) && !nicknameChanged && !deviceInfoChanged) {
            // Nothing changed; the registration is still sent below.
        }

        if (nicknameChanged) {
            Log.d(TAG, "Nickname changed from '$lastNickname' to '$currentNickname', updating on server")
        }

        if (deviceInfoChanged) {
            Log.d(TAG, "Device info changed, updating on server")
            Log.d(TAG, "  Android: $lastAndroidVersion -> $currentAndroidVersion")
            Log.d(TAG, "  Vendor: $lastVendor -> $currentVendor")
            Log.d(TAG, "  Model: $lastModel -> $currentModel")
            Log.d(TAG, "  App version: $lastAppVersionName ($lastAppVersionCode) -> $currentAppVersionName ($currentAppVersionCode)")
        }

        Log.d(TAG, "Last opened time updated: $lastOpenedAt -> $currentLastOpenedAt")

        // An offline call returns before anything is queued, so no preference changes and the next
        // call posts again.
        if (!Util.isNetworkConnected(context)) {
            Log.w(TAG, "Network not available, skipping token send")
            return
        }

        try {
            Log.d(TAG, "Sending token to server. URL: https://push-api.example/register.php")
            Log.d(TAG, "FCM_API_BASE_URL: https://push-api.example/")
            Log.d(TAG, "Current device info: $deviceInfo")
            
            // user_id and nickname are left out when null; the six device fields come from
            // getDeviceInfo, whose values are never null.
            val json = JSONObject().apply {
                put("token", token)
                put("platform", "android")
                boundUserId?.let { put(KEY_USER_ID, it) }
                if (currentNickname != null) put("nickname", currentNickname)
                put("android_version", deviceInfo["android_version"])
                put("vendor", deviceInfo["vendor"])
                put("model", deviceInfo["model"])
                put("app_version_code", deviceInfo["app_version_code"])
                put("app_version_name", deviceInfo["app_version_name"])
                put("last_opened_at", deviceInfo["last_opened_at"])
            }
            
            Log.d(TAG, "Request body: $json")

            // Volley delivers both listeners on the main thread after the response or the error
            // arrives.
            val request = JsonObjectRequest(
                Request.Method.POST,
                "https://push-api.example/register.php",
                json,
                { response ->
                    Log.d(TAG, "Token sent successfully. Response: $response")
                    // Runs only when the server answers with a JSON object, so after an error the
                    // stored values stay at the last accepted ones. Null fields are skipped rather
                    // than overwriting what is stored.
                    prefs.edit().apply {
                        putBoolean(KEY_TOKEN_SENT, true)
                        putString(KEY_LAST_TOKEN, token)
                        if (currentNickname != null) {
                            putString(KEY_LAST_NICKNAME, currentNickname)
                        }
                        if (currentAndroidVersion != null) {
                            putString(KEY_LAST_ANDROID_VERSION, currentAndroidVersion)
                        }
                        if (currentVendor != null) {
                            putString(KEY_LAST_VENDOR, currentVendor)
                        }
                        if (currentModel != null) {
                            putString(KEY_LAST_MODEL, currentModel)
                        }
                        if (currentAppVersionCode != null) {
                            putString(KEY_LAST_APP_VERSION_CODE, currentAppVersionCode)
                        }
                        if (currentAppVersionName != null) {
                            putString(KEY_LAST_APP_VERSION_NAME, currentAppVersionName)
                        }
                        if (currentLastOpenedAt != null) {
                            putString(KEY_LAST_OPENED_AT, currentLastOpenedAt)
                        }
                        // Saving the id here lets later calls that pass a null userId keep the
                        // binding.
                        boundUserId?.let { putString(KEY_USER_ID, it) }
                        apply()
                    }
                    Log.d(TAG, "Device info saved to preferences")
                },
                { error ->
                    Log.e(TAG, "Failed to send token to server. URL: https://push-api.example/register.php", error)
                    val networkResponse = error.networkResponse
                    if (networkResponse != null) {
                        val statusCode = networkResponse.statusCode
                        // data can be null for some errors, and an empty array keeps the String
                        // conversion from failing.
                        val responseData = networkResponse.data ?: ByteArray(0)
                        Log.e(TAG, "Network error. Status code: $statusCode, Response: ${String(responseData)}")
                    } else if (error.cause != null) {
                        Log.e(TAG, "Error cause: ${error.cause?.message}", error.cause)
                    } else {
                        Log.e(TAG, "Error message: ${error.message}")
                    }
                }
            )

            Log.d(TAG, "Adding request to queue")
            // The catch below covers only building and queuing; HTTP and network failures arrive
            // in the error listener instead.
            requestQueue.add(request)

        } catch (e: Exception) {
            Log.e(TAG, "Exception while sending token to server", e)
            e.printStackTrace()
        }
    }

    /**
     * Updates user_id for device-specific push notifications.
     *
     * @param userId User ID to bind the device token to
     */
    fun updateUserBinding(userId: String?) {
        // With a saved token, the new binding goes to the server and is stored only on success.
        // Without one, it is stored locally so the next initialize picks it up through the
        // fallback in sendTokenToServer.
        val lastToken = prefs.getString(KEY_LAST_TOKEN, null)
        if (lastToken != null) {
            sendTokenToServer(lastToken, userId)
            return
        }
        // A null userId with no token leaves any saved binding unchanged, so this path cannot
        // unbind.
        if (userId != null) {
            prefs.edit().putString(KEY_USER_ID, userId).apply()
        }
    }

    fun updateNickname() {
        val lastToken = prefs.getString(KEY_LAST_TOKEN, null)
        if (lastToken != null) {
            val userId = prefs.getString(KEY_USER_ID, null)
            // Removing the stored nickname makes the change check log it as changed; the post
            // happens either way.
            prefs.edit().remove(KEY_LAST_NICKNAME).apply()
            sendTokenToServer(lastToken, userId)
        } else {
            Log.d(TAG, "No token available, nickname will be sent when token is obtained")
        }
    }

    fun updateDeviceInfo() {
        val lastToken = prefs.getString(KEY_LAST_TOKEN, null)
        if (lastToken != null) {
            val userId = prefs.getString(KEY_USER_ID, null)
            // Same pattern for the device fields. last_opened_at is kept because every successful
            // send refreshes it anyway.
            prefs.edit()
                .remove(KEY_LAST_ANDROID_VERSION)
                .remove(KEY_LAST_VENDOR)
                .remove(KEY_LAST_MODEL)
                .remove(KEY_LAST_APP_VERSION_CODE)
                .remove(KEY_LAST_APP_VERSION_NAME)
                .apply()
            sendTokenToServer(lastToken, userId)
        } else {
            Log.d(TAG, "No token available, device info will be sent when token is obtained")
        }
    }

    /**
     * Subscribe to FCM topic so users can receive broadcast notifications.
     */
    private fun subscribeToTopics() {
        // Runs apart from the backend post and its result is only logged; it repeats on every
        // initialize that gets a token.
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_ALL_USERS)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "Subscribed to topic: $TOPIC_ALL_USERS")
                } else {
                    Log.e(TAG, "Failed to subscribe to topic: $TOPIC_ALL_USERS", task.exception)
                }
            }
    }

    /**
     * Unsubscribe from FCM topic.
     * Call this when you no longer want to receive topic-based notifications.
     */
    fun unsubscribeFromTopics() {
        // Drops only the topic subscription; the backend registration and the stored preferences
        // stay.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_ALL_USERS)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "Unsubscribed from topic: $TOPIC_ALL_USERS")
                } else {
                    Log.e(TAG, "Failed to unsubscribe from topic", task.exception)
                }
            }
    }

    /**
     * Only logs the notification request; nothing is sent from the app.
     *
     * @param userId Target user ID
     * @param title Notification title
     * @param message Notification message
     */
    fun sendNotificationToUser(userId: String, title: String, message: String) {
        Log.d(TAG, "Send notification to user $userId: $title - $message")
    }

    /**
     * Fetches the token again without touching preferences or the initialize flag, and passes null
     * to the callback on failure.
     */
    fun getCurrentToken(callback: (String?) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                callback(task.result)
            } else {
                Log.e(TAG, "Failed to get token", task.exception)
                callback(null)
            }
        }
    }
}
