/*
 * Keeps the app's settings in one singleton: compile-time feature flags, endpoint URLs for logs,
 * server lists, downloads, updates and social links, a size limit and version info. The
 * `DYNAMIC_*` properties are assignable, and each starts out equal to one of the constants. Code
 * can therefore swap those URLs at runtime while the constants keep the built-in defaults.
 * `@JvmStatic` and `@JvmField` let Java callers reach these members as statics on `AppConfig`.
 */
package com.evnevo.games

/**
 * Центральная конфигурация приложения
 */
object AppConfig {

    @JvmStatic
    var FEATURE_DOH_IN_DL = false

    // --- Фичи ---
    const val FEATURE_SEND_PLAYER_CONNECTION_DATA = true
    const val FEATURE_SOCIAL_AUTH_ENABLED = false

    // --- URL'ы и конфиг ---
    const val INFO_LOG_URL = "https://cdn.game.example/project/log/info.php"
    const val DONATE_URL_PAY = "https://pay.shop.example/donate"
    /**
     * The RU and EN log endpoints share the same path and differ only in host.
     */
    const val APP_LOG_RU = "https://cdn.game.example/project/log/log_handler.php"
    const val APP_LOG_EN = "https://cdn2.game.example/project/log/log_handler.php"

    // --- URL'ы для скачивания приложения и дополнительных данных ---
    const val SERVERS_JSON_URL = "https://cdn.game.example/api/servers.json"
    const val DOWNLOAD_JSON_URL = "https://cdn.game.example/project/download.json"

    /**
     * The UTM query parameters tag each social link with its source, medium, campaign and network.
     */
    const val URL_DISCORD = "https://discord.gg/exampleInvite?utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=discord"
    const val URL_TELEGRAM = "https://t.me/example_channel?utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=telegram"
    const val URL_VK = "https://vk.com/example_group?utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=vk"
    const val URL_DONATE = "https://donate.project.example/donate"
    const val APK_URL = "https://cdn.game.example/project/apk_update.json"
    /**
     * The EN update manifest has the same path as `APK_URL`, served from the second host.
     */
    const val APK_URL_EN = "https://cdn2.game.example/project/apk_update.json"
    const val SOCIAL_URLS_JSON_URL = "https://cdn.game.example/project/social_urls.json"

    // --- Временные переменные ---
    @JvmStatic
    var DYNAMIC_URL_VK: String = URL_VK
    /**
     * Each dynamic social URL starts as its constant counterpart until something assigns a new
     * value.
     */
    @JvmStatic
    var DYNAMIC_URL_DONATE: String = URL_DONATE
    @JvmStatic
    var DYNAMIC_URL_DISCORD = URL_DISCORD
    @JvmStatic
    var DYNAMIC_URL_TELEGRAM: String = URL_TELEGRAM

    // --- Размер ---
    const val SIZE_LIMIT_BYTES: Long = 1992294400L

    // --- Тест ---
    const val TEST_SERVER = false

    // --- OTHER ---
    const val API_BASE_URL = "https://api2.backend.example/"
    const val FCM_API_BASE_URL = "https://fcm.game.example/"
    
    // --- Настройки приложения ---
    @JvmField val APP_DOWNLOAD = true
    @JvmField val APP_VERSION_CODE = 6
    const val APP_VERSION_NAME = "1.1.2"
    
    // --- URL'ы для скачивания и обновления ассетов ---
    const val LOAD_JSON_URL = "https://cdn.game.example/project/load.json"
    /**
     * A mirror of `LOAD_JSON_URL` on another host, with the same path.
     */
    const val LOAD_JSON_URL_FALLBACK = "https://mirror.game.example/project/load.json"
    const val JSON_URL_DOWNLOAD = "https://cdn.game.example/cache/map222.json"
    
    /**
     * Starts equal to `JSON_URL_DOWNLOAD` and can be reassigned at runtime.
     */
    @JvmStatic
    var DYNAMIC_JSON_URL_DOWNLOAD: String = JSON_URL_DOWNLOAD
}
