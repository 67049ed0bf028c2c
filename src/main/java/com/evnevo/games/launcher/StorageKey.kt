/*
 * Keeps a device UUID, an access token and a code word in encrypted shared preferences, with a
 * volatile in-memory copy of each. The loading methods use double-checked locking on the object:
 * they read the cache without a lock, then check it again inside synchronized(this) before
 * touching storage, so concurrent first calls create or read a value once. Setters hold the same
 * lock and update storage and cache together. The getCached methods only return what an earlier
 * load or set stored there, and null otherwise.
 */
package com.evnevo.games.launcher

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.util.UUID

/**
 * StorageKey - безопасное хранение данных с использованием EncryptedSharedPreferences
 */
object StorageKey {
    private const val PREFS_NAME = "encrypted_storage"
    private const val KEY_UUID = "device_uuid"
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_CODE_WORD = "code_word"

    @Volatile
    private var cachedUUID: String? = null

    @Volatile
    private var cachedAccessToken: String? = null

    @Volatile
    private var cachedCodeWord: String? = null

    /**
     * Builds the master key and the preferences wrapper on every call. Keys are encrypted with
     * AES256-SIV and values with AES256-GCM; the file name and both schemes must stay the same for
     * existing entries to decrypt.
     */
    private fun getEncryptedSharedPreferences(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Получает UUID устройства, создавая его при первом запуске, иначе восстанавливает старый
     */
    @JvmStatic
    fun getOrCreateUUID(context: Context): String {
        cachedUUID?.let { return it }

        synchronized(this) {
            // This second check is needed because another thread may have filled the cache while
            // this one waited for the lock.
            cachedUUID?.let { return it }

            val prefs = getEncryptedSharedPreferences(context)
            val existing = prefs.getString(KEY_UUID, null)
            if (existing != null) {
                cachedUUID = existing
                return existing
            }

            val newUUID = UUID.randomUUID().toString()
            // apply() writes in the background, but the cache is set at once, so later calls in
            // this process get the same UUID even before the write finishes.
            prefs.edit().putString(KEY_UUID, newUUID).apply()
            cachedUUID = newUUID
            return newUUID
        }
    }

    /**
     * Получает UUID устройства, если существует
     */
    @JvmStatic
    fun getUUID(context: Context): String? {
        // Reads storage on every call and never fills or consults cachedUUID; it returns null
        // until getOrCreateUUID has stored a value.
        val prefs = getEncryptedSharedPreferences(context)
        return prefs.getString(KEY_UUID, null)
    }

    /**
     * Получает access_token, сохраненный ранее
     */
    @JvmStatic
    fun getOrCreateAccessToken(context: Context): String {
        cachedAccessToken?.let { return it }

        synchronized(this) {
            cachedAccessToken?.let { return it }

            val prefs = getEncryptedSharedPreferences(context)
            var token = prefs.getString(KEY_ACCESS_TOKEN, null)

            // Replaces a missing or empty token with the string "none", which is stored and
            // cached, so this method never returns null or empty.
            if (token.isNullOrEmpty()) {
                token = "none"
                prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()
            }

            cachedAccessToken = token
            return token
        }
    }

    /**
     * Сохраняет access_token
     */
    @JvmStatic
    fun setAccessToken(context: Context, token: String) {
        synchronized(this) {
            val prefs = getEncryptedSharedPreferences(context)
            prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()
            cachedAccessToken = token
        }
    }

    /**
     * Сохраняет код-слово
     */
    @JvmStatic
    fun setCodeWord(context: Context, codeWord: String) {
        synchronized(this) {
            val prefs = getEncryptedSharedPreferences(context)
            prefs.edit().putString(KEY_CODE_WORD, codeWord).apply()
            cachedCodeWord = codeWord
        }
    }

    /**
     * Получает код-слово
     */
    @JvmStatic
    fun getCodeWord(context: Context): String? {
        cachedCodeWord?.let { return it }

        synchronized(this) {
            cachedCodeWord?.let { return it }

            val prefs = getEncryptedSharedPreferences(context)
            // A missing entry is cached as null, so every call repeats the storage read until
            // setCodeWord runs.
            cachedCodeWord = prefs.getString(KEY_CODE_WORD, null)
            return cachedCodeWord
        }
    }

    // Методы для доступа к кэшированным значениям
    @JvmStatic
    fun getCachedAccessToken(): String? = cachedAccessToken

    @JvmStatic
    fun getCachedCodeWord(): String? = cachedCodeWord

    @JvmStatic
    fun getCachedUUID(): String? = cachedUUID
}
