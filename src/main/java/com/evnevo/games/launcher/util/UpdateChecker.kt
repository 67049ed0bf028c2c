/*
 * Checks a remote JSON manifest for a newer app build and can show a dialog that leads to the
 * download. checkForUpdates starts tryUrl on the primary address. tryUrl fetches the manifest with
 * Volley, repairs the text encoding, passes the JSON to parseUpdateInfo and compares the result
 * with AppConfig.APP_VERSION_CODE before reporting through the callback. On a network-type failure
 * it retries once on the second address, and that retry also makes parsing prefer the English
 * download link. The caller then gives the UpdateInfo to showUpdateDialog, whose button either
 * opens the link in a browser or starts ApkUpdateDownloadActivity.
 */
package com.evnevo.games.launcher.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.evnevo.games.AppConfig
import com.evnevo.games.launcher.ApkUpdateDownloadActivity
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UpdateChecker(private val context: Context) {

    /**
     * Fields mirror the manifest keys; downloadUrlEn is null when its key is absent or empty, and
     * minSupportedVersion defaults to 1, so any positive current code passes that check.
     */
    data class UpdateInfo(
        val versionCode: Int,
        val versionName: String,
        val downloadUrl: String,
        val downloadUrlEn: String? = null,
        val mandatory: Boolean = false,
        val changelog: List<String> = emptyList(),
        val minSupportedVersion: Int = 1,
        val site: Boolean = false
    )

    /**
     * Volley delivers responses on the main thread by default, so these callbacks run there and
     * may touch the UI.
     */
    interface UpdateCheckCallback {
        fun onUpdateAvailable(updateInfo: UpdateInfo)
        fun onNoUpdateAvailable()
        fun onError(error: String)
    }

    /**
     * Results arrive asynchronously through the callback; the method returns as soon as the first
     * request is queued.
     */
    fun checkForUpdates(callback: UpdateCheckCallback) {
        val primaryUrl = "https://cdn.updates.example/project/apk_update.json"
        val fallbackUrl = "https://cdn2.updates.example/project/apk_update.json"
        
        // Сначала пробуем основной URL
        tryUrl(primaryUrl, fallbackUrl, callback, isFallback = false)
    }
    
    /**
     * The retry passes a null fallbackUrl, so one check makes at most two requests; isFallback
     * becomes the useEnUrl flag of parseUpdateInfo.
     */
    private fun tryUrl(url: String, fallbackUrl: String?, callback: UpdateCheckCallback, isFallback: Boolean) {
        // A new queue is built for each call and is stopped by the finished listener below, so its
        // threads do not outlive the request.
        val queue = Volley.newRequestQueue(context)

        val stringRequest = StringRequest(
            Request.Method.GET,
            url,
            { response ->
                try {
                    // Исправляем кодировку: символы ответа, прочитанные как ISO-8859-1, перекодируем как UTF-8
                    val properlyEncodedResponse = String(
                        response.toByteArray(StandardCharsets.ISO_8859_1), // Преобразуем обратно в байты
                        StandardCharsets.UTF_8 // Декодируем с правильной кодировкой
                    )

                    val json = JSONObject(properlyEncodedResponse)

                    // Парсим информацию об обновлении
                    val updateInfo = parseUpdateInfo(json, isFallback)

                    // Текущая версия приложения
                    val currentVersionCode = AppConfig.APP_VERSION_CODE

                    // Проверяем минимальную поддерживаемую версию
                    if (currentVersionCode < updateInfo.minSupportedVersion) {
                        Log.w("UpdateChecker", "Current version $currentVersionCode is below minimum supported version ${updateInfo.minSupportedVersion}")
                        // Более новая версия предлагается как обязательное обновление
                        if (updateInfo.versionCode > currentVersionCode) {
                            callback.onUpdateAvailable(updateInfo.copy(mandatory = true))
                        } else {
                            callback.onError("Ваша версия приложения слишком старая. Требуется обновление до версии ${updateInfo.versionName} или выше.")
                        }
                        // Returning here skips the ordinary comparison, so a build below the
                        // minimum never receives onNoUpdateAvailable.
                        return@StringRequest
                    }

                    // Сравниваем версии - предлагаем обновление только если версия в JSON строго больше текущей версии
                    if (updateInfo.versionCode > currentVersionCode) {
                        Log.d("UpdateChecker", "Update available: ${updateInfo.versionName} (code: ${updateInfo.versionCode})")
                        callback.onUpdateAvailable(updateInfo)
                    } else {
                        Log.d("UpdateChecker", "No update available - current version $currentVersionCode, JSON version ${updateInfo.versionCode}")
                        callback.onNoUpdateAvailable()
                    }

                } catch (e: JSONException) {
                    Log.e("UpdateChecker", "Error parsing JSON from $url: ${e.message}")
                    callback.onError("Ошибка парсинга ответа сервера: ${e.message}")
                } catch (e: Exception) {
                    Log.e("UpdateChecker", "Error processing response from $url: ${e.message}")
                    callback.onError("Ошибка при проверке обновлений: ${e.message}")
                }
            },
            { error ->
                Log.e("UpdateChecker", "Volley error from $url: ${error.message}, networkTimeMs: ${error.networkTimeMs}")

                // Проверяем, является ли ошибка таймаутом
                val isTimeoutError = error.networkTimeMs > 5000

                // Если это таймаут или сетевая ошибка, пробуем fallback URL
                if (fallbackUrl != null && isNetworkError(error)) {
                    Log.d("UpdateChecker", "Trying fallback URL: $fallbackUrl")
                    tryUrl(fallbackUrl, null, callback, isFallback = true)
                } else {
                    callback.onError(if (isTimeoutError) {
                        "Таймаут соединения с сервером обновлений"
                    } else {
                        "Ошибка сети: ${error.message}"
                    })
                }
            }
        )

        // Очередь создаётся на каждый запрос, поэтому останавливается после ответа
        queue.addRequestFinishedListener<Any> { queue.stop() }
        queue.add(stringRequest)
    }

    /**
     * The changelog may be an array of strings or a single string; any other type gives an empty
     * list.
     */
    private fun parseUpdateInfo(json: JSONObject, useEnUrl: Boolean): UpdateInfo {
        // Парсим changelog
        val changelog = mutableListOf<String>()
        if (json.has("changelog") && json.opt("changelog") is JSONArray) {
            val changelogArray = json.getJSONArray("changelog")
            for (i in 0 until changelogArray.length()) {
                val changeItem = changelogArray.getString(i)
                // Не нужно исправлять кодировку повторно, так как это уже исправлено выше
                changelog.add(changeItem)
            }
        } else if (json.has("changelog") && json.opt("changelog") is String) {
            // Если changelog - это просто строка
            val changelogStr = json.optString("changelog", "")
            // An empty string adds nothing, so the dialog then leaves out the changelog section.
            if (changelogStr.isNotEmpty()) {
                changelog.add(changelogStr)
            }
        }

        // При useEnUrl берём непустой downloadUrl_en, иначе downloadUrl
        val downloadUrl = if (useEnUrl && json.has("downloadUrl_en")) {
            val enUrl = json.optString("downloadUrl_en", "")
            Log.d("UpdateChecker", "Using downloadUrl_en: $enUrl (loaded from APK_URL_EN)")
            if (enUrl.isNotEmpty()) {
                enUrl
            } else {
                json.getString("downloadUrl")
            }
        } else {
            json.getString("downloadUrl")
        }
        
        Log.d("UpdateChecker", "Parsed downloadUrl: $downloadUrl, useEnUrl: $useEnUrl")

        return UpdateInfo(
            versionCode = json.getInt("versionCode"),
            versionName = json.getString("versionName"),
            downloadUrl = downloadUrl,
            downloadUrlEn = if (json.has("downloadUrl_en")) {
                val enUrl = json.optString("downloadUrl_en", "")
                if (enUrl.isNotEmpty()) enUrl else null
            } else {
                null
            },
            mandatory = json.optBoolean("mandatory", false),
            changelog = changelog,
            minSupportedVersion = json.optInt("minSupportedVersion", 1),
            site = json.optBoolean("site", false)
        )
    }
    
    /**
     * A missing HTTP response, which covers failed connections, DNS failures and timeouts, a time
     * over 5000 ms, or a matching error message counts as a reason to retry. The message checks
     * ignore case, and a null message matches none of them.
     */
    private fun isNetworkError(error: com.android.volley.VolleyError): Boolean {
        return error.networkResponse == null || 
               (error.networkTimeMs > 5000) ||
               error.message?.contains("timeout", ignoreCase = true) == true ||
               error.message?.contains("Unable to resolve host", ignoreCase = true) == true ||
               error.message?.contains("Connection refused", ignoreCase = true) == true
    }

    /**
     * Compares dotted version names part by part, padding the shorter one with zeros and reading
     * non-numeric parts as 0. "1.2" vs "1.2.0" gives 0, "1.10" vs "1.9" gives 1, and "2.x" vs
     * "2.0" gives 0.
     */
    private fun compareVersionNames(version1: String, version2: String): Int {
        // Простое сравнение версий в формате major.minor.patch
        val v1Parts = version1.split(".").map { it.toIntOrNull() ?: 0 }
        val v2Parts = version2.split(".").map { it.toIntOrNull() ?: 0 }

        for (i in 0 until maxOf(v1Parts.size, v2Parts.size)) {
            val v1Part = if (i < v1Parts.size) v1Parts[i] else 0
            val v2Part = if (i < v2Parts.size) v2Parts[i] else 0

            when {
                v1Part > v2Part -> return 1
                v1Part < v2Part -> return -1
            }
        }

        return 0
    }

    /**
     * A mandatory update has no "Позже" button, cannot be cancelled with back, and calls onDismiss
     * after "Обновить". An optional one calls onDismiss only from "Позже" or back, not after
     * "Обновить".
     */
    fun showUpdateDialog(updateInfo: UpdateInfo, onDismiss: () -> Unit) {
        val message = buildString {
            append("Доступно обновление до версии ${updateInfo.versionName}\n\n")

            if (updateInfo.changelog.isNotEmpty()) {
                append("Что нового:\n")
                updateInfo.changelog.forEachIndexed { index, change ->
                    // Выводим как есть, так как кодировка уже исправлена при парсинге JSON
                    append("- $change")
                    // The newline goes only between entries, so the "\n\n" below leaves exactly
                    // one blank line before the mandatory note.
                    if (index < updateInfo.changelog.size - 1) {
                        append("\n")
                    }
                }
                append("\n\n")
            }

            if (updateInfo.mandatory) {
                append("Это обязательное обновление.")
            }
        }

        val builder = AlertDialog.Builder(context)
            .setTitle("Обновление доступно")
            .setMessage(message)
            .setCancelable(!updateInfo.mandatory)

        if (!updateInfo.mandatory) {
            builder.setNegativeButton("Позже") { dialog, _ ->
                dialog.dismiss()
                onDismiss()
            }
            // Back closes the optional dialog, which goes on as "Позже" does.
            builder.setOnCancelListener { onDismiss() }
        }

        builder.setPositiveButton("Обновить") { dialog, _ ->
            dialog.dismiss()

            // When site is true, the link goes to a browser; otherwise the in-app download path
            // runs, and that path needs a non-empty URL.
            if (updateInfo.site) {
                // Вариант 1: просто открываем ссылку
                openDownloadUrl(updateInfo.downloadUrl)
            } else {
                // Вариант 2: запускаем загрузку и установку APK
                if (updateInfo.downloadUrl.isNotEmpty()) {
                    downloadAndInstallApk(updateInfo.downloadUrl)
                } else {
                    Log.e("UpdateChecker", "Download URL is empty!")
                    AlertDialog.Builder(context)
                        .setTitle("Ошибка")
                        .setMessage("URL для загрузки не указан")
                        .setPositiveButton("Ок", null)
                        .show()
                }
            }

            if (updateInfo.mandatory) {
                onDismiss()
            }
        }

        val dialog = builder.create()
        // Even the optional dialog ignores taps outside it; only back or a button closes it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun openDownloadUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Failures, such as no app being able to handle the link, are only logged and the user
            // sees nothing.
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("UpdateChecker", "Error opening download URL: ${e.message}")
        }
    }

    private fun downloadAndInstallApk(downloadUrl: String) {
        try {
            Log.d("UpdateChecker", "Starting download with URL: $downloadUrl")
            
            // Запускаем Activity, которая скачает APK при открытии
            val downloadIntent = Intent(context, ApkUpdateDownloadActivity::class.java).apply {
                putExtra(ApkUpdateDownloadActivity.EXTRA_DOWNLOAD_URL, downloadUrl)
                // This flag is needed when context is not an Activity, because starting an
                // activity from such a context without a new task can throw.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(downloadIntent)
        } catch (e: Exception) {
            Log.e("UpdateChecker", "Error starting ApkUpdateDownloadActivity: ${e.message}", e)
            
            AlertDialog.Builder(context)
                .setTitle("Ошибка")
                .setMessage("Не удалось начать загрузку обновления: ${e.message}")
                .setPositiveButton("Ок", null)
                .show()
        }
    }
}
