/*
 * Shares a crash log from the app's external files directory through the system share sheet. It
 * copies the named file to a copy whose name carries a timestamp. It then exposes that copy
 * through a FileProvider content URI and opens a chooser that lists any installed preferred
 * packages first. A toast reports a missing source file or a failed copy, and the copy is deleted
 * thirty seconds after the chooser starts.
 */
package com.evnevo.games.launcher.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.FileProvider
import com.evnevo.games.launcher.MainLauncherActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object LogFileSender {

    fun shareLogFileSend(fileName: String, errorMessage: String) {
        // The activity comes from a static field on the launcher activity and serves as the
        // context for the files, the toasts, the package manager and the chooser launch.
        val activity = MainLauncherActivity.launcherActivity

        val sourceFile = File(activity.getExternalFilesDir(null), fileName)

        if (!sourceFile.exists()) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
            return
        }

        val tz = TimeZone.getTimeZone("Europe/Moscow")
        // The time is taken in a fixed zone rather than the device zone, and the pattern has no
        // colons or spaces, so a name is crash_log_ followed by the date, an underscore and the
        // time with hyphens.
        val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).apply { timeZone = tz }
        val timestamp = sdf.format(Date())
        val fileNameWithDate = "crash_log_$timestamp.txt"

        val destinationFile = File(activity.getExternalFilesDir(null), fileNameWithDate)
        try {
            // With overwrite, a second send within the same second replaces the earlier copy
            // instead of failing.
            sourceFile.copyTo(destinationFile, overwrite = true)
        } catch (e: IOException) {
            Toast.makeText(activity, "Не удалось создать копию файла: ${e.message}", Toast.LENGTH_SHORT).show()
            return
        }

        // The authority must match a provider declared in the manifest whose paths cover the
        // external files directory, or this call throws.
        val fileUri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.provider",
            destinationFile
        )

        val baseIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val pm = activity.packageManager

        val preferredPackages = listOf("org.telegram.messenger", "org.telegram.messenger.web")

        val initialIntents: Array<Intent> = preferredPackages
            .mapNotNull { pkg ->
                val intent = Intent(baseIntent).apply { `package` = pkg }
                // Each preferred package gets its own copy of the base intent and is kept only if
                // some activity in it resolves, so uninstalled apps stay out of the chooser's
                // initial list.
                if (intent.resolveActivity(pm) != null) intent else null
            }
            .toTypedArray()

        val shareIntent = Intent.createChooser(baseIntent, "Отправить лог через")

        if (initialIntents.isNotEmpty()) {
            shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
        }

        activity.startActivity(shareIntent)

        // Remove the temporary copy once the share target had time to read it
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (destinationFile.exists()) destinationFile.delete()
            } catch (_: Exception) {
            }
        }, 30000)
    }
}
