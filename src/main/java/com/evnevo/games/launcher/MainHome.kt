/*
 * Runs the launcher's home screen: it wires the link buttons, the log-sharing button and the
 * bottom navigation bar, and shows the player's nickname read from the client section of
 * settings.ini under the app's external files directory. Reads and writes of that INI file go
 * through ini4j; when the file is missing, createDefaultSettingsFile builds it with a full default
 * layout, and when an update fails, the file is deleted, rebuilt from defaults and the update is
 * tried again once. The microphone request keeps its callback in permissionCallback until the
 * system result is passed to handlePermissionResult under the same request code, and only then
 * does the game launch go ahead. Notification actions arrive as prefixed strings and are sent to
 * the in-app WebView, the system browser or an alert dialog.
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
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evnevo.games.AppConfig
import com.evnevo.games.databinding.PrActivityHomeBinding
import com.evnevo.games.launcher.util.ConfigValidator
import com.evnevo.games.launcher.util.LogFileSender
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import org.ini4j.Wini

/**
 * Основной класс с игровым GUI функционалом
 */
class MainHome : LauncherGui<PrActivityHomeBinding>(PrActivityHomeBinding::class) {

    companion object {
        /**
         * Request code for the microphone request; handlePermissionResult acts only on results
         * carrying this value. The notification request uses code 0, so its result never reaches
         * the pending callback.
         */
        const val REQUEST_CODE_MICROPHONE_PERMISSION = 1000
    }

    /**
     * Holds the single pending microphone callback between requestPermissions and
     * handlePermissionResult. A second request made before the first result arrives replaces it,
     * so only the latest caller gets an answer; it is reset to null after use.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null

    init {
        // Инициализируем UUID при создании GUI, если активность уже инициализирована
        if (MainLauncherActivity.isActivityInitialized) {
            // Runs only when the launcher activity is already initialized, because both calls are
            // given that activity instead of this screen's context.
            StorageKey.getOrCreateUUID(MainLauncherActivity.launcherActivity)
            StorageKey.getOrCreateAccessToken(MainLauncherActivity.launcherActivity)
        }

        // Устанавливаем обработчики
        binding.btnvk.setOnClickListener {
            try {
                // Any failure to start the view intent, such as no app on the device handling the
                // link, is caught and shown as a short toast instead of crashing the screen.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.DYNAMIC_URL_VK))
                binding.root.context.startActivity(browserIntent)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btndonate.setOnClickListener {
            try {
                // Same pattern as the VK button: open the configured address with ACTION_VIEW and
                // fall back to a toast on any exception.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.DYNAMIC_URL_DONATE))
                binding.root.context.startActivity(browserIntent)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show()
            }
        }
        
        // Обновляем отображение никнейма
        updateNicknameDisplay(getNickname())
        
        // Обработчик кнопки просмотра логов
        binding.logButton.setOnClickListener {
            // The two strings are passed to LogFileSender as the log file name and the message it
            // uses when that file is not found.
            LogFileSender.shareLogFileSend("samp_log.txt", "Файл лога не найден")
        }
        
        // Устанавливаем начальную видимость кнопки на основе SharedPreferences
        updateLogButtonVisibility()
        
        // Обработчик кодового слова для показа кнопки логов
        // Долгое нажатие на видимый элемент (например, кнопку назад)
        binding.btnBackSettings.setOnLongClickListener {
            // The callback re-reads the preference, so the log button appears as soon as the
            // dialog's callback runs, without reopening the screen.
            CodeWordDialog.show {
                // Обновляем видимость кнопки при активации кодового слова
                updateLogButtonVisibility()
            }
            // Returning true consumes the long press, so the button's normal click does not also
            // fire after it.
            true
        }
        
        // Настройка нижней навигационной панели
        setupBottomNavigation()
        
        // Called last in init, after every view has been bound, so the first-run notification
        // prompt comes after the screen is set up.
        requestNotificationPerm()
    }
    
    /**
     * Colors are parsed once and captured by all three click listeners. Item indices here are
     * 1-based: 1 is home, 2 is game, 3 is settings.
     */
    private fun setupBottomNavigation() {
        // The second color uses ARGB form: alpha 0xAA over white, so inactive items are drawn as
        // semi-transparent white.
        val activeColor = Color.parseColor("#FFBC6D")
        val inactiveColor = Color.parseColor("#AAFFFFFF")
        
        // По умолчанию выбрана главная страница
        selectNavItem(1, activeColor, inactiveColor)
        
        // Tapping home only repaints the bar; no new screen object is built.
        binding.navHome.setOnClickListener {
            selectNavItem(1, activeColor, inactiveColor)
            // Уже на главной странице (MainHome)
        }
        
        // The bar is repainted before MainScreen is constructed, so the highlight changes even if
        // building the next screen takes time.
        binding.navGame.setOnClickListener {
            selectNavItem(2, activeColor, inactiveColor)
            // Переходим на игровой экран (MainScreen)
            MainScreen()
        }
        
        // Same order as the game item: highlight settings first, then construct MainSettings.
        binding.navSettings.setOnClickListener {
            selectNavItem(3, activeColor, inactiveColor)
            // Переходим на экран настроек (MainSettings)
            MainSettings()
        }
    }
    
    /**
     * Recolors every item on each call instead of only the old and new ones, so the bar is correct
     * whatever state it was in before. An index outside 1..3 leaves all three items inactive.
     */
    private fun selectNavItem(selectedIndex: Int, activeColor: Int, inactiveColor: Int) {
        val items = listOf(
            Pair(binding.navHomeIcon, binding.navHomeText),
            Pair(binding.navGameIcon, binding.navGameText),
            Pair(binding.navSettingsIcon, binding.navSettingsText)
        )
        
        // forEachIndexed is 0-based while selectedIndex is 1-based, hence index + 1. For example,
        // selectedIndex 2 makes index 1 (the game pair) active and the other two inactive.
        items.forEachIndexed { index, (icon, text) ->
            val color = if (index + 1 == selectedIndex) activeColor else inactiveColor
            // SRC_IN replaces the icon's own colors with the tint while keeping its alpha shape.
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            text.setTextColor(color)
        }
    }
    
    /**
     * The key defaults to false, so on a fresh install the button is GONE and takes no layout
     * space. This is called once at start-up and again after the code-word dialog.
     */
    private fun updateLogButtonVisibility() {
        val sharedPreferences = binding.root.context.getSharedPreferences("evnevo_prefs", Context.MODE_PRIVATE)
        val isLogButtonVisible = sharedPreferences.getBoolean("crashlog_button_visible", false)
        binding.logButton.visibility = if (isLogButtonVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns the name value from the client section, or an empty string when the file is missing,
     * the key is absent or reading throws an IOException. An empty result makes
     * updateNicknameDisplay show the placeholder text.
     */
    private fun getNickname(): String {
        val activity = binding.root.context as? Activity
        // Prefers the context cast to an Activity and falls back to the plain context; both
        // resolve the same app-specific external directory.
        val externalDir = activity?.getExternalFilesDir(null) 
            ?: binding.root.context.getExternalFilesDir(null)
        val settingsFile = File("$externalDir/SAMP/settings.ini")
        return try {
            if (settingsFile.exists()) {
                val wini = Wini(settingsFile)
                wini.get("client", "name", String::class.java) ?: ""
            } else {
                ""
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Throws IOException if the parent directories cannot be created, so callers must catch it.
     * Every key listed below is written, so a file that already exists has these values
     * overwritten, including any saved nickname.
     */
    private fun createDefaultSettingsFile(settingsFile: File) {
        val dir = settingsFile.parentFile
        if (dir != null && !dir.exists()) {
            if (!dir.mkdirs()) {
                throw IOException("Не удалось создать директорию: ${dir.absolutePath}")
            }
        }
        if (!settingsFile.exists()) {
            // An empty file must exist before Wini can load it; Wini(File) reads the file at
            // construction.
            settingsFile.createNewFile()
        }
        val wini = Wini(settingsFile)
        wini.put("client", "name", "")
        wini.put("client", "host", "203.0.113.50")
        wini.put("client", "port", 7777)
        wini.put("client", "password", "")
        wini.put("client", "version", "0.3.7")
        wini.put("gui", "androidkeyboard", false)
        wini.put("gui", "VoiceChatEnable", false)
        wini.put("gui", "fps", 0)
        wini.put("gui", "ChatMaxMessages", 10)
        wini.put("gui", "FPSLimit", 60)
        // store() writes the whole in-memory INI back to the same file, so the defaults replace
        // what was on disk.
        wini.store()
    }
        
    /**
     * Writes only client.name and leaves the other keys as they are. If the first attempt throws
     * for any reason, the whole file is rebuilt from defaults and the name is written again, so
     * other custom values are lost in that case.
     */
    private fun saveNickname(nickname: String) {
        // Используем стандартный путь
        val activity = binding.root.context as? Activity
        val externalDir = activity?.getExternalFilesDir(null) 
            ?: binding.root.context.getExternalFilesDir(null)
        
        // Without an external directory there is nowhere to write, so the method stops after a
        // toast and nothing is created.
        if (externalDir == null) {
            Toast.makeText(
                binding.root.context,
                "Не удалось получить доступ к директории приложения",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        
        val settingsFile = File("$externalDir/SAMP/settings.ini")
        try {
            // Если файла нет, создаём его с дефолтными настройками
            if (!settingsFile.exists()) {
                // A new file gets the full default layout first, so the name is added to a
                // complete INI and not to an empty one.
                createDefaultSettingsFile(settingsFile)
            }
            // Двойная проверка: если файл всё ещё не существует, выбрасываем исключение
            if (!settingsFile.exists()) {
                throw IOException("Файл не был создан: ${settingsFile.absolutePath}")
            }
            val wini = Wini(settingsFile)
            wini.put("client", "name", nickname)
            wini.store()
        } catch (e: Exception) {
            e.printStackTrace()
            // Попытка повторного создания файла и сохранения
            try {
                if (settingsFile.exists()) {
                    // Deleting first makes sure a corrupt file that Wini could not parse is not
                    // read again during the retry.
                    settingsFile.delete()
                }
                createDefaultSettingsFile(settingsFile)
                if (!settingsFile.exists()) {
                    throw IOException("Файл не был создан после повторной попытки: ${settingsFile.absolutePath}")
                }
                val wini = Wini(settingsFile)
                wini.put("client", "name", nickname)
                wini.store()
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Only a failure of the retry reaches the user, and its exception message is shown
                // in the toast.
                Toast.makeText(
                    binding.root.context,
                    "Не удалось обновить settings.ini: ${ex.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Request microphone permission
     */
    private fun requestMicrophonePermission(callback: (Boolean) -> Unit) {
        // The system permission request needs an Activity, so a context that is not one counts as
        // a refusal and the callback gets false at once.
        val activity = binding.root.context as? Activity
        if (activity == null) {
            callback(false)
            return
        }
        
        val hasPermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            // When the permission is already granted, the callback runs synchronously and no
            // dialog is shown.
            callback(true)
        } else {
            // The callback is stored before requestPermissions, because the answer arrives later
            // and only through handlePermissionResult.
            permissionCallback = callback
            activity.requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_CODE_MICROPHONE_PERMISSION
            )
        }
    }

    /**
     * Handle permission request result
     */
    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for other request codes, including the notification request with code 0, are
        // ignored and leave any pending callback in place.
        if (requestCode == REQUEST_CODE_MICROPHONE_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            // Only the first entry is checked, since the microphone request asks for a single
            // permission.
            val granted = grantResults.isNotEmpty() && 
                         grantResults[0] == PackageManager.PERMISSION_GRANTED
            
            // Call pending callback
            permissionCallback?.invoke(granted)
            permissionCallback = null
        }
    }

    /**
     * Runs only while the firstOpen flag is false, which it is on a fresh install. The flag is
     * then set to true even if no request was made, because the context was not an Activity or the
     * device is below API 33, so the prompt is tried at most once.
     */
    private fun requestNotificationPerm() {
        val sharedPreferences = binding.root.context.getSharedPreferences("evnevo_prefs", Context.MODE_PRIVATE)
        val firstOpen = sharedPreferences.getBoolean("firstOpen", false)
        if (!firstOpen) {
            val activity = binding.root.context as? Activity
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), which is
                // why older devices skip the request.
                activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
            sharedPreferences.edit().putBoolean("firstOpen", true).apply()
        }
    }

    /**
     * Launching needs microphone permission; a refusal ends in a long toast, and the game is not
     * started.
     */
    private fun clickPlay(){
        // Request microphone permission before starting game
        requestMicrophonePermission { granted ->
            if (granted) {
                // Continue with game launch
                proceedWithGameLaunch()
            } else {
                Toast.makeText(
                    binding.root.context,
                    "Для запуска игры необходимо разрешение на использование микрофона",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Validates the config files, forces client.host and client.port in settings.ini, then
     * replaces this activity with MainDownloadFixed. The launch goes ahead even when the settings
     * update fails, because only the toast reports that failure.
     */
    private fun proceedWithGameLaunch() {
        val activity = binding.root.context as? Activity
        // Проверяем файлы перед запуском игры
        ConfigValidator.validateConfigFiles(binding.root.context)
        // Используем стандартный путь
        val externalDir = activity?.getExternalFilesDir(null) 
            ?: binding.root.context.getExternalFilesDir(null)
        
        if (externalDir == null) {
            Toast.makeText(
                binding.root.context,
                "Не удалось получить доступ к директории приложения",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        
        val settingsFile = File("$externalDir/SAMP/settings.ini")
        try {
            if (!settingsFile.exists()) {
                createDefaultSettingsFile(settingsFile)
            }
            if (!settingsFile.exists()) {
                throw IOException("Файл не был создан: ${settingsFile.absolutePath}")
            }
            val wini = Wini(settingsFile)
            // Host and port are rewritten on every launch, so values edited by hand in
            // settings.ini are overwritten here.
            wini.put("client", "host", "203.0.113.50")
            wini.put("client", "port", 7777)
            wini.store()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // Recovery works the same way as in saveNickname, but it writes no name back, so
                // after a rebuild client.name stays empty.
                if (settingsFile.exists()) {
                    settingsFile.delete()
                }
                createDefaultSettingsFile(settingsFile)
                if (!settingsFile.exists()) {
                    throw IOException("Файл не был создан после повторной попытки: ${settingsFile.absolutePath}")
                }
                val wini = Wini(settingsFile)
                wini.put("client", "host", "203.0.113.50")
                wini.put("client", "port", 7777)
                wini.store()
            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(
                    binding.root.context,
                    "Cannot update settings.ini: ${ex.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        
        // finish() comes after startActivity so the user does not return to this screen with Back;
        // if the context is not an Activity, nothing is launched.
        if (activity != null) {
            val intent = Intent(activity, MainDownloadFixed::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * An empty name shows the placeholder text and leaves the Crashlytics data unchanged. Each
     * Crashlytics call has its own try block, so a failure in setting the key does not stop the
     * user id from being set.
     */
    private fun updateNicknameDisplay(nickname: String) {
        if (nickname.isNotEmpty()) {
            binding.userLayout.text = nickname
            // Add nickname to Crashlytics reports
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("nickname", nickname)
            } catch (e: Exception) {
                // Ignore Crashlytics errors
            }
            try {
                FirebaseCrashlytics.getInstance().setUserId(nickname)
            } catch (e: Exception) {
                // Ignore Crashlytics errors
            }
        } else {
            binding.userLayout.text = "Ник не назначен!"
        }
    }
    
    /**
     * Обрабатывает действие при клике на уведомление
     * Поддерживаемые форматы action:
     * - "open_app" - просто открыть приложение (ничего не делать, так как уже в приложении)
     * - "open_webview:URL" - открыть WebView с указанным URL
     * - "open_browser:URL" - открыть системный браузер с указанным URL
     * - "show_dialog:MESSAGE:BUTTON_TEXT" - показать диалог с сообщением и кнопкой
     */
    fun handleNotificationAction(action: String) {
        // Handles four forms: the exact string open_app, or the prefixes open_webview:,
        // open_browser: and show_dialog:, each followed by its payload. Prefix matching is
        // case-sensitive, and any other text falls through to the unknown branch.
        Log.d("MainScreen", "=== handleNotificationAction START ===")
        Log.d("MainScreen", "Action received: '$action' (length: ${action.length})")
        
        // Показываем Toast для отладки
        try {
            // The toast shows every incoming action, including blank ones, because it runs before
            // the blank check.
            android.widget.Toast.makeText(
                binding.root.context,
                "Action received: $action",
                android.widget.Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            Log.e("MainScreen", "Failed to show debug toast", e)
        }
        
        // An empty or whitespace-only action is dropped before any parsing is done.
        if (action.isBlank()) {
            Log.w("MainScreen", "Action is blank, ignoring")
            return
        }
        
        try {
            Log.d("MainScreen", "Processing action type...")
            when {
                action == "open_app" -> {
                    // Пользователь уже в приложении, ничего не делаем
                    Log.d("MainScreen", "Action: open_app - already in app")
                    Log.d("MainScreen", "=== handleNotificationAction END (open_app) ===")
                }
                action.startsWith("open_webview:") -> {
                    Log.d("MainScreen", "Action type: open_webview")
                    // Everything after the prefix is the URL; for example, open_webview:host/page
                    // gives host/page. An empty remainder is only logged.
                    val url = action.substring("open_webview:".length)
                    Log.d("MainScreen", "Extracted URL: '$url'")
                    if (url.isNotEmpty()) {
                        openWebView(url)
                    } else {
                        Log.w("MainScreen", "URL is empty after extraction")
                    }
                    Log.d("MainScreen", "=== handleNotificationAction END (open_webview) ===")
                }
                action.startsWith("open_browser:") -> {
                    Log.d("MainScreen", "Action type: open_browser")
                    // The payload is passed on unchanged; adding a scheme is left to
                    // openInBrowser.
                    val url = action.substring("open_browser:".length)
                    Log.d("MainScreen", "Extracted URL from action: '$url' (length: ${url.length})")
                    if (url.isNotEmpty()) {
                        Log.d("MainScreen", "Calling openInBrowser with URL: $url")
                        openInBrowser(url)
                    } else {
                        Log.w("MainScreen", "URL is empty after extraction from action: $action")
                    }
                    Log.d("MainScreen", "=== handleNotificationAction END (open_browser) ===")
                }
                action.startsWith("show_dialog:") -> {
                    Log.d("MainScreen", "Action type: show_dialog")
                    Log.d("MainScreen", "Raw action: '$action'")
                    
                    try {
                        // Извлекаем данные после "show_dialog:"; части декодируются ниже, после разбора,
                        // чтобы закодированные двоеточие, процент и плюс остались в тексте
                        val dialogData = action.substring("show_dialog:".length)
                        Log.d("MainScreen", "Dialog data: '$dialogData'")
                        
                        // Парсим данные: сообщение:текст_кнопки
                        // Используем limit = 2, чтобы двоеточия в тексте кнопки сохранились
                        val parts = dialogData.split(":", limit = 2)
                        Log.d("MainScreen", "Dialog parts count: ${parts.size}, parts: $parts")
                        // An empty payload still splits into one empty string, so it shows a
                        // dialog with an empty message and the default button.
                        if (parts.isNotEmpty()) {
                            // Декодируем сообщение и текст кнопки из URL формата
                            val message = try {
                                // URLDecoder also turns plus signs into spaces, and it throws on a
                                // malformed escape such as a lone percent sign; the catch then
                                // keeps the raw text.
                                java.net.URLDecoder.decode(parts[0], "UTF-8").let {
                                    // Если декодирование не изменило строку с "%", используем исходное
                                    if (it == parts[0] && parts[0].contains("%")) parts[0] else it
                                }
                            } catch (e: Exception) {
                                Log.w("MainScreen", "Failed to decode message, using as-is", e)
                                parts[0]
                            }
                            
                            // With no second part, for example show_dialog:Hi, the button text
                            // falls back to ОК.
                            val buttonText = if (parts.size >= 2) {
                                try {
                                    java.net.URLDecoder.decode(parts[1], "UTF-8").let {
                                        // Если декодирование не изменило строку с "%", используем исходное
                                        if (it == parts[1] && parts[1].contains("%")) parts[1] else it
                                    }
                                } catch (e: Exception) {
                                    Log.w("MainScreen", "Failed to decode button text, using as-is", e)
                                    parts[1]
                                }
                            } else "ОК"
                            Log.d("MainScreen", "Final message: '$message', button: '$buttonText'")
                            showNotificationDialog(message, buttonText)
                        } else {
                            Log.w("MainScreen", "Dialog data is empty after parsing")
                        }
                    } catch (e: Exception) {
                        Log.e("MainScreen", "Error parsing show_dialog action: '$action'", e)
                        e.printStackTrace()
                    }
                    Log.d("MainScreen", "=== handleNotificationAction END (show_dialog) ===")
                }
                else -> {
                    Log.w("MainScreen", "Unknown action: '$action'")
                    Log.d("MainScreen", "=== handleNotificationAction END (unknown) ===")
                }
            }
        } catch (e: Exception) {
            Log.e("MainScreen", "Error handling notification action: '$action'", e)
            e.printStackTrace()
            Log.d("MainScreen", "=== handleNotificationAction END (error) ===")
        }
    }
    
    /**
     * Открывает страницу во внутреннем WebView
     */
    private fun openWebView(url: String) {
        Log.d("MainScreen", "openWebView called with URL: $url")
        try {
            // The URL goes to WebViewActivity as the string extra "url". Failure to start it is
            // reported with a toast instead of being passed up to the caller.
            val intent = android.content.Intent(binding.root.context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            binding.root.context.startActivity(intent)
            Log.d("MainScreen", "WebViewActivity started successfully")
        } catch (e: Exception) {
            Log.e("MainScreen", "Failed to open WebView", e)
            android.widget.Toast.makeText(
                binding.root.context,
                "Не удалось открыть страницу",
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    /**
     * Открывает страницу в системном браузере
     */
    private fun openInBrowser(url: String) {
        Log.d("MainScreen", "openInBrowser called with URL: '$url'")
        // Checked again here because the caller only rejects an empty string, not one made only of
        // whitespace.
        if (url.isBlank()) {
            Log.e("MainScreen", "URL is blank, cannot open browser")
            android.widget.Toast.makeText(
                binding.root.context,
                "URL пуст",
                android.widget.Toast.LENGTH_SHORT
            ).show()
            return
        }
        
        try {
            // Нормализуем URL
            val normalizedUrl = if (url.startsWith("http://") || url.startsWith("https://")) {
                url
            } else {
                "https://$url"
            }
            
            Log.d("MainScreen", "Parsing URI: $normalizedUrl")
            val uri = android.net.Uri.parse(normalizedUrl)
            
            if (uri == null) {
                Log.e("MainScreen", "Failed to parse URI from: $normalizedUrl")
                android.widget.Toast.makeText(
                    binding.root.context,
                    "Неверный формат URL",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
                return
            }
            
            Log.d("MainScreen", "Creating intent with URI: $uri")
            // Создаем Intent с ACTION_VIEW для открытия URL
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK allows starting from a context that is not an activity, and
                // NEW_DOCUMENT asks for the page to open as its own task.
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                // Добавляем category BROWSABLE
                addCategory(android.content.Intent.CATEGORY_BROWSABLE)
            }
            
            // Проверяем, есть ли приложение для обработки
            val resolveInfo = binding.root.context.packageManager.resolveActivity(intent, 0)
            if (resolveInfo != null) {
                Log.d("MainScreen", "Found activity to handle: ${resolveInfo.activityInfo.name}")
                Log.d("MainScreen", "Starting activity for browser")
                try {
                    binding.root.context.startActivity(intent)
                    Log.d("MainScreen", "Browser opened successfully")
                } catch (e: android.content.ActivityNotFoundException) {
                    Log.e("MainScreen", "ActivityNotFoundException", e)
                    android.widget.Toast.makeText(
                        binding.root.context,
                        "Не удалось открыть ссылку: ${e.message}",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Log.e("MainScreen", "No activity found to handle browser intent")
                // Попробуем другой подход - создаем новый Intent без FLAG_ACTIVITY_NEW_DOCUMENT
                Log.d("MainScreen", "Trying to find any browser app...")
                // The fallback drops NEW_DOCUMENT and queries the matching activities itself, in
                // case that flag was what stopped the first intent from resolving.
                val fallbackIntent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri).apply {
                    addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                    addCategory(android.content.Intent.CATEGORY_BROWSABLE)
                }
                
                val browserInfoList = binding.root.context.packageManager.queryIntentActivities(
                    fallbackIntent,
                    android.content.pm.PackageManager.MATCH_DEFAULT_ONLY
                )
                
                if (browserInfoList.isNotEmpty()) {
                    Log.d("MainScreen", "Found ${browserInfoList.size} browser apps, using first one")
                    // The first match is taken and pinned with setClassName, so the intent goes
                    // straight to that activity with no chooser.
                    val browserInfo = browserInfoList[0]
                    fallbackIntent.setClassName(
                        browserInfo.activityInfo.packageName,
                        browserInfo.activityInfo.name
                    )
                    try {
                        binding.root.context.startActivity(fallbackIntent)
                        Log.d("MainScreen", "Browser opened using: ${browserInfo.activityInfo.name}")
                    } catch (e: Exception) {
                        Log.e("MainScreen", "Failed to open browser", e)
                        android.widget.Toast.makeText(
                            binding.root.context,
                            "Не удалось открыть ссылку",
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Log.e("MainScreen", "No browser apps found on device")
                    android.widget.Toast.makeText(
                        binding.root.context,
                        "На устройстве не найдено приложение для открытия ссылок",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (e: Exception) {
            Log.e("MainScreen", "Failed to open browser", e)
            e.printStackTrace()
            android.widget.Toast.makeText(
                binding.root.context,
                "Не удалось открыть ссылку: ${e.message}",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }
    
    /**
     * Показывает диалог с сообщением
     */
    private fun showNotificationDialog(message: String, buttonText: String) {
        Log.d("MainScreen", "showNotificationDialog called - message: $message, button: $buttonText")
        try {
            // The dialog needs a context that can show windows; if building or showing it throws,
            // the error is only logged and no message reaches the user.
            val dialog = AlertDialog.Builder(binding.root.context)
                .setTitle("Уведомление")
                .setMessage(message)
                .setPositiveButton(buttonText) { dialog, _ ->
                    Log.d("MainScreen", "Dialog button clicked")
                    // Closes the dialog on the button; tapping outside it or pressing Back also
                    // closes it because it is cancelable, and both paths reach the dismiss
                    // listener.
                    dialog.dismiss()
                }
                .setCancelable(true)
                .setOnDismissListener {
                    Log.d("MainScreen", "Dialog dismissed")
                }
                .create()
            
            dialog.show()
            Log.d("MainScreen", "Dialog shown successfully")
        } catch (e: Exception) {
            Log.e("MainScreen", "Failed to show dialog", e)
        }
    }
}
