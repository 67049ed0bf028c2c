package com.evnevo.games.launcher.util

import android.content.Context
import android.util.Log
import org.ini4j.Wini
import java.io.File

/**
 * Keeps <external files dir>/SAMP/settings.ini usable before the game or a dialog reads it: a file
 * that is not INI is rewritten with the defaults, a readable one gets the default keys it lacks.
 * An absent file is left to the callers, which create it.
 */
object ConfigValidator {
    private const val TAG = "ConfigValidator"

    private val DEFAULTS = listOf(
        Triple("client", "name", ""),
        Triple("client", "host", "203.0.113.10"),
        Triple("client", "port", "7777"),
        Triple("client", "password", ""),
        Triple("client", "version", "0.3.7"),
        Triple("gui", "androidkeyboard", "false"),
        Triple("gui", "VoiceChatEnable", "false"),
        Triple("gui", "fps", "0"),
        Triple("gui", "ChatMaxMessages", "10"),
        Triple("gui", "FPSLimit", "60"),
    )

    @JvmStatic
    fun validateConfigFiles(context: Context) {
        val file = File(context.getExternalFilesDir(null), "SAMP/settings.ini")
        if (!file.exists()) return
        val ini = try {
            Wini(file)
        } catch (e: Exception) {
            Log.w(TAG, "settings.ini is not INI, rewriting defaults", e)
            file.writeText("")
            Wini(file)
        }
        var changed = false
        for ((section, key, value) in DEFAULTS) {
            if (ini.get(section, key) == null) {
                ini.put(section, key, value)
                changed = true
            }
        }
        if (changed) ini.store()
    }
}
