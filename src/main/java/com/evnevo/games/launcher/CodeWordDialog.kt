/*
 * Shows a full-screen dialog that asks for a code word and checks it against a JSON reply fetched
 * with Volley. On a match it stores the word, asks for microphone permission, writes the chosen
 * server's host and port into settings.ini, and starts the SAMP activity. currentDialog holds the
 * open dialog, so each show call first dismisses any earlier one. The microphone step only
 * finishes when the hosting activity passes its permission result to handlePermissionResult, which
 * runs the callback saved by requestMicrophonePermission.
 */
package com.evnevo.games.launcher

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.evnevo.games.R
import com.evnevo.games.game.SAMP
import com.evnevo.games.launcher.util.ConfigValidator
import java.io.File
import java.io.IOException
import org.ini4j.Wini
import org.json.JSONObject

object CodeWordDialog {
    /**
     * Set when a dialog opens and cleared on every close path, so a second show call can close the
     * first dialog.
     */
    private var currentDialog: Dialog? = null
    const val PREFS_CRASHLOG_VISIBLE = "crashlog_button_visible"

    fun show(onDismiss: (() -> Unit)? = null) {
        // The earlier dialog's dismiss listener still runs, so that call's onDismiss also runs.
        currentDialog?.dismiss()
        currentDialog = null

        val activity = MainLauncherActivity.launcherActivity
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        currentDialog = dialog
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_code_word)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val editCodeWord = dialog.findViewById<EditText>(R.id.editCodeWord)
        val btnCancel = dialog.findViewById<ImageView>(R.id.btnCancel)
        val btnSave = dialog.findViewById<Button>(R.id.btnSave)
        val checkboxTestServer = dialog.findViewById<CheckBox>(R.id.checkboxTestServer)
        val checkboxCrashlog = dialog.findViewById<CheckBox>(R.id.checkboxCrashlog)

        // --- Crashlog Checkbox ---
        val prefs = activity.getSharedPreferences("evnevo_prefs", Context.MODE_PRIVATE)
        // Defaults to false when nothing is stored yet, so on first run the box starts unchecked.
        val crashlogVisible = prefs.getBoolean(PREFS_CRASHLOG_VISIBLE, false)
        checkboxCrashlog.isChecked = crashlogVisible
        // Each toggle is saved at once, whether the user then presses Save or Cancel.
        checkboxCrashlog.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean(PREFS_CRASHLOG_VISIBLE, isChecked).apply()
        }

        val savedCodeWord = StorageKey.getCodeWord(activity)
        // A null or empty saved word leaves the field blank, and a blank field later decides
        // whether the keyboard opens.
        if (!savedCodeWord.isNullOrEmpty()) {
            editCodeWord.setText(savedCodeWord)
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
            currentDialog = null
        }

        btnSave.setOnClickListener {
            // Because of trim, input made only of spaces counts as empty and is rejected without a
            // network call.
            val codeWord = editCodeWord.text.toString().trim()

            if (codeWord.isEmpty()) {
                Toast.makeText(activity, "Введите кодовое слово", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The result is posted to the main looper, so the dismiss, store and launch steps run
            // on the UI thread whatever thread delivers it.
            verifyCodeWord(codeWord) { isValid ->
                Handler(Looper.getMainLooper()).post {
                    if (isValid) {
                        // The word is stored only after the server reply confirms it.
                        StorageKey.setCodeWord(activity, codeWord)
                        dialog.dismiss()
                        currentDialog = null
                        // If permission is already granted, the callback runs right away.
                        // Otherwise it runs later, through handlePermissionResult.
                        requestMicrophonePermission { granted ->
                            if (!granted) {
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(
                                        activity,
                                        "Для запуска игры необходимо разрешение на использование микрофона",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                // At this point the dialog is already closed, settings.ini is
                                // unchanged and the game does not start. The user has to open the
                                // dialog again.
                                return@requestMicrophonePermission
                            }
                            // The checkbox is read after dismiss. The view object still keeps the
                            // state it had when Save was pressed.
                            val useTestServer = checkboxTestServer.isChecked
                            launchGameWithServer(useTestServer)
                        }
                    } else {
                        Toast.makeText(activity, "Неверное кодовое слово", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // Clicks that reach the root frame close the dialog, the same way a touch outside it does.
        dialog.findViewById<FrameLayout>(R.id.root)?.setOnClickListener { v ->
            if (v.id == R.id.root) {
                dialog.dismiss()
                currentDialog = null
            }
        }

        dialog.setOnDismissListener {
            // A dismiss listener can run after show has already put a newer dialog in
            // currentDialog. The identity check stops it from clearing that newer reference.
            if (currentDialog === dialog) currentDialog = null
            onDismiss?.invoke()
        }

        dialog.show()

        // Posting this step lets it run after the dialog's views are attached. The keyboard opens
        // only when there is no saved word to show.
        editCodeWord.post {
            if (editCodeWord.text.toString().trim().isEmpty()) {
                editCodeWord.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(editCodeWord, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * The word is valid only when "active" is true and "code_word" equals the input exactly, case
     * included. For example, {"code_word":"alpha","active":false} rejects "alpha". A parse error
     * or network error also gives false, so the user sees the same message as for a wrong word.
     */
    private fun verifyCodeWord(codeWord: String, callback: (Boolean) -> Unit) {
        val activity = MainLauncherActivity.launcherActivity
        val queue = Volley.newRequestQueue(activity)
        val url = "https://cdn.codeword.example/api/word.php"

        val stringRequest = StringRequest(
            Request.Method.GET,
            url,
            { response ->
                try {
                    val json = JSONObject(response)
                    // A missing key becomes an empty string, and that can never match, because
                    // empty input was already rejected.
                    val serverKey = json.optString("code_word", "")
                    val active = json.optBoolean("active", false)
                    val isValid = active && serverKey == codeWord
                    callback(isValid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false)
                }
            },
            { error ->
                error.printStackTrace()
                callback(false)
            }
        )

        // Очередь создаётся на каждую проверку, поэтому останавливается после ответа
        queue.addRequestFinishedListener<Any> { queue.stop() }
        queue.add(stringRequest)
    }

    /**
     * Holds the single pending callback between requestPermissions and handlePermissionResult. A
     * newer request replaces it.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null

    private fun requestMicrophonePermission(callback: (Boolean) -> Unit) {
        val activity = MainLauncherActivity.launcherActivity
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callback(true)
        } else {
            permissionCallback = callback
            // The request code 1001 must match the check in handlePermissionResult, or the stored
            // callback never runs.
            activity.requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                1001
            )
        }
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1001) {
            // An empty grantResults array counts as a denial.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            permissionCallback?.invoke(granted)
            // Cleared so the callback runs once per request.
            permissionCallback = null
        }
    }

    /**
     * The game activity starts whether or not settings.ini could be written. A failed write only
     * shows a toast.
     */
    private fun launchGameWithServer(useTestServer: Boolean) {
        val activity = MainLauncherActivity.launcherActivity

        // Валидация конфиг-файлов перед запуском
        ConfigValidator.validateConfigFiles(activity)

        val externalDir: File? = activity.getExternalFilesDir(null)

        if (externalDir == null) {
            Toast.makeText(activity, "Не удалось получить доступ к директории приложения", Toast.LENGTH_SHORT).show()
            return
        }

        // The path used is <external files dir>/SAMP/settings.ini.
        val settingsFile = File(externalDir.toString() + "/SAMP/settings.ini")

        try {
            if (!settingsFile.exists()) {
                // A new file already gets host and port here. For an existing file, the lines that
                // follow replace only host and port and keep every other key.
                createDefaultSettingsFile(settingsFile, useTestServer)
            }

            // This check turns a file that was not created into an exception, so the retry branch
            // runs.
            if (!settingsFile.exists()) {
                throw IOException("Файл не был создан: ${settingsFile.absolutePath}")
            }

            val wini = Wini(settingsFile)
            wini.put("client", "host", if (useTestServer) "203.0.113.10" else "203.0.113.20")
            wini.put("client", "port", if (useTestServer) 7027 else 7777)
            wini.store()

        } catch (e: Exception) {
            e.printStackTrace()

            // The retry deletes the file and rebuilds it from defaults, so any values the user set
            // in it, such as name, are lost.
            try {
                if (settingsFile.exists()) {
                    settingsFile.delete()
                }
                createDefaultSettingsFile(settingsFile, useTestServer)
                if (!settingsFile.exists()) {
                    throw IOException("Файл не был создан после повторной попытки: ${settingsFile.absolutePath}")
                }
                val wini = Wini(settingsFile)
                wini.put("client", "host", if (useTestServer) "203.0.113.10" else "203.0.113.20")
                wini.put("client", "port", if (useTestServer) 7027 else 7777)
                wini.store()
            } catch (e2: Exception) {
                e2.printStackTrace()
                Toast.makeText(activity, "Cannot update settings.ini: ${e2.message}", Toast.LENGTH_LONG).show()
            }
        }

        val intent = Intent(activity, SAMP::class.java)
        activity.startActivity(intent)
        // finish closes the launcher activity, so the SAMP activity takes its place.
        activity.finish()
    }

    @Throws(IOException::class)
    private fun createDefaultSettingsFile(settingsFile: File, useTestServer: Boolean) {
        // A failed mkdirs throws IOException, which ends up in the caller's catch blocks.
        settingsFile.parentFile?.let { parent ->
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    throw IOException("Не удалось создать директорию: ${parent.absolutePath}")
                }
            }
        }

        if (!settingsFile.exists()) {
            settingsFile.createNewFile()
        }

        val wini = Wini(settingsFile)

        // Name and password start empty. Only host and port depend on the test-server flag.
        wini.put("client", "name", "")
        wini.put("client", "host", if (useTestServer) "203.0.113.10" else "203.0.113.20")
        wini.put("client", "port", if (useTestServer) 7027 else 7777)
        wini.put("client", "password", "")
        wini.put("client", "version", "0.3.7")

        wini.put("gui", "androidkeyboard", false)
        wini.put("gui", "VoiceChatEnable", false)
        wini.put("gui", "fps", 0)
        wini.put("gui", "ChatMaxMessages", 10)
        wini.put("gui", "FPSLimit", 60)
        wini.store()
    }
}
