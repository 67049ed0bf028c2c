/*
 * Posts the player's nickname and details about the device to a fixed remote endpoint, once per
 * call. sendClientInfo reads the nickname from the app's settings.ini and takes the Android
 * release and the manufacturer and model. It sends them as form parameters of a Volley POST and
 * only logs the result. Each call makes its own request queue, and a finished-request listener
 * stops that queue after its single request. If the settings file can't be read, the nickname is
 * empty and sending goes on.
 */
package com.evnevo.games.launcher.util

import android.content.Context
import android.os.Build
import android.util.Log
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import java.io.File
import org.ini4j.Wini

object ClientInfoSender {
    private const val TAG = "ClientInfoSender"

    /**
     * Builds a new queue on every call, stopped once its request has finished; the application
     * context avoids holding an activity.
     */
    private fun getRequestQueue(context: Context): RequestQueue {
        return Volley.newRequestQueue(context.applicationContext)
    }

    private fun getNickname(context: Context): String {
        return try {
            // getExternalFilesDir returns null when shared storage is unavailable, which gives an
            // empty nickname.
            val configDir = context.getExternalFilesDir(null) ?: return ""
            val settingsFile = File(configDir, "SAMP/settings.ini")
            if (settingsFile.exists()) {
                val ini = Wini(settingsFile)
                // This reads key name in section client, trimmed. A missing key also gives an
                // empty nickname.
                ini.get("client", "name")?.trim() ?: ""
            } else ""
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read nickname from settings.ini", e)
            ""
        }
    }

    @JvmStatic
    fun sendClientInfo(context: Context) {
        val nick = getNickname(context)
        val android = Build.VERSION.RELEASE ?: ""
        // Null or blank parts are dropped, so a blank model leaves only the manufacturer. When
        // both are missing the result is "unknown".
        val model = listOfNotNull(
            Build.MANUFACTURER?.takeIf { it.isNotBlank() },
            Build.MODEL?.takeIf { it.isNotBlank() }
        ).joinToString(" ").ifEmpty { "unknown" }

        val stringRequest = object : StringRequest(
            Method.POST,
            "https://cdn.games.example/project/log/info.php",
            { response: String ->
                Log.d(TAG, "Client info sent: nick=$nick, android=$android, model=$model")
            },
            { error: VolleyError ->
                Log.e(TAG, "Failed to send client info", error)
            }
        ) {
            // Volley form-encodes this map as the POST body. The values were captured when
            // sendClientInfo was called.
            override fun getParams(): Map<String, String> {
                return mutableMapOf(
                    "nick" to nick,
                    "android" to android,
                    "model" to model
                )
            }
        }

        getRequestQueue(context).apply {
            // The listener is added before the request so the queue stops after this one request
            // ends, whether it succeeded or failed. Without it, every call would leave a running
            // queue behind.
            addRequestFinishedListener<Any> { stop() }
            add(stringRequest)
        }
    }
}
