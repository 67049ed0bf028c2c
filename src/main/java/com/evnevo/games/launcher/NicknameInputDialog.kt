/*
 * Shows one fullscreen dialog at a time for editing a nickname and three game settings. Each
 * checkbox and the chat-lines spinner saves a change as soon as it happens, to
 * SharedPreferenceCore and, when settings.ini was loaded, to that file's gui section. The nickname
 * waits for the save button, which validates it and passes it to the caller's callback.
 * currentDialog is the shared state: show dismisses whatever dialog it holds before building a new
 * one, and the close paths clear it.
 */
package com.evnevo.games.launcher

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import com.evnevo.games.R
import com.evnevo.games.launcher.util.ConfigValidator
import com.evnevo.games.launcher.util.SharedPreferenceCore
import java.io.File
import java.io.IOException
import org.ini4j.Wini

/**
 * Кастомный диалог для ввода/изменения никнейма
 */
object NicknameInputDialog {
    
    /**
     * Holds the open dialog so that a second call to show can close it first; it is null when
     * nothing is open.
     */
    private var currentDialog: Dialog? = null
    
    /**
     * Показать диалог изменения никнейма
     * @param currentNickname текущий никнейм для предзаполнения
     * @param onSaved callback при успешном сохранении (получает новый никнейм)
     */
    fun show(currentNickname: String = "", onSaved: (String) -> Unit) {
        // Dismiss existing dialog if any
        currentDialog?.dismiss()
        currentDialog = null
        
        // The fullscreen theme plus the transparent window background below let the layout draw
        // its own dimmed backdrop over the whole screen.
        val dialog = Dialog(MainLauncherActivity.launcherActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        currentDialog = dialog
        
        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_change_nickname)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        
        val editNickname = dialog.findViewById<EditText>(R.id.editNickname)
        val btnCancel = dialog.findViewById<ImageView>(R.id.btnCancel)
        val btnSave = dialog.findViewById<ImageView>(R.id.btnSave)
        val checkboxAndroidKeyboard = dialog.findViewById<CheckBox>(R.id.checkboxAndroidKeyboard)
        val checkboxFPSCounter = dialog.findViewById<CheckBox>(R.id.checkboxFPSCounter)
        val spinnerChatLines = dialog.findViewById<Spinner>(R.id.spinnerChatLines)
        
        // Загружаем settings.ini
        val settingsFile = File(MainLauncherActivity.launcherActivity.getExternalFilesDir(null)?.absolutePath + "/SAMP/settings.ini")
        // Stays null when settings.ini is absent or could not be read; every ini write below is a
        // null-checked call, so the settings then go only to shared preferences.
        var ini: Wini? = null
        
        try {
            // Runs before the existence check, so the read below sees the files as
            // validateConfigFiles leaves them; an IOException from it or from parsing skips
            // loading and leaves ini null.
            ConfigValidator.validateConfigFiles(MainLauncherActivity.launcherActivity)
            if (settingsFile.exists()) {
                ini = Wini(settingsFile)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        
        // Загружаем состояние чекбоксов
        val sharedPreferenceCore = SharedPreferenceCore()
        
        // The keyboard box reads only shared preferences, while the FPS box below prefers the ini
        // value.
        checkboxAndroidKeyboard.isChecked = sharedPreferenceCore.getBoolean(
            MainLauncherActivity.launcherActivity.applicationContext, 
            "ANDROID_KEYBOARD"
        )
        
        // The ini's gui/fps value wins when present: "true" or "1" checks the box, and any other
        // text such as "0" clears it. Only a missing key or file, or an exception while reading,
        // falls back to the FPS_COUNTER preference.
        checkboxFPSCounter.isChecked = try {
            ini?.get("gui", "fps")?.toString()?.let { it == "true" || it == "1" } 
                ?: sharedPreferenceCore.getBoolean(
                    MainLauncherActivity.launcherActivity.applicationContext, 
                    "FPS_COUNTER"
                )
        } catch (e: Exception) {
            sharedPreferenceCore.getBoolean(
                MainLauncherActivity.launcherActivity.applicationContext, 
                "FPS_COUNTER"
            )
        }
        
        // Обработчики изменения чекбоксов
        checkboxAndroidKeyboard.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferenceCore.setBoolean(
                MainLauncherActivity.launcherActivity.applicationContext, 
                "ANDROID_KEYBOARD", 
                isChecked
            )
            try {
                // Writes the new state to both stores; store() rewrites settings.ini, and a
                // failing write is only logged, leaving the preference updated and the file
                // unchanged.
                ini?.put("gui", "androidkeyboard", isChecked)
                ini?.store()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        
        // Follows the same pattern under FPS_COUNTER and gui/fps, the entry the box is loaded
        // from, so the next opening reads back what is written here.
        checkboxFPSCounter.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferenceCore.setBoolean(
                MainLauncherActivity.launcherActivity.applicationContext, 
                "FPS_COUNTER", 
                isChecked
            )
            try {
                ini?.put("gui", "fps", isChecked)
                ini?.store()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        
        // Настройка спиннера количества строк чата
        val options = arrayOf("6", "9", "12", "15")
        val adapter = ArrayAdapter(MainLauncherActivity.launcherActivity, R.layout.spinner_item, options)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinnerChatLines.adapter = adapter
        
        // Загружаем текущее значение
        val currentMessageCount = sharedPreferenceCore.getInt(
            MainLauncherActivity.launcherActivity.applicationContext, 
            "MESSAGE_COUNT"
        )
        // Maps the stored count to its index in options, e.g. 12 gives index 2; any value other
        // than 6, 9, 12 or 15 selects index 0, which is 6 lines.
        val selectedIndex = when (currentMessageCount) {
            9 -> 1
            12 -> 2
            15 -> 3
            6 -> 0
            else -> 0
        }
        spinnerChatLines.setSelection(selectedIndex)
        
        spinnerChatLines.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reverses the mapping above, e.g. position 2 gives 12, and saves the result to
                // MESSAGE_COUNT and to the ini key ChatMaxMessages. Both mappings must keep the
                // same order as options, or a selection saves the wrong count.
                val selectedValue = when (position) {
                    1 -> 9
                    2 -> 12
                    3 -> 15
                    else -> 6
                }
                
                sharedPreferenceCore.setInt(
                    MainLauncherActivity.launcherActivity.applicationContext, 
                    "MESSAGE_COUNT", 
                    selectedValue
                )
                
                try {
                    ini?.put("gui", "ChatMaxMessages", selectedValue)
                    ini?.store()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        
        // Устанавливаем текущий никнейм
        if (currentNickname.isNotEmpty()) {
            editNickname.setText(currentNickname)
            editNickname.setSelection(currentNickname.length) // Ставим курсор в конец
        }
        
        btnCancel.setOnClickListener {
            dialog.dismiss()
            currentDialog = null
        }
        
        btnSave.setOnClickListener {
            // Trims whitespace at both ends and then removes all inner spaces, so " Jo hn "
            // becomes "John" before the length checks; other inner whitespace such as tabs is
            // kept.
            val newNickname = editNickname.text.toString().trim().replace(" ", "")
            
            if (newNickname.isEmpty()) {
                Toast.makeText(MainLauncherActivity.launcherActivity, "Введите никнейм", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // The limits are inclusive, so 3 to 24 characters pass, counted after the spaces are
            // removed. Each failure shows a toast and leaves the dialog open for another try.
            if (newNickname.length < 3) {
                Toast.makeText(MainLauncherActivity.launcherActivity, "Никнейм должен быть не менее 3 символов", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            if (newNickname.length > 24) {
                Toast.makeText(MainLauncherActivity.launcherActivity, "Никнейм не должен превышать 24 символа", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // The dialog is closed and currentDialog cleared before onSaved runs, so the callback
            // may call show again; the dismiss listener then sees a different dialog and leaves
            // the new one in place.
            dialog.dismiss()
            currentDialog = null
            
            onSaved(newNickname)
        }
        
        // Закрытие по клику на "темную" область
        val root = dialog.findViewById<FrameLayout>(R.id.root)
        root?.setOnClickListener { view ->
            if (view.id == R.id.root) {
                dialog.dismiss()
                currentDialog = null
            }
        }
        
        // This clears the reference on every close path, including back press and an outside
        // touch, which call no listener above, unless a newer dialog has already taken its place.
        dialog.setOnDismissListener {
            if (currentDialog === dialog) currentDialog = null
        }
        
        dialog.show()
    }
}
