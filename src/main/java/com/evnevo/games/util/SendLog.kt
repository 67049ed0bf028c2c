package com.evnevo.games.util

import android.content.Context
import android.util.Log
import com.evnevo.games.AppConfig
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.ini4j.Wini

/**
 * A single object shares one client, so its connection pool is reused by every call.
 */
object SendLog {
    private const val TAG = "SendLog"
    
    // OkHttp client для отправки логов
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
    
    /**
     * Отправить лог в удаленный API
     * 
     * @param context Контекст приложения
     * @param channel Канал лога
     * @param text Текст лога (максимум 1000 символов)
     * @param nick Ник пользователя (опционально, по умолчанию из настроек)
     * @param callback Колбэк с результатом отправки (success: Boolean, errorMessage: String?)
     */
    @JvmStatic
    fun sendLog(
        context: Context,
        channel: String,
        text: String,
        nick: String? = null,
        callback: ((Boolean, String?) -> Unit)? = null
    ) {
        // Ограничиваем длину текста до 1000 символов
        val limitedText = if (text.length > 1000) {
            // Length is counted in UTF-16 units: a 1500-char text is sent as its first 1000.
            text.substring(0, 1000)
        } else {
            text
        }
        
        // Получаем ник из настроек, если не передан
        val userNick = nick ?: getNicknameFromSettings(context)
        
        // Формируем данные для отправки (application/x-www-form-urlencoded)
        val formBody = FormBody.Builder()
            .add("channel", channel)
            .add("text", limitedText)
            .add("nick", userNick)
            .add("version_code", AppConfig.APP_VERSION_CODE.toString())
            .add("version_name", AppConfig.APP_VERSION_NAME)
            .build()
        
        // Пробуем основной URL
        sendLogToUrl(
            "https://cdn.logs.example/project/log/log_handler.php",
            formBody,
            callback
        ) { errorMessage ->
            // Если основной URL не сработал, пробуем фоллбэк
            Log.w(TAG, "Failed to send log to primary URL, trying fallback: $errorMessage")
            // The fallback gets no onFailure handler, so its own failure goes straight to
            // callback. Callback therefore fires exactly once per sendLog: after the primary
            // succeeds or after the fallback ends.
            sendLogToUrl(
                "https://cdn2.logs.example/project/log/log_handler.php",
                formBody,
                callback
            ) // Вызываем callback только после финальной попытки
        }
    }
    
    /**
     * Отправить лог на определенный URL
     */
    private fun sendLogToUrl(
        url: String,
        formBody: FormBody,
        callback: ((Boolean, String?) -> Unit)?,
        onFailure: ((String) -> Unit)? = null
    ) {
        val request = Request.Builder()
            .url(url)
            .post(formBody)
            .addHeader("User-Agent", "GameClient-Android/1.1.2")
            .build()
        
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "Failed to send log to $url", e)
                // When a fallback handler is given, callback is not invoked here, so the caller
                // does not see the primary's failure.
                if (onFailure != null) {
                    onFailure.invoke(e.message ?: "Unknown error")
                } else {
                    callback?.invoke(false, e.message)
                }
            }
            
            // OkHttp runs this on its own worker thread, so callback never runs on the main
            // thread.
            override fun onResponse(call: Call, response: Response) {
                // The body is read before close below, because string() consumes it and it cannot
                // be read after closing.
                val responseBody = response.body?.string()
                
                if (response.isSuccessful) {
                    Log.d(TAG, "Log sent successfully to $url: $responseBody")
                    // A 2xx from the primary ends the chain, and the fallback is never contacted.
                    callback?.invoke(true, null)
                } else {
                    val errorMessage = "HTTP ${response.code}: $responseBody"
                    Log.e(TAG, "Failed to send log to $url. Code: ${response.code}, Body: $responseBody")
                    if (onFailure != null) {
                        onFailure.invoke(errorMessage)
                    } else {
                        callback?.invoke(false, errorMessage)
                    }
                }
                
                response.close()
            }
        })
    }
    
    /**
     * Отправить лог синхронно (блокирующий вызов)
     * 
     * @param context Контекст приложения
     * @param channel Канал лога
     * @param text Текст лога (максимум 1000 символов)
     * @param nick Ник пользователя (опционально, по умолчанию из настроек)
     * @return true если лог успешно отправлен, false в противном случае
     */
    @JvmStatic
    fun sendLogSync(
        context: Context,
        channel: String,
        text: String,
        nick: String? = null
    ): Boolean {
        // Ограничиваем длину текста до 1000 символов
        val limitedText = if (text.length > 1000) {
            text.substring(0, 1000)
        } else {
            text
        }
        
        // Получаем ник из настроек, если не передан
        val userNick = nick ?: getNicknameFromSettings(context)
        
        // Формируем данные для отправки (application/x-www-form-urlencoded)
        val formBody = FormBody.Builder()
            .add("channel", channel)
            .add("text", limitedText)
            .add("nick", userNick)
            .add("version_code", AppConfig.APP_VERSION_CODE.toString())
            .add("version_name", AppConfig.APP_VERSION_NAME)
            .build()
        
        // execute() blocks the calling thread, so this must not run on the Android main thread.
        return try {
            val request = Request.Builder()
                .url("https://cdn.logs.example/project/log/log_handler.php")
                .post(formBody)
                .addHeader("User-Agent", "GameClient-Android/1.1.2")
                .build()
            
            val response = client.newCall(request).execute()
            val success = response.isSuccessful
            
            // The primary response is closed before the fallback request, so its connection is
            // released first.
            response.close()
            
            // A non-2xx status falls through to the fallback just like a thrown exception does.
            if (!success) {
                // Если основной URL не сработал, пробуем фоллбэк
                tryFallbackUrl(formBody)
            } else {
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to send log synchronously to primary URL", e)
            // Если основной URL не сработал, пробуем фоллбэк
            tryFallbackUrl(formBody)
        }
    }
    
    /**
     * Попытка отправить лог на фоллбэк URL
     */
    private fun tryFallbackUrl(formBody: FormBody): Boolean {
        return try {
            val request = Request.Builder()
                .url("https://cdn2.logs.example/project/log/log_handler.php")
                .post(formBody)
                .addHeader("User-Agent", "GameClient-Android/1.1.2")
                .build()
            
            val response = client.newCall(request).execute()
            val success = response.isSuccessful
            
            response.close()
            
            success
        } catch (e: Exception) {
            Log.e(TAG, "Failed to send log synchronously to fallback URL", e)
            // Any exception becomes false, so sendLogSync itself never throws.
            false
        }
    }
    
    /**
     * Получить ник из настроек
     */
    private fun getNicknameFromSettings(context: Context): String {
        return try {
            // Any failure while locating or parsing the file yields an empty nick, so the "nick"
            // field is always sent.
            val gamefilesDir = context.getExternalFilesDir(null)
            val settingsFile = File(gamefilesDir, "SAMP/settings.ini")
            
            if (settingsFile.exists()) {
                val ini = Wini(settingsFile)
                // A missing [client] section or name key also gives "".
                ini.get("client", "name") ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read nickname from settings.ini", e)
            ""
        }
    }
}
