/*
 * Drives the launcher's main screen: it wires buttons to actions, keeps the player's nickname in
 * SAMP/settings.ini under the app's external files directory, and starts the game download flow.
 * The play path runs clickPlay, then requestMicrophonePermission, which either calls back at once
 * or keeps its callback in permissionCallback until handlePermissionResult receives the answer.
 * Only a grant leads to proceedWithGameLaunch, which rewrites the client host and port and hands
 * over to MainDownloadFixed. Nickname reads and writes use Wini on the same ini file, two flags
 * live in the evnevo_prefs shared preferences, and handleNotificationAction routes prefix:data
 * action strings to a web view, a browser or a dialog.
 */
package com.evnevo.games.launcher

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evnevo.games.AppConfig
import com.evnevo.games.databinding.PrActivityMainBinding
import com.evnevo.games.launcher.util.ConfigValidator
import com.evnevo.games.launcher.util.LogFileSender
import com.evnevo.games.util.SendLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import org.ini4j.Wini

/**
 * binding comes from LauncherGui. All UI wiring happens in init, so constructing an instance is
 * enough to set the screen up.
 */
class MainScreen : LauncherGui<PrActivityMainBinding>(PrActivityMainBinding::class) {

    /**
     * Highlights one of three bottom tabs by tinting its icon and label, with the Game tab
     * selected on entry. Home and Settings also construct MainHome and MainSettings after
     * recolouring.
     */
    private fun setupBottomNavigation() {
        val activeColor = Color.parseColor("#FFBC6D")
        val inactiveColor = Color.parseColor("#AAFFFFFF")
        // icons and labels are indexed in parallel, so 0 is Home, 1 is Game and 2 is Settings. Any
        // other index, such as 3, leaves all three inactive.
        fun selectNavItem(index: Int) {
            val icons = listOf(binding.navHomeIcon, binding.navGameIcon, binding.navSettingsIcon)
            val labels = listOf(binding.navHomeText, binding.navGameText, binding.navSettingsText)
            icons.forEachIndexed { i, icon ->
                val c = if (i == index) activeColor else inactiveColor
                // SRC_IN replaces the icon's colours with c and keeps only its alpha shape.
                icon.setColorFilter(c, PorterDuff.Mode.SRC_IN)
                labels[i].setTextColor(c)
            }
        }
        selectNavItem(1)
        binding.navHome.setOnClickListener {
            selectNavItem(0)
            MainHome()
        }
        binding.navGame.setOnClickListener { selectNavItem(1) }
        binding.navSettings.setOnClickListener {
            selectNavItem(2)
            MainSettings()
        }
    }

    /**
     * Holds the pending microphone callback between requestPermissions and handlePermissionResult.
     * A new request overwrites an earlier unanswered one, and the field is cleared after each
     * delivery.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * The request code that handlePermissionResult matches; results with any other code are
         * ignored there.
         */
        const val REQUEST_CODE_MICROPHONE_PERMISSION = 1000
    }

    /**
     * The stored UUID and access token are only created when MainLauncherActivity is initialised,
     * because both calls take its launcherActivity.
     */
    init {
        if (MainLauncherActivity.isActivityInitialized) {
            StorageKey.getOrCreateUUID(MainLauncherActivity.launcherActivity)
            StorageKey.getOrCreateAccessToken(MainLauncherActivity.launcherActivity)
        }
        // Play reads the nickname fresh from settings.ini. An empty one shows a toast and
        // constructs MainSettings instead of launching.
        binding.playButt.setOnClickListener {
            if(getNickname().isNotEmpty()) {
                clickPlay()
            } else {
                Toast.makeText(binding.root.context, "Введите ник в настройках", Toast.LENGTH_SHORT).show()
                MainSettings()
            }
        }
        // A failure to parse the link or start the view intent, such as no app handling it, is
        // caught and shown as a toast.
        binding.selAccBtnVk.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.DYNAMIC_URL_VK))
                binding.root.context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show()
            }
        }
        binding.selAccBtnTg.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.DYNAMIC_URL_TELEGRAM))
                binding.root.context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show()
            }
        }
        // This button runs the same nickname check and play path as playButt.
        binding.selAccBtnDs.setOnClickListener {
            if(getNickname().isNotEmpty()) {
                clickPlay()
            } else {
                Toast.makeText(binding.root.context, "Введите ник в настройках", Toast.LENGTH_SHORT).show()
                MainSettings()
            }
        }
        // Shows the nickname stored on disk at start; an empty one shows the placeholder text.
        updateNicknameDisplay(getNickname())
        binding.userLayout.setOnClickListener {
            // post queues the dialog on the view's message queue, so it opens after the click
            // handling returns.
            binding.userLayout.post {
                val currentNickname = getNickname()
                NicknameInputDialog.show(currentNickname) { newNickname ->
                    saveNickname(newNickname)
                    updateNicknameDisplay(newNickname)
                    updatePlayButtonState()
                    // Logs only a real change. An empty result or an unchanged name sends nothing,
                    // a rename sends "old -> new", and a first name set from empty sends just the
                    // new name.
                    if (newNickname.isNotEmpty() && newNickname != currentNickname) {
                        SendLog.sendLog(
                            binding.root.context,
                            "change_nick",
                            "Смена никнейма: " + if (currentNickname.isNotEmpty()) "$currentNickname -> $newNickname" else newNickname,
                            newNickname,
                            null
                        )
                    }
                }
            }
        }
        binding.logButton.setOnClickListener {
            // Passes the log file name and a not-found message; the sharing itself happens in
            // LogFileSender.
            LogFileSender.shareLogFileSend("samp_log.txt", "Файл лога не найден")
        }
        // The log button starts hidden unless crashlog_button_visible was stored as true.
        updateLogButtonVisibility()
        // A long-press opens CodeWordDialog, and its callback re-reads the visibility flag so the
        // log button can change without reopening the screen. Returning true consumes the
        // long-press.
        binding.btnBackSettings.setOnLongClickListener {
            CodeWordDialog.show { updateLogButtonVisibility() }
            true
        }
        setupBottomNavigation()
        // Runs last, after every view is wired.
        requestNotificationPerm()
    }

    private fun updateLogButtonVisibility() {
        // This is the same prefs file used by requestNotificationPerm.
        val prefs = binding.root.context.getSharedPreferences("evnevo_prefs", Context.MODE_PRIVATE)
        // Defaults to false, so the button stays hidden until something stores true under this
        // key.
        val visible = prefs.getBoolean("crashlog_button_visible", false)
        binding.logButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reads client.name from settings.ini on every call, with no caching. A missing file, a
     * missing key or an IOException all yield an empty string, which the callers treat as no
     * nickname.
     */
    private fun getNickname(): String {
        val context = binding.root.context
        var nickname = ""
        val activity = context as? Activity
        // Prefers the activity's external files directory and falls back to the context's.
        val baseDir = activity?.getExternalFilesDir(null) ?: context.getExternalFilesDir(null)
        val settingsFile = java.io.File("$baseDir/SAMP/settings.ini")
        try {
            if (settingsFile.exists()) {
                val wini = Wini(settingsFile)
                nickname = wini.get("client", "name", String::class.java) ?: ""
            }
        } catch (e: java.io.IOException) { e.printStackTrace() }
        return nickname
    }

    /**
     * Builds the default ini. It creates missing parent directories (throwing IOException if that
     * fails), creates an empty file if none exists, then writes the client and gui defaults with
     * an empty name. Because Wini loads the file first, these puts overwrite their keys in an
     * existing file and keep any other keys it holds.
     */
    private fun createDefaultSettingsFile(file: File) {
        val parentDir = file.parentFile
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                throw java.io.IOException("Не удалось создать директорию: ${parentDir.absolutePath}")
            }
        }
        if (!file.exists()) {
            // Wini(file) loads the file when constructed, so it has to exist first.
            file.createNewFile()
        }
        val config = Wini(file)
        config.put("client", "name", "")
        config.put("client", "host", "203.0.113.10")
        config.put("client", "port", 7777)
        config.put("client", "password", "")
        config.put("client", "version", "0.3.7")
        config.put("gui", "androidkeyboard", false)
        config.put("gui", "VoiceChatEnable", false)
        config.put("gui", "fps", 0)
        config.put("gui", "ChatMaxMessages", 10)
        config.put("gui", "FPSLimit", 60)
        // store writes every section back to the file Wini loaded.
        config.store()
    }

    /**
     * Writes client.name and creates the default file first if needed. On any failure it deletes
     * the file and rebuilds it from defaults before writing the name again, so that path drops
     * every other setting the old file held. Only a second failure is reported, as a long toast.
     */
    private fun saveNickname(nickname: String) {
        val context = binding.root.context
        val activity = context as? Activity
        val baseDir = activity?.getExternalFilesDir(null) ?: context.getExternalFilesDir(null)
        // Without a base directory there is nowhere to write, so the toast is the only result.
        if (baseDir == null) {
            Toast.makeText(context, "Не удалось получить доступ к директории приложения", Toast.LENGTH_SHORT).show()
            return
        }
        val settingsFile = java.io.File("$baseDir/SAMP/settings.ini")
        try {
            if (!settingsFile.exists()) {
                createDefaultSettingsFile(settingsFile)
            }
            // Checked again because createDefaultSettingsFile ignores createNewFile's result.
            // Throwing here sends control to the rebuild path.
            if (!settingsFile.exists()) {
                throw java.io.IOException("Файл не был создан: ${settingsFile.absolutePath}")
            }
            val wini = Wini(settingsFile)
            wini.put("client", "name", nickname)
            wini.store()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                if (settingsFile.exists()) {
                    // Deleted first so createDefaultSettingsFile starts from an empty file instead
                    // of reloading the one that just failed.
                    settingsFile.delete()
                }
                createDefaultSettingsFile(settingsFile)
                if (!settingsFile.exists()) {
                    throw java.io.IOException("Файл не был создан после повторной попытки: ${settingsFile.absolutePath}")
                }
                val wini = Wini(settingsFile)
                wini.put("client", "name", nickname)
                wini.store()
            } catch (e2: Exception) {
                e2.printStackTrace()
                Toast.makeText(context, "Не удалось обновить settings.ini: ${e2.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Answers through callback rather than a return value. A non-Activity context gives false at
     * once and an existing grant gives true at once. Otherwise the system prompt is shown and the
     * answer arrives later through handlePermissionResult.
     */
    private fun requestMicrophonePermission(callback: (Boolean) -> Unit) {
        val context = binding.root.context
        val activity = context as? Activity
        if (activity == null) { callback(false); return }
        val permission = Manifest.permission.RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
        } else {
            permissionCallback = callback
            activity.requestPermissions(arrayOf(permission), REQUEST_CODE_MICROPHONE_PERMISSION)
        }
    }

    /**
     * Only the first grant result decides, and an empty array, which the platform returns for an
     * interrupted request, counts as denied. Clearing the callback makes a later result with the
     * same code do nothing.
     */
    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_MICROPHONE_PERMISSION) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            permissionCallback?.invoke(granted)
            permissionCallback = null
        }
    }

    /**
     * Asks for notification permission once. firstOpen defaults to false and is set to true even
     * when no request was made, such as below Android 13 or without an Activity, so the request is
     * never retried unless app data is cleared.
     */
    private fun requestNotificationPerm() {
        val prefs = binding.root.context.getSharedPreferences("evnevo_prefs", Context.MODE_PRIVATE)
        val firstOpen = prefs.getBoolean("firstOpen", false)
        if (!firstOpen) {
            val context = binding.root.context
            val activity = context as? Activity
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This request uses code 0, which handlePermissionResult ignores.
                activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
            prefs.edit().putBoolean("firstOpen", true).apply()
        }
    }

    /**
     * A denial only shows a toast and the screen stays as it is; a grant continues to the launch.
     */
    private fun clickPlay() {
        requestMicrophonePermission { granted -> if (!granted) {
            Toast.makeText(binding.root.context, "Для запуска игры необходимо разрешение на использование микрофона", Toast.LENGTH_LONG).show()
        } else { proceedWithGameLaunch() } }
    }

    /**
     * Validates config files, forces the client host and port in settings.ini, then starts
     * MainDownloadFixed and finishes this activity. Other keys in settings.ini are kept unless the
     * rebuild path runs.
     */
    private fun proceedWithGameLaunch() {
        val context = binding.root.context
        val activity = context as? Activity
        ConfigValidator.validateConfigFiles(context)
        val baseDir = activity?.getExternalFilesDir(null) ?: context.getExternalFilesDir(null)
        // Returning here drops the whole launch, not just the settings write.
        if (baseDir == null) {
            Toast.makeText(context, "Не удалось получить доступ к директории приложения", Toast.LENGTH_SHORT).show()
            return
        }
        val settingsFile = java.io.File("$baseDir/SAMP/settings.ini")
        try {
            if (!settingsFile.exists()) {
                createDefaultSettingsFile(settingsFile)
            }
            if (!settingsFile.exists()) {
                throw java.io.IOException("Файл не был создан: ${settingsFile.absolutePath}")
            }
            val config = Wini(settingsFile)
            // Host and port are rewritten on every launch, so edits to them in settings.ini do not
            // last past the next play.
            config.put("client", "host", "203.0.113.10")
            config.put("client", "port", 7777)
            config.store()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                if (settingsFile.exists()) {
                    settingsFile.delete()
                }
                createDefaultSettingsFile(settingsFile)
                if (!settingsFile.exists()) {
                    throw java.io.IOException("Файл не был создан после повторной попытки: ${settingsFile.absolutePath}")
                }
                val config = Wini(settingsFile)
                config.put("client", "host", "203.0.113.10")
                config.put("client", "port", 7777)
                config.store()
            } catch (e2: Exception) {
                e2.printStackTrace()
                Toast.makeText(context, "Cannot update settings.ini: ${e2.message}", Toast.LENGTH_LONG).show()
            }
        }
        // With no Activity nothing is started.
        if (activity != null) {
            activity.startActivity(Intent(activity, MainDownloadFixed::class.java))
            // finish removes this screen, so it is not left behind the download screen.
            activity.finish()
        }
    }

    /**
     * Empty names show a placeholder and are not sent to Crashlytics. A non-empty name is set as
     * both a custom key and the user id, each in its own try so that one failing does not skip the
     * other.
     */
    private fun updateNicknameDisplay(nickname: String) {
        if (nickname.isNotEmpty()) {
            binding.userLayout.text = nickname
            try { FirebaseCrashlytics.getInstance().setCustomKey("nickname", nickname) } catch (_: Exception) {}
            try { FirebaseCrashlytics.getInstance().setUserId(nickname) } catch (_: Exception) {}
        } else { binding.userLayout.text = "Ник не назначен!" }
    }

    /**
     * Disables the play button and dims it to half opacity when the stored nickname is empty. It
     * runs only after the nickname dialog, so the initial state is whatever the layout sets.
     */
    private fun updatePlayButtonState() {
        val nickname = getNickname()
        if (nickname.isEmpty()) {
            binding.playButt.isEnabled = false
            binding.playButt.alpha = 0.5f
        } else {
            binding.playButt.isEnabled = true
            binding.playButt.alpha = 1.0f
        }
    }

    /**
     * Dispatches on the action's prefix. Exact open_app does nothing, open_webview: and
     * open_browser: pass the rest on as a URL, show_dialog: carries message[:button], and blank or
     * unknown actions are only logged. Every action, blank ones included, first shows a long toast
     * echoing it. Example: show_dialog:Hello%20there:Got%20it shows "Hello there" with a "Got it"
     * button.
     */
    fun handleNotificationAction(action: String) {
        android.util.Log.d("MainScreen", "=== handleNotificationAction START ===")
        android.util.Log.d("MainScreen", "Action received: '$action' (length: ${action.length})")
        try { android.widget.Toast.makeText(binding.root.context, "Action received: $action", android.widget.Toast.LENGTH_LONG).show() } catch (e: Exception) { android.util.Log.e("MainScreen", "Failed to show debug toast", e) }
        if (action.isBlank()) { android.util.Log.w("MainScreen", "Action is blank, ignoring"); return }
        try {
            android.util.Log.d("MainScreen", "Processing action type...")
            when {
                action == "open_app" -> { android.util.Log.d("MainScreen", "Action: open_app - already in app"); android.util.Log.d("MainScreen", "=== handleNotificationAction END (open_app) ===") }
                action.startsWith("open_webview:") -> {
                    android.util.Log.d("MainScreen", "Action type: open_webview")
                    // Prefix matching is case-sensitive and only the text after the prefix is
                    // kept. An action of exactly "open_webview:" gives an empty URL and is
                    // skipped.
                    val url = action.substring("open_webview:".length)
                    android.util.Log.d("MainScreen", "Extracted URL: '$url'")
                    if (url.isNotEmpty()) openWebView(url) else android.util.Log.w("MainScreen", "URL is empty after extraction")
                    android.util.Log.d("MainScreen", "=== handleNotificationAction END (open_webview) ===")
                }
                action.startsWith("open_browser:") -> {
                    android.util.Log.d("MainScreen", "Action type: open_browser")
                    val url = action.substring("open_browser:".length)
                    android.util.Log.d("MainScreen", "Extracted URL from action: '$url' (length: ${url.length})")
                    if (url.isNotEmpty()) { android.util.Log.d("MainScreen", "Calling openInBrowser with URL: $url"); openInBrowser(url) } else { android.util.Log.w("MainScreen", "URL is empty after extraction from action: $action") }
                    android.util.Log.d("MainScreen", "=== handleNotificationAction END (open_browser) ===")
                }
                action.startsWith("show_dialog:") -> {
                    android.util.Log.d("MainScreen", "Action type: show_dialog")
                    android.util.Log.d("MainScreen", "Raw action: '$action'")
                    try {
                        // The data is split while still encoded, and each part is decoded once
                        // below, so an encoded colon (%3A), percent (%25) or plus (%2B) stays text.
                        val parts = action.substring("show_dialog:".length)
                        android.util.Log.d("MainScreen", "Dialog data: '$parts'")
                        // limit = 2 splits at the first colon only, so later colons stay in the
                        // button text. For example, "Hi:Go:now" gives the message "Hi" and the
                        // button "Go:now". split always returns at least one element, so empty
                        // data gives an empty message.
                        val dialogParts = parts.split(":", limit = 2)
                        android.util.Log.d("MainScreen", "Dialog parts count: ${dialogParts.size}, parts: $dialogParts")
                        if (dialogParts.isNotEmpty()) {
                            // A stray "%" makes the decode throw, and then the part is shown
                            // unchanged. A plain '+' becomes a space.
                            val message = try { val decoded = java.net.URLDecoder.decode(dialogParts[0], "UTF-8"); if (decoded == dialogParts[0] && dialogParts[0].contains("%")) dialogParts[0] else decoded } catch (e: Exception) { android.util.Log.w("MainScreen", "Failed to decode message, using as-is", e); dialogParts[0] }
                            // With no colon there is only one part, and the button falls back to a
                            // fixed default label.
                            val buttonText = if (dialogParts.size >= 2) { try { val decoded = java.net.URLDecoder.decode(dialogParts[1], "UTF-8"); if (decoded == dialogParts[1] && dialogParts[1].contains("%")) dialogParts[1] else decoded } catch (e: Exception) { android.util.Log.w("MainScreen", "Failed to decode button text, using as-is", e); dialogParts[1] } } else "\u041e\u041a"
                            android.util.Log.d("MainScreen", "Final message: '$message', button: '$buttonText'")
                            showNotificationDialog(message, buttonText)
                        } else { android.util.Log.w("MainScreen", "Dialog data is empty after parsing") }
                    } catch (e: Exception) { android.util.Log.e("MainScreen", "Error parsing show_dialog action: '$action'", e); e.printStackTrace() }
                    android.util.Log.d("MainScreen", "=== handleNotificationAction END (show_dialog) ===")
                }
                else -> { android.util.Log.w("MainScreen", "Unknown action: '$action'"); android.util.Log.d("MainScreen", "=== handleNotificationAction END (unknown) ===") }
            }
        } catch (e: Exception) { android.util.Log.e("MainScreen", "Error handling notification action: '$action'", e); e.printStackTrace(); android.util.Log.d("MainScreen", "=== handleNotificationAction END (error) ===") }
    }

    /**
     * Starts WebViewActivity with the URL in the "url" extra. Any failure to start it is caught
     * and shown as a toast.
     */
    private fun openWebView(url: String) {
        android.util.Log.d("MainScreen", "openWebView called with URL: $url")
        try { val intent = Intent(binding.root.context, WebViewActivity::class.java); intent.putExtra("url", url); binding.root.context.startActivity(intent); android.util.Log.d("MainScreen", "WebViewActivity started successfully") } catch (e: Exception) { android.util.Log.e("MainScreen", "Failed to open WebView", e); Toast.makeText(binding.root.context, "Не удалось открыть страницу", Toast.LENGTH_SHORT).show() }
    }

    /**
     * Tries the default resolver first. If nothing resolves, it pins the intent to the first
     * activity from a MATCH_DEFAULT_ONLY query, and only if that list is empty does it say no app
     * was found.
     */
    private fun openInBrowser(url: String) {
        android.util.Log.d("MainScreen", "openInBrowser called with URL: '$url'")
        if (url.isBlank()) { android.util.Log.e("MainScreen", "URL is blank, cannot open browser"); Toast.makeText(binding.root.context, "URL пуст", Toast.LENGTH_SHORT).show(); return }
        try {
            val finalUrl = if (!url.startsWith("http://") && !url.startsWith("https://")) "https://$url" else url
            android.util.Log.d("MainScreen", "Parsing URI: $finalUrl")
            val uri = Uri.parse(finalUrl)
            if (uri == null) { android.util.Log.e("MainScreen", "Failed to parse URI from: $finalUrl"); Toast.makeText(binding.root.context, "Неверный формат URL", Toast.LENGTH_SHORT).show(); return }
            android.util.Log.d("MainScreen", "Creating intent with URI: $uri")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets startActivity work from a non-Activity context, and NEW_DOCUMENT opens
            // the page as its own task in recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            val packageManager = binding.root.context.packageManager
            // resolveActivity returns null when no activity matches the intent, and that case
            // leads to the fallback query.
            val resolveInfo = packageManager.resolveActivity(intent, 0)
            if (resolveInfo != null) {
                android.util.Log.d("MainScreen", "Found activity to handle: ${resolveInfo.activityInfo.name}")
                android.util.Log.d("MainScreen", "Starting activity for browser")
                try { binding.root.context.startActivity(intent); android.util.Log.d("MainScreen", "Browser opened successfully") } catch (e: android.content.ActivityNotFoundException) { android.util.Log.e("MainScreen", "ActivityNotFoundException", e); Toast.makeText(binding.root.context, "Не удалось открыть ссылку: ${e.message}", Toast.LENGTH_SHORT).show() }
            } else {
                android.util.Log.e("MainScreen", "No activity found to handle browser intent")
                android.util.Log.d("MainScreen", "Trying to find any browser app...")
                val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                // The fallback intent has no NEW_DOCUMENT flag. setClassName below pins it to the
                // first match, and which app comes first is decided by the package manager.
                val browserApps = packageManager.queryIntentActivities(browserIntent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)
                if (browserApps.isNotEmpty()) {
                    android.util.Log.d("MainScreen", "Found ${browserApps.size} browser apps, using first one")
                    val browserApp = browserApps[0]
                    browserIntent.setClassName(browserApp.activityInfo.packageName, browserApp.activityInfo.name)
                    try { binding.root.context.startActivity(browserIntent); android.util.Log.d("MainScreen", "Browser opened using: ${browserApp.activityInfo.name}") } catch (e: Exception) { android.util.Log.e("MainScreen", "Failed to open browser", e); Toast.makeText(binding.root.context, "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show() }
                } else { android.util.Log.e("MainScreen", "No browser apps found on device"); Toast.makeText(binding.root.context, "На устройстве не найдено приложение для открытия ссылок", Toast.LENGTH_LONG).show() }
            }
        } catch (e: Exception) { android.util.Log.e("MainScreen", "Failed to open browser", e); e.printStackTrace(); Toast.makeText(binding.root.context, "Не удалось открыть ссылку: ${e.message}", Toast.LENGTH_LONG).show() }
    }

    /**
     * Shows a cancelable alert with a fixed title whose single button only dismisses it. Any
     * failure to build or show it is only logged.
     */
    private fun showNotificationDialog(message: String, buttonText: String) {
        android.util.Log.d("MainScreen", "showNotificationDialog called - message: $message, button: $buttonText")
        try {
            AlertDialog.Builder(binding.root.context)
                .setTitle("Уведомление")
                .setMessage(message)
                .setPositiveButton(buttonText) { dialog, _ ->
                    android.util.Log.d("MainScreen", "Dialog button clicked")
                    dialog.dismiss()
                }
                .setCancelable(true)
                .setOnDismissListener {
                    android.util.Log.d("MainScreen", "Dialog dismissed")
                }
                .create()
                .show()
            android.util.Log.d("MainScreen", "Dialog shown successfully")
        } catch (e: Exception) {
            android.util.Log.e("MainScreen", "Failed to show dialog", e)
        }
    }
}
