/*
 * Runs the launcher's settings screen and keeps each control in step with SharedPreferences and
 * with a settings.ini file under the app's external files directory, read and written through
 * ini4j's Wini. The init block loads the current nickname, FPS counter, FPS limit and chat line
 * count into the views, then attaches listeners that write each change straight back. Every write
 * opens a fresh Wini on the file, puts one key and stores it, so the other keys are reread and
 * kept. A default ini is built first whenever a write finds the file missing.
 */
package com.evnevo.games.launcher

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.Toast
import com.evnevo.games.databinding.PrActivitySettingsBinding
import com.evnevo.games.launcher.util.SharedPreferenceCore
import com.evnevo.games.util.SendLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import org.ini4j.Wini

/**
 * All wiring runs in init, so each construction sets up the views and listeners anew.
 */
class MainSettings : LauncherGui<PrActivitySettingsBinding>(
    PrActivitySettingsBinding::class
) {
    init {
        // 런처 액티비티가 초기화되어 있으면 UUID와 액세스 토큰 생성 보장
        if (MainLauncherActivity.isActivityInitialized) {
            StorageKey.getOrCreateUUID(MainLauncherActivity.launcherActivity)
            StorageKey.getOrCreateAccessToken(MainLauncherActivity.launcherActivity)
        }

        // Comes from the [client] name key, or an empty string when the file or key is missing.
        val currentNickname = getNickname()
        updateNicknameDisplay(currentNickname)
        
        binding.settingsNicknameChangeBtn.setOnClickListener {
            // Spaces are stripped everywhere, not only at the ends, so " a b c " becomes "abc" and
            // the length checks count only the remaining characters.
            val newNickname = binding.settingsNicknameInput.text.toString().trim()
                .replace(" ", "")
            
            // Accepted length is 3 to 24 characters: "ab" is rejected here and a 25-character name
            // at the next check.
            if (newNickname.isEmpty() || newNickname.length < 3) {
                val message = if (newNickname.isEmpty()) "Введите никнейм" else "Никнейм должен быть не менее 3 символов"
                Toast.makeText(binding.root.context, message, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            if (newNickname.length > 24) {
                Toast.makeText(
                    binding.root.context,
                    "Никнейм не должен превышать 24 символа", Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Read before saving so the log can show the old name; on failure saveNickname has
            // already shown its own toast.
            val oldNickname = getNickname()
            if (!saveNickname(newNickname)) return@setOnClickListener
            updateNicknameDisplay(newNickname)
            
            Toast.makeText(binding.root.context, "Ник сохранён", Toast.LENGTH_SHORT).show()
            // A log is sent only on a real change; a first name with no previous one is logged on
            // its own.
            if (newNickname != oldNickname) {
                val changeInfo =
                    if (oldNickname.isNotEmpty()) "$oldNickname -> $newNickname" else newNickname
                SendLog.sendLog(
                    binding.root.context,
                    "change_nick",
                    "Смена никнейма: $changeInfo",
                    newNickname,
                    null
                )
            }
        }
        
        val sharedPreferenceCore = SharedPreferenceCore()
        val context = binding.root.context.applicationContext
        
        // ini stays null when the file is absent or reading it throws, and the FPS switch then
        // falls back to the preference.
        val settingsFile = getSettingsFile()
        var ini: Wini? = null
        if (settingsFile != null && settingsFile.exists()) {
            try {
                ini = Wini(settingsFile)
            } catch (e: IOException) {
            }
        }
        
        // The ini value wins when present: "true" or "1" means on and any other value means off,
        // so the default file's fps 0 reads as off. The FPS_COUNTER preference is used only when
        // the key or file is missing.
        val fpsEnabled = try {
            ini?.get("gui", "fps")?.toString()?.let { 
                it == "true" || it == "1" 
            } ?: sharedPreferenceCore.getBoolean(context, "FPS_COUNTER")
        } catch (e: Exception) {
            sharedPreferenceCore.getBoolean(context, "FPS_COUNTER")
        }
        
        binding.settingsFpsCounterSwitch.isChecked = fpsEnabled
        
        // The preference is written before the ini, so it keeps the new state even when the file
        // write fails.
        binding.settingsFpsCounterSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferenceCore.setBoolean(context, "FPS_COUNTER", isChecked)
            
            try {
                getSettingsFile()?.let { file ->
                    if (!file.exists()) {
                        createDefaultSettingsFile(file)
                    }
                    if (file.exists()) {
                        val iniToUpdate = Wini(file)
                        iniToUpdate.put("gui", "fps", isChecked)
                        iniToUpdate.store()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        
        // The limit cycles 30, 60, 120. Any other stored value, such as 45, is shown and treated
        // as 30.
        val fpsLimitOptions = intArrayOf(30, 60, 120)
        var currentFpsLimit = getFpsLimit()
        if (currentFpsLimit !in fpsLimitOptions) {
            currentFpsLimit = 30
        }
        
        binding.settingsFpsLimitInput.setText(currentFpsLimit.toString())
        // Not focusable, so a tap never opens the keyboard and the field acts as a button.
        binding.settingsFpsLimitInput.isFocusableInTouchMode = false
        binding.settingsFpsLimitInput.isFocusable = false
        binding.settingsFpsLimitInput.isClickable = true
        
        // 클릭할 때마다 다음 FPS 제한 값으로 순환
        binding.settingsFpsLimitInput.setOnClickListener {
            // The next index wraps around: 120 sits at index 2, (2 + 1) % 3 = 0, so the value goes
            // back to 30. A value not in the list restarts at the first option.
            currentFpsLimit = fpsLimitOptions[fpsLimitOptions.indexOf(currentFpsLimit)
                .let { index -> if (index < 0) 0 else (index + 1) % fpsLimitOptions.size }]
            binding.settingsFpsLimitInput.setText(currentFpsLimit.toString())
            saveFpsLimit(currentFpsLimit)
        }
        
        // The chat line count comes only from preferences, not the ini. A stored value other than
        // 5, 10 or 15 shows 10 as selected without saving it.
        val count = sharedPreferenceCore.getInt(context, "MESSAGE_COUNT")
        
        fun selectChatLines(lines: Int) {
            binding.settingsChatLines5.isSelected = (lines == 5)
            binding.settingsChatLines10.isSelected = (lines == 10)
            binding.settingsChatLines15.isSelected = (lines == 15)
        }
        
        if (count == 5 || count == 10 || count == 15) {
            selectChatLines(count)
        } else {
            selectChatLines(10)
        }
        
        // Each chat button writes both the preference and the ini before moving the highlight.
        binding.settingsChatLines5.setOnClickListener {
            sharedPreferenceCore.setInt(context, "MESSAGE_COUNT", 5)
            saveChatMaxMessages(5)
            selectChatLines(5)
        }
        
        binding.settingsChatLines10.setOnClickListener {
            sharedPreferenceCore.setInt(context, "MESSAGE_COUNT", 10)
            saveChatMaxMessages(10)
            selectChatLines(10)
        }
        
        binding.settingsChatLines15.setOnClickListener {
            sharedPreferenceCore.setInt(context, "MESSAGE_COUNT", 15)
            saveChatMaxMessages(15)
            selectChatLines(15)
        }
        
        setupBottomNavigation()
    }
    
    private fun setupBottomNavigation() {
        // Colors are in ARGB; the AA alpha makes the inactive color a partly transparent white.
        val activeColor = Color.parseColor("#FFBC6D")
        val inactiveColor = Color.parseColor("#AAFFFFFF")
        
        // Index 2 is the settings item, matching the order of the lists in selectNavItem.
        selectNavItem(activeColor, inactiveColor, 2)
        
        binding.navHome.setOnClickListener {
            selectNavItem(activeColor, inactiveColor, 0)
            // This screen is destroyed before the next one is constructed.
            this.destroy()
            MainHome()
        }
        
        binding.navGame.setOnClickListener {
            selectNavItem(activeColor, inactiveColor, 1)
            this.destroy()
            MainScreen()
        }
        
        binding.navSettings.setOnClickListener {
            selectNavItem(activeColor, inactiveColor, 2)
        }
    }
    
    /**
     * Both lists share one order, so index i colors the icon and text of the same item. An index
     * outside 0..2 leaves every item inactive.
     */
    private fun selectNavItem(activeColor: Int, inactiveColor: Int, selectedIndex: Int) {
        val icons = listOf(binding.navHomeIcon, binding.navGameIcon, binding.navSettingsIcon)
        val texts = listOf(binding.navHomeText, binding.navGameText, binding.navSettingsText)

        icons.forEachIndexed { i, icon ->
            val color = if (i == selectedIndex) activeColor else inactiveColor
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            texts[i].setTextColor(color)
        }
    }
    
    /**
     * Returns null when the external files directory is unavailable; callers then skip both
     * reading and writing.
     */
    private fun getSettingsFile(): File? {
        val context = binding.root.context
        val externalDir = context.getExternalFilesDir(null)
        
        return externalDir?.let { File("$it/SAMP/settings.ini") }
    }
    
    /**
     * Falls back to 30 for a missing file, a missing key, a non-integer value such as "abc", or
     * any thrown exception.
     */
    private fun getFpsLimit(): Int {
        return try {
            getSettingsFile()?.takeIf { it.exists() }?.let { file ->
                val ini = Wini(file)
                val value = ini.get("gui", "FPSLimit")?.toString()?.toIntOrNull()
                value ?: 30
            } ?: 30
        } catch (e: Exception) {
            30
        }
    }
    
    private fun getNickname(): String {
        return try {
            getSettingsFile()?.let { file ->
                if (file.exists()) {
                    val ini = Wini(file)
                    ini["client", "name", String::class.java] ?: ""
                } else {
                    ""
                }
            } ?: ""
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }
    
    /**
     * Throws IOException when the parent directory cannot be made. Every put overwrites the key's
     * value, so callers reach this only when the file is absent or has just been deleted.
     */
    private fun createDefaultSettingsFile(file: File) {
        val parentDir = file.parentFile
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                throw IOException("Не удалось создать директорию: ${parentDir.absolutePath}")
            }
        }
        
        if (!file.exists()) {
            file.createNewFile()
        }
        
        val defaultIni = Wini(file)
        defaultIni.put("client", "name", "")
        defaultIni.put("client", "host", "203.0.113.10")
        defaultIni.put("client", "port", 7777)
        defaultIni.put("client", "password", "")
        defaultIni.put("client", "version", "0.3.7")
        defaultIni.put("gui", "androidkeyboard", false)
        defaultIni.put("gui", "VoiceChatEnable", false)
        defaultIni.put("gui", "fps", 0)
        defaultIni.put("gui", "ChatMaxMessages", 10)
        defaultIni.put("gui", "FPSLimit", 60)
        defaultIni.store()
    }
    
    /** Returns false, after its own toast, when the name could not be written. */
    private fun saveNickname(nickname: String): Boolean {
        val context = binding.root.context
        val externalDir = context.getExternalFilesDir(null)
        
        if (externalDir == null) {
            Toast.makeText(context, "Не удалось получить доступ к директории приложения", Toast.LENGTH_SHORT).show()
            return false
        }
        
        // Same path as getSettingsFile, built here so a null directory can be reported by toast.
        val file = File("$externalDir/SAMP/settings.ini")
        
        try {
            if (!file.exists()) {
                createDefaultSettingsFile(file)
            }
            // Turns a silent creation failure into an exception, which sends control to the retry
            // below.
            if (!file.exists()) {
                throw IOException("Файл не был создан: ${file.absolutePath}")
            }
            
            val ini = Wini(file)
            ini.put("client", "name", nickname)
            ini.store()
        } catch (e: Exception) {
            e.printStackTrace()
            // 파일을 다시 만든 뒤 한 번 더 저장 시도
            try {
                // Deleting first means the rebuilt defaults replace a file that failed to load.
                // Any other settings it held are reset to the defaults.
                if (file.exists()) {
                    file.delete()
                }
                createDefaultSettingsFile(file)
                if (!file.exists()) {
                    throw IOException("Файл не был создан после повторной попытки: ${file.absolutePath}")
                }
                val ini = Wini(file)
                ini.put("client", "name", nickname)
                ini.store()
            } catch (e2: Exception) {
                // A second failure is reported by toast and the false result. The exception does
                // not leave this method.
                e2.printStackTrace()
                Toast.makeText(
                    context,
                    "Не удалось обновить settings.ini: ${e2.message}",
                    Toast.LENGTH_LONG
                ).show()
                return false
            }
        }
        // Reached when either the first attempt or the retry stored the name.
        return true
    }
    
    /**
     * Only IOException is caught, so a failed write leaves the preference already set by the
     * caller and the ini unchanged.
     */
    private fun saveChatMaxMessages(count: Int) {
        getSettingsFile()?.let { file ->
            try {
                if (!file.exists()) {
                    createDefaultSettingsFile(file)
                }
                if (file.exists()) {
                    val ini = Wini(file)
                    ini.put("gui", "ChatMaxMessages", count)
                    ini.store()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Called on every tap of the limit field, after the new value is already shown.
     */
    private fun saveFpsLimit(limit: Int) {
        getSettingsFile()?.let { file ->
            try {
                if (!file.exists()) {
                    createDefaultSettingsFile(file)
                }
                if (file.exists()) {
                    val ini = Wini(file)
                    ini.put("gui", "FPSLimit", limit)
                    ini.store()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Crashlytics is tagged only with a non-empty name. Its exceptions are ignored, so the field
     * update above stands either way.
     */
    private fun updateNicknameDisplay(nickname: String) {
        binding.settingsNicknameInput.setText(nickname)

        if (nickname.isNotEmpty()) {
            try {
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("nickname", nickname)
                    setUserId(nickname)
                }
            } catch (ignored: Exception) { }
        }
    }
}
