/*
 * Fetches a remote load.json that tells the launcher whether loading is blocked and what to show
 * the user, trying a primary source first and then a backup. checkLoadConfig chains two
 * tryLoadFrom calls through an onError continuation, so the backup is requested only after the
 * first request fails with a network or HTTP error. Each path ends in the callback with a
 * LoadConfigResult, and every failure gives loadingDisabled = false, so problems let the launcher
 * proceed instead of blocking it.
 */
package com.evnevo.games.launcher.util

import android.content.Context
import android.util.Log
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

/**
 * Loads configuration from load.json; tries CDN first, then fallback source.
 */
class LoadConfigChecker private constructor(private val context: Context) {

    /**
     * Created on the first check; both attempts share this queue.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context)
    }

    /**
     * Checks whether loading is disabled and returns parsed load.json config.
     * Tries the CDN URL first; if that fails (error/timeout), tries fallback URL.
     */
    fun checkLoadConfig(callback: (LoadConfigResult) -> Unit) {
        // The trailing lambda is the onError for the first source, so the fallback request is only
        // built after that one fails.
        tryLoadFrom(LOAD_JSON_URL_CDN, callback) {
            // CDN failed, try fallback
            Log.d(TAG, "Trying fallback: $LOAD_JSON_URL_FALLBACK")
            tryLoadFrom(LOAD_JSON_URL_FALLBACK, callback) {
                // Both failed, assume loading enabled
                Log.e(TAG, "Failed to load load.json from both URLs")
                // Both sources failed, so loading is treated as enabled.
                callback(LoadConfigResult(loadingDisabled = false))
            }
        }
    }

    private fun tryLoadFrom(url: String, callback: (LoadConfigResult) -> Unit, onError: () -> Unit) {
        Log.d(TAG, "Loading load.json from: $url")
        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            { response ->
                try {
                    // A missing key defaults to 1, so only an explicit 0 disables loading; for
                    // example, {"loading":2} still counts as enabled.
                    val loadingEnabled = response.optInt("loading", 1)
                    val loadingDisabled = loadingEnabled == 0
                    // An empty default followed by ifEmpty turns both an absent key and an empty
                    // string into null.
                    val text = response.optString("text", "").ifEmpty { null }
                    // Falls back to the literal label when the key is absent or empty, so this
                    // path never produces a null buttonText.
                    val buttonText = response.optString("buttonText", "").ifEmpty { null } ?: "Ок"
                    // Unknown actions fall back to ACTION_CLOSE
                    val action = response.optInt("action", ACTION_CLOSE).takeIf { it in 1..3 } ?: ACTION_CLOSE
                    // link and site stay null when absent or empty; which of them an action uses
                    // is decided by the caller.
                    val link = response.optString("link", "").ifEmpty { null }
                    val site = response.optString("site", "").ifEmpty { null }
                    
                    val result = LoadConfigResult(
                        loadingDisabled = loadingDisabled,
                        text = text,
                        buttonText = buttonText,
                        action = action,
                        link = link,
                        site = site
                    )
                    Log.d(TAG, "load.json loadingDisabled=$loadingDisabled, action=$action")
                    callback(result)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to parse load.json", e)
                    // Any exception while reading the response reports loading as enabled, and the
                    // fallback is not tried.
                    callback(LoadConfigResult(loadingDisabled = false))
                }
            },
            { error ->
                Log.w(TAG, "Failed to load from $url")
                // Only network or HTTP errors move on to the next source; a body that is not JSON
                // counts as loading enabled.
                if (error is ParseError) callback(LoadConfigResult(loadingDisabled = false)) else onError()
            }
        )
        // The request completes asynchronously, so the callback never runs before this method
        // returns.
        requestQueue.add(request)
    }

    companion object {
        /**
         * Volatile so the unlocked read in getInstance sees a fully built instance.
         */
        @Volatile
        private var INSTANCE: LoadConfigChecker? = null
        private const val TAG = "LoadConfigChecker"
        private const val LOAD_JSON_URL_CDN = "https://primary-config.example/project/load.json"
        private const val LOAD_JSON_URL_FALLBACK = "https://backup-config.example/project/load.json"
        
        /**
         * Action codes accepted from load.json; any value outside 1..3 is replaced by
         * ACTION_CLOSE.
         */
        const val ACTION_OPEN_LINK = 1
        const val ACTION_CLOSE = 2
        const val ACTION_OPEN_LINK_AND_CLOSE = 3

        /**
         * Double-checked locking as in the FCM manager; it keeps only the application context.
         */
        fun getInstance(context: Context): LoadConfigChecker {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LoadConfigChecker(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
