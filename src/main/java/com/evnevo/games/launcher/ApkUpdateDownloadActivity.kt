/*
 * Downloads an update APK from the URL passed in the launching Intent and then hands the file to
 * the system package installer. onCreate reads the URL, switches to fullscreen, binds the progress
 * views, configures PRDownloader and calls startDownload. The download callbacks either call
 * installApk on completion or call handleDownloadError on failure. handleDownloadError runs
 * startDownload again after a delay until the attempt limit is reached. Progress callbacks
 * throttle UI updates and compute an average speed from totalStartNano, which each attempt resets,
 * and onDestroy cancels the latest request through downloadId.
 */
package com.evnevo.games.launcher

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.evnevo.games.AppConfig
import com.evnevo.games.R
import com.evnevo.games.launcher.download.Http2DohClient
import com.evnevo.games.launcher.download.Http2DohOkHttpClientImpl
import com.evnevo.games.util.SendLog

import java.io.File

/**
 * Downloader Activity для скачивания APK обновления.
 * Использует PRDownloader для скачивания файлов.
 */
class ApkUpdateDownloadActivity : Activity() {

    /**
     * initializeViews fills these, and they stay null if the layout lacks an id; every write uses
     * a safe call, so a missing view just skips its update.
     */
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var percentText: TextView? = null
    private var textDownloading: TextView? = null

    private val http2DohClient = Http2DohClient()
    /**
     * Set only in onCreate from EXTRA_DOWNLOAD_URL; without that extra the activity finishes
     * before any download starts.
     */
    private var downloadUrl: String = ""

    private var DEBUG_LOGS_ENABLED: Boolean = false

    // Тайминг
    private var totalStartNano = 0L
    /**
     * Wall-clock milliseconds of the last progress refresh; because it starts at 0, the first
     * progress callback always passes the throttle.
     */
    private var lastProgressUpdate = 0L

    // Счетчик попыток повторной загрузки
    private var retryCount = 0
    /**
     * retryCount counts failures, not retries: failures one and two schedule a new attempt and the
     * third gives up, so at most three downloads are tried.
     */
    private val MAX_RETRIES = 3

    // Текущая загрузка, отменяется при закрытии Activity
    private var downloadId = 0

    companion object {
        /**
         * Callers must put the download URL under this key; onCreate reads it with getStringExtra.
         */
        const val EXTRA_DOWNLOAD_URL = "download_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pr_activity_down)

        // Запрещаем выключать экран во время загрузки APK
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Получаем URL для скачивания из Intent
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL) ?: run {
            Toast.makeText(this, "URL для загрузки не указан", Toast.LENGTH_LONG).show()
            finish()
            // Returning here stops onCreate, so no view setup or download runs after finish().
            return
        }

        setupFullscreenMode()
        initializeViews()
        setupPRDownloader()
        // The order matters: views must be bound before startDownload writes to them, and
        // PRDownloader must be initialized before download() is called.
        startDownload()
    }

    private fun setupFullscreenMode() {
        // From Android 11 the window also stops fitting system windows, so content can draw behind
        // the hidden bars; in both branches a swipe shows the bars only temporarily.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(
                WindowInsets.Type.statusBars() or
                    WindowInsets.Type.navigationBars(),
            )
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            WindowInsetsControllerCompat(window, window.decorView).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    private fun initializeViews() {
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        percentText = findViewById(R.id.percentText)
        textDownloading = findViewById(R.id.textDownloading)
    }

    private fun setupPRDownloader() {
        // Enabling the database lets PRDownloader persist download state between requests.
        val builder = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)

        // Используем DoH если включено в настройках
        if (AppConfig.FEATURE_DOH_IN_DL) {
            // When AppConfig.FEATURE_DOH_IN_DL is on, requests go through
            // Http2DohOkHttpClientImpl, which wraps http2DohClient.client; otherwise the library's
            // default client is used.
            builder.setHttpClient(Http2DohOkHttpClientImpl(http2DohClient.client))
            if (DEBUG_LOGS_ENABLED) {
                Log.d("ApkUpdateDownload", "PRDownloader настроен с Http2DohOkHttpClientImpl")
            }
        } else {
            if (DEBUG_LOGS_ENABLED) {
                Log.d("ApkUpdateDownload", "PRDownloader использует стандартный HTTP клиент")
            }
        }

        // Both timeouts are 600000 ms, which is ten minutes, so a stalled connection only turns
        // into onError after that long.
        val config = builder
            .setReadTimeout(600_000)
            .setConnectTimeout(600_000)
            .build()

        PRDownloader.initialize(applicationContext, config)
    }

    /**
     * Runs from onCreate and again on each retry: it resets the bar and the speed timer, deletes
     * any existing update.apk, and starts a fresh request whose id replaces downloadId.
     */
    private fun startDownload() {
        // Настраиваем UI
        progressBar?.isIndeterminate = false
        progressBar?.max = 100
        progressBar?.progress = 0
        textDownloading?.text = "СКАЧИВАНИЕ"

        // The APK goes into a download folder under the app's external files directory, created if
        // missing; getExternalFilesDir returns null when that storage is unavailable, and the
        // activity then finishes.
        val downloadDir = getExternalFilesDir(null)?.let { baseDir ->
            File(baseDir, "download").also { dir ->
                if (!dir.exists()) dir.mkdirs()
            }
        } ?: run {
            Toast.makeText(this, "Не удалось создать директорию для загрузки", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        val fileName = "update.apk"
        val apkFile = File(downloadDir, fileName)

        // Удаляем существующий файл если есть
        if (apkFile.exists()) {
            apkFile.delete()
        }

        Log.d("ApkUpdateDownload", "Начало загрузки APK: $downloadUrl")

        totalStartNano = System.nanoTime()

        SendLog.sendLog(this, "update_apk", "Начало загрузки обновления APK: ${apkFile.name}")

        downloadId = PRDownloader.download(
            downloadUrl,
            downloadDir.absolutePath,
            fileName,
        )
            .build()
            .setOnProgressListener { progress ->
                val now = System.currentTimeMillis()
                // Callbacks less than 200 ms after the previous refresh are dropped, which keeps
                // the main thread from being flooded.
                if (now - lastProgressUpdate > 200) { // 200ms throttle интервал
                    val current = progress.currentBytes
                    val total = progress.totalBytes
                    // A non-positive total means the length is unknown, so nothing is shown, but
                    // the throttle timestamp still advances.
                    if (total > 0) {
                        val currentMB = current / 1024.0 / 1024.0

                        // For example, 52428800 of 104857600 bytes gives 50; the bar value is also
                        // clamped to 0..100 below.
                        val percent = ((current.toDouble() / total.toDouble()) * 100).toInt()
                        // Вычисляем среднюю скорость по формуле: общий объем данных / время от начала скачивания
                        val nowNano = System.nanoTime()
                        if (totalStartNano == 0L) totalStartNano = nowNano
                        val totalElapsedSeconds = (nowNano - totalStartNano) / 1_000_000_000.0
                        // The speed is averaged over the whole attempt: 50 MB received 10 s after
                        // totalStartNano gives 5.0 MB/s, and the guard avoids dividing by zero
                        // elapsed time.
                        val averageSpeedMBs =
                            if (totalElapsedSeconds > 0) currentMB / totalElapsedSeconds else 0.0
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        val speedText = String.format(" (%.1f MB/s)", averageSpeedMBs)
                        val progressTextContent = formatSize(current, total, speedText)

                        // UI writes are posted to the main thread and skipped once the activity is
                        // finishing or destroyed, because a progress callback can arrive after the
                        // screen closes.
                        runOnUiThread {
                            // Проверяем, что Activity еще активна
                            if (!isFinishing && !isDestroyed) {
                                progressBar?.progress = percent.coerceIn(0, 100)
                                percentText?.text = percent.toString()
                                progressText?.text = progressTextContent
                            }
                        }
                    }
                    lastProgressUpdate = now
                }
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Log.d("ApkUpdateDownload", "APK успешно загружен")
                    // Clearing the counter here gives a later download in the same activity the
                    // full number of attempts.
                    retryCount = 0 // Сбрасываем счетчик при успехе
                    installApk(apkFile)
                }

                override fun onError(error: com.downloader.Error) {
                    handleDownloadError(error, downloadDir, apkFile)
                }
            })
    }

    override fun onDestroy() {
        // Cancels the request from the latest startDownload call; if onCreate returned early,
        // downloadId is still 0.
        PRDownloader.cancel(downloadId)
        super.onDestroy()
    }

    /**
     * Обрабатывает ошибки загрузки APK и автоматически повторяет загрузку.
     */
    private fun handleDownloadError(error: com.downloader.Error, downloadDir: File, apkFile: File) {
        // The counter grows before the comparison, so MAX_RETRIES caps the total number of
        // attempts, counting the first.
        retryCount++
        Log.e("ApkUpdateDownload", "Ошибка загрузки APK: ${error.responseCode} - ${error.serverErrorMessage}, попытка $retryCount")

        if (retryCount < MAX_RETRIES) {
            // Показываем сообщение о повторной попытке
            runOnUiThread {
                if (!isFinishing && !isDestroyed) {
                    progressText?.text = "Ошибка загрузки (новая попытка $retryCount/$MAX_RETRIES)"
                    // Показываем, сколько уже загружено
                    val currentSize = if (apkFile.exists()) apkFile.length() else 0L
                    // Long division rounds down, so a partial file of 5.9 MB shows as 5MB.
                    val currentSizeMB = (currentSize / 1024 / 1024)
                    progressText?.text = "Ошибка загрузки (продолжение с ${currentSizeMB}MB, попытка $retryCount/$MAX_RETRIES)"
                }
            }

            // The retry is posted on the progress bar with a 2000 ms delay, and it rechecks the
            // activity state because the user may close the screen during the wait.
            progressBar?.postDelayed({
                if (!isFinishing && !isDestroyed) {
                    startDownload()
                }
            }, 2000)
        } else {
            // Превышено количество попыток
            runOnUiThread {
                if (!isFinishing && !isDestroyed) {
                    progressText?.text = "Ошибка загрузки (превышено количество попыток)"
                    Toast.makeText(this@ApkUpdateDownloadActivity, "Не удалось загрузить обновление после $MAX_RETRIES попыток", Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
    }

    /**
     * The format is picked by size: 512 MB of 2048 MB prints "512 MB / 2.00 GB", while 1536 MB of
     * 2048 MB prints "1.50 GB / 2.00 GB"; speedText and the optional file name are appended after
     * it.
     */
    private fun formatSize(currentBytes: Long, totalBytes: Long, speedText: String, currentFileName: String = ""): String {
        val currentMB = currentBytes / 1024.0 / 1024.0
        val totalMB = totalBytes / 1024.0 / 1024.0
        val fileInfo = if (currentFileName.isNotEmpty()) " - $currentFileName" else ""

        return when {
            currentMB >= 1024 -> String.format("%.2f GB / %.2f GB%s%s", currentMB / 1024.0, totalMB / 1024.0, speedText, fileInfo)
            totalMB >= 1024 -> String.format("%.0f MB / %.2f GB%s%s", currentMB, totalMB / 1024.0, speedText, fileInfo)
            else -> String.format("%.1f MB / %.1f MB%s%s", currentMB, totalMB, speedText, fileInfo)
        }
    }

    /**
     * This is called from the completion callback; a missing file ends the screen with a toast.
     * Otherwise it shows 100 %, builds an install intent for a content URI, logs the size and
     * finishes once the installer is launched.
     */
    private fun installApk(apkFile: File) {
        if (!apkFile.exists()) {
            Log.e("ApkUpdateDownload", "APK файл не существует: ${apkFile.absolutePath}")
            runOnUiThread {
                Toast.makeText(this, "APK файл не найден", Toast.LENGTH_LONG).show()
                finish()
            }
            return
        }

        try {
            runOnUiThread {
                progressText?.text = "Завершено"
                progressBar?.progress = 100
                percentText?.text = "100"
            }

            // Создаем Intent для установки
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority is the package name plus ".provider"; getUriForFile throws when no
            // FileProvider with that authority covers the file's directory, and the catch below
            // turns that into a toast and finish().
            val uri = FileProvider.getUriForFile(
                this,
                "${packageName}.provider",
                apkFile,
            )

            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK starts the installer in its own task, and the read grant lets it open the
            // content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Отправляем лог об установке
            SendLog.sendLog(this, "install_apk", "Установка APK обновления: ${apkFile.name} (${apkFile.length() / 1024 / 1024} MB)")

            // Запускаем установку
            startActivity(intent)

            // Закрываем Activity после запуска установки
            finish()
        } catch (e: Exception) {
            Log.e("ApkUpdateDownload", "Ошибка установки APK: ${e.message}")
            runOnUiThread {
                Toast.makeText(this, "Не удалось установить обновление: ${e.message}", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }
}
