/*
 * Fetches a JSON file list and keeps the entries whose local file length differs from the listed
 * size. It downloads those one at a time with PRDownloader, then starts SAMP and finishes.
 * onCreate configures PRDownloader, with the DNS-over-HTTPS client when that flag is set, and then
 * calls loadFileList. The Volley response handler there builds the list and calls downloadNext at
 * index 0. downloadNext starts each next file from the previous file's completion callback, so
 * only one download runs at a time. Any failure goes to showError, which ends the chain without
 * starting the game.
 */
package com.evnevo.games.launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.evnevo.games.AppConfig
import com.evnevo.games.databinding.PrActivityDownBinding
import com.evnevo.games.game.SAMP
import com.evnevo.games.launcher.download.Http2DohClient
import com.evnevo.games.launcher.download.Http2DohOkHttpClientImpl
import java.io.File

/**
 * Загрузка файлов игры: читает список файлов из AppConfig.DYNAMIC_JSON_URL_DOWNLOAD
 * ({"files":[{"path":"SAMP/...","url":"https://...","size":123}]}), скачивает по очереди
 * отсутствующие или другого размера и запускает игру.
 */
class MainDownloadFixed : Activity() {

    private lateinit var binding: PrActivityDownBinding
    /**
     * Id of the latest PRDownloader task. It stays 0 until the first download starts, and
     * onDestroy passes it to PRDownloader.cancel.
     */
    private var downloadId = 0

    private data class GameFile(val path: String, val url: String, val size: Long)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrActivityDownBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val builder = PRDownloaderConfig.newBuilder()
        if (AppConfig.FEATURE_DOH_IN_DL) {
            builder.setHttpClient(Http2DohOkHttpClientImpl(Http2DohClient().client))
        }
        /**
         * This must run before downloadNext calls PRDownloader.download, which is why loadFileList
         * is only called after it.
         */
        PRDownloader.initialize(applicationContext, builder.build())

        binding.progressBar.max = 100
        binding.textDownloading.text = "ПРОВЕРКА ФАЙЛОВ"
        loadFileList()
    }

    private fun loadFileList() {
        val request = JsonObjectRequest(Request.Method.GET, AppConfig.DYNAMIC_JSON_URL_DOWNLOAD, null,
            { response ->
                try {
                    val files = response.getJSONArray("files")
                    // getJSONObject, getString and getLong throw on a missing or wrongly typed
                    // field; the catch below turns that into an error message, and no download
                    // starts.
                    val list = (0 until files.length()).map {
                        val item = files.getJSONObject(it)
                        GameFile(item.getString("path"), item.getString("url"), item.getLong("size"))
                    }
                    val baseDir = getExternalFilesDir(null)!!
                    // A missing file has length 0, so it is fetched unless its listed size is also
                    // 0. An empty filtered list makes downloadNext start the game at once.
                    // Example: a listed size of 16 and a local file of 3 bytes means the file is
                    // downloaded again.
                    downloadNext(list.filter { File(baseDir, it.path).length() != it.size }, 0, baseDir)
                } catch (e: Exception) {
                    showError("Ошибка списка файлов: ${e.message}")
                }
            },
            { error -> showError("Не удалось получить список файлов: ${error.message ?: error.networkResponse?.statusCode}") }
        )
        Volley.newRequestQueue(this).apply {
            // Stops this one-off queue once its single request has finished, whether it succeeded
            // or failed.
            addRequestFinishedListener<Any> { stop() }
            add(request)
        }
    }

    private fun downloadNext(files: List<GameFile>, index: Int, baseDir: File) {
        // Reached after the last file's completion callback, or straight away at index 0 when
        // nothing needs downloading.
        if (index >= files.size) {
            startActivity(Intent(this, SAMP::class.java))
            finish()
            return
        }
        val file = files[index]
        val target = File(baseDir, file.path)
        // Creates the nested directories named in the listed path, such as SAMP/..., before
        // PRDownloader writes the file there.
        target.parentFile?.mkdirs()
        binding.textDownloading.text = "СКАЧИВАНИЕ ${index + 1}/${files.size}: ${file.path}"
        binding.progressBar.progress = 0
        downloadId = PRDownloader.download(file.url, target.parent!!, target.name)
            .build()
            .setOnProgressListener { progress ->
                val total = if (progress.totalBytes > 0) progress.totalBytes else file.size
                // Falls back to the listed size when the server reports no length. Example: 512 of
                // 2048 bytes gives 512*100/2048 = 25. The clamp stops a listed size that is too
                // small from showing more than 100.
                val percent = if (total > 0) (progress.currentBytes * 100 / total).toInt().coerceIn(0, 100) else 0
                binding.progressBar.progress = percent
                binding.percentText.text = percent.toString()
                binding.progressText.text = String.format("%.1f KB / %.1f KB", progress.currentBytes / 1024.0, total / 1024.0)
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // Advances the chain; the next file's setup runs inside this callback.
                    downloadNext(files, index + 1, baseDir)
                }

                override fun onError(error: com.downloader.Error) {
                    // The chain stops on this file: later files are not downloaded and the game is
                    // not started.
                    showError("Ошибка загрузки ${file.path}: ${error.responseCode} ${error.serverErrorMessage}")
                }
            })
    }

    /**
     * Only the latest task can still be running, because each earlier one had completed before the
     * next was started.
     */
    override fun onDestroy() {
        PRDownloader.cancel(downloadId)
        super.onDestroy()
    }

    private fun showError(message: String) {
        Log.e("MainDownloadFixed", message)
        binding.progressText.text = message
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
