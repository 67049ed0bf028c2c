/*
 * Fetches a JSON document of social network links with Volley. It writes each enabled, non-empty
 * link into a dynamic URL field of AppConfig, tagged with tracking query parameters. getInstance
 * gives one shared instance, and loadSocialUrls queues the request. The response listener hands
 * the parsed object to parseAndUpdateUrls, which runs each link through addUtmParameters. The
 * optional callback gets true only when parsing ends without an exception.
 */
package com.evnevo.games.launcher.util

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.evnevo.games.AppConfig
import org.json.JSONObject

/**
 * Загрузчик ссылок на соцсети из внешнего JSON файла
 * и обновляет соответствующие поля в AppConfig
 */
class SocialUrlsLoader private constructor(private val context: Context) {
    
    companion object {
        private const val TAG = "SocialUrlsLoader"
        
        @Volatile
        private var INSTANCE: SocialUrlsLoader? = null

        fun getInstance(context: Context): SocialUrlsLoader {
            // Double-checked locking on the volatile field creates at most one instance. Later
            // calls with other contexts get the same object, and because it keeps the application
            // context, no activity is held.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SocialUrlsLoader(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
    
    /**
     * The queue is created on the first loadSocialUrls call and reused for every later request.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context)
    }
    
    /**
     * Добавляет UTM-метки к URL для правильной идентификации источника трафика
     * @param baseUrl Базовый URL
     * @param socialNetwork Название соцсети (vk, discord, telegram)
     * @return URL с добавленными UTM-метками
     */
    private fun addUtmParameters(baseUrl: String, socialNetwork: String): String {
        if (baseUrl.isEmpty()) return baseUrl
        
        return try {
            // Проверяем, есть ли уже UTM-метки в URL
            val hasUtmParams = baseUrl.contains("utm_source=") || baseUrl.contains("utm_medium=") || 
                baseUrl.contains("utm_campaign=") || baseUrl.contains("utm_content=")
            
            // Any one of the four keys counts, so a link that has only utm_source is returned
            // without the other three.
            if (hasUtmParams) {
                baseUrl // Если UTM-метки уже есть, возвращаем URL как есть
            } else {
                // For example, a base ending in /page gets ?utm_source=android_app... appended,
                // while one ending in /page?a=1 gets &utm_source=android_app... appended.
                val separator = if (baseUrl.contains("?")) "&" else "?"
                "$baseUrl${separator}utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=$socialNetwork"
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error adding UTM parameters to URL: $baseUrl", e)
            baseUrl // В случае ошибки возвращаем исходный URL
        }
    }
    
    /**
     * Загружает ссылки на соцсети из JSON файла и обновляет AppConfig
     * @param callback Вызывается после завершения загрузки (true - успешно, false - ошибка)
     */
    fun loadSocialUrls(callback: ((Boolean) -> Unit)? = null) {
        val jsonUrl = "https://cdn.games.example/project/social_urls.json"
        android.util.Log.d(TAG, "Loading social URLs from: $jsonUrl")
        
        val jsonRequest = JsonObjectRequest(
            Request.Method.GET,
            jsonUrl,
            null,
            { response ->
                try {
                    parseAndUpdateUrls(response)
                    android.util.Log.d(TAG, "Social URLs loaded successfully")
                    // By default, Volley delivers both listeners on the main thread, so the
                    // callback runs there.
                    callback?.invoke(true)
                } catch (e: Exception) {
                    android.util.Log.e(TAG, "Failed to parse social URLs JSON", e)
                    // A parse failure can come after some fields were already written, so false
                    // does not mean AppConfig is unchanged.
                    callback?.invoke(false)
                }
            },
            { error ->
                android.util.Log.e(TAG, "Failed to load social URLs from server", error)
                callback?.invoke(false)
            }
        )
        
        // Добавляем запрос в очередь
        requestQueue.add(jsonRequest)
    }
    
    /**
     * Парсит JSON и обновляет соответствующие поля в AppConfig
     */
    private fun parseAndUpdateUrls(json: JSONObject) {
        try {
            // A missing or non-object social_networks entry throws here; the catch below logs it
            // and rethrows it, so the listener reports false.
            val socialNetworks = json.getJSONObject("social_networks")
            
            // VK
            if (socialNetworks.has("vk")) {
                val vk = socialNetworks.getJSONObject("vk")
                // For each network, an absent key or enabled=false leaves the current AppConfig
                // value as it is rather than clearing it, and enabled defaults to true.
                val enabled = vk.optBoolean("enabled", true)
                if (enabled) {
                    // A missing url falls back to a link that already carries UTM keys, so
                    // addUtmParameters returns it unchanged; an explicit empty string is skipped
                    // by the check below.
                    val url = vk.optString("url", "https://vk.com/example_community?utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=vk")
                    if (url.isNotEmpty()) {
                        AppConfig.DYNAMIC_URL_VK = addUtmParameters(url, "vk")
                        android.util.Log.d(TAG, "VK URL updated: ${AppConfig.DYNAMIC_URL_VK}")
                    }
                }
            }
            
            // Discord
            if (socialNetworks.has("discord")) {
                val discord = socialNetworks.getJSONObject("discord")
                val enabled = discord.optBoolean("enabled", true)
                if (enabled) {
                    val url = discord.optString("url", "https://discord.gg/EXAMPLE?utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=discord")
                    if (url.isNotEmpty()) {
                        AppConfig.DYNAMIC_URL_DISCORD = addUtmParameters(url, "discord")
                        android.util.Log.d(TAG, "Discord URL updated: ${AppConfig.DYNAMIC_URL_DISCORD}")
                    }
                }
            }
            
            // Telegram
            if (socialNetworks.has("youtube")) { // В JSON ключ "youtube", но это Telegram
                // The value under this key goes into the Telegram field and is tagged with
                // telegram as utm_content.
                val telegram = socialNetworks.getJSONObject("youtube")
                val enabled = telegram.optBoolean("enabled", true)
                if (enabled) {
                    val url = telegram.optString("url", "https://t.me/example_channel?utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=telegram")
                    if (url.isNotEmpty()) {
                        AppConfig.DYNAMIC_URL_TELEGRAM = addUtmParameters(url, "telegram")
                        android.util.Log.d(TAG, "Telegram URL updated: ${AppConfig.DYNAMIC_URL_TELEGRAM}")
                    }
                }
            }
            
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error parsing social URLs JSON", e)
            throw e
        }
    }
}
