/*
 * Runs the launcher's splash screen. It gates start-up on a signature check, network availability
 * and a remote load configuration, then sends client info, sets up FCM, loads social URLs and
 * checks for updates. Separately, a hidden GLSurfaceView classifies the GPU by its
 * texture-compression extensions and then starts the permission step. Two flags,
 * permissionsGranted and updateCheckCompleted, join these independent paths: whichever finishes
 * last triggers navigation. Navigation is further held until the blur-out's minimum duration has
 * passed, and it forwards any notification action and message extras to MainLauncherActivity.
 */
package com.evnevo.games.launcher

import android.Manifest
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.evnevo.games.databinding.PrActivitySplashBinding
import com.evnevo.games.launcher.config.Config
import com.evnevo.games.launcher.util.FCMTokenManager
import com.evnevo.games.launcher.util.LoadConfigChecker
import com.evnevo.games.launcher.util.SharedPreferenceCore
import com.evnevo.games.launcher.util.SignatureChecker
import com.evnevo.games.launcher.util.SocialUrlsLoader
import com.evnevo.games.launcher.util.UpdateChecker
import com.evnevo.games.launcher.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.system.exitProcess

class SplashActivity : AppCompatActivity() {
    
    /**
     * Created only after the signature check passes, and used only by showNoNetworkDialog, which
     * runs after that point.
     */
    private lateinit var builder: AlertDialog.Builder
    /**
     * Requested together with request code 1. isPermissionsGranted treats the whole set as granted
     * as soon as any one entry is granted.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
    )

    private lateinit var binding: PrActivitySplashBinding
    /**
     * Set true when the blur animation ends, when the pre-Android 12 fallback timer fires, or
     * inside performAfterAnimation. Only performAfterAnimation reads it, to skip the wait.
     */
    private var canDestroy = false
    /**
     * Reference point for the minimum splash duration. It is set in onCreate and set again by
     * setupBlurAnimation once the first layout pass completes.
     */
    private var animationStartTime: Long = 0
    /**
     * Sets the blur animation length, the minimum wait and the fallback timer.
     */
    private val MIN_ANIMATION_DURATION_MS = 2000L // 2 секунды минимум
    
    // Флаги для отслеживания состояния проверок
    private var permissionsGranted = false
    /**
     * Both flags only ever go from false to true, and navigation needs both. permissionsGranted
     * becomes true even when the user denies every permission.
     */
    private var updateCheckCompleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Читаем параметры action и message из уведомления
        val notifAction = intent.getStringExtra("notif_action")
        val notifMessage = intent.getStringExtra("notif_message")
        
        Log.d("SplashActivity", "=== SplashActivity onCreate ===")
        Log.d("SplashActivity", "Action from intent: '$notifAction'")
        Log.d("SplashActivity", "Message from intent: '$notifMessage'")
        // Logs the key names of all extras on the launching intent, joined with commas, or null
        // when there are none.
        Log.d("SplashActivity", "Intent extras: ${intent.extras?.keySet()?.joinToString()}")
        
        System.out.println("SplashActivity: onCreate - action='$notifAction', message='$notifMessage'")
        
        // Loaded before the signature check's early return, so onResume, which reads prefs, never
        // touches an uninitialized lateinit.
        prefs = getSharedPreferences("com.evnevo.games", Context.MODE_PRIVATE)
        
        binding = PrActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideSystemBars()
        
        // Provisional start time; setupBlurAnimation overwrites it after layout, so the minimum
        // wait counts from when the blur actually begins.
        animationStartTime = System.currentTimeMillis()
        
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first callback, so the blur animation is set
                // up exactly once even though layout passes repeat.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setupBlurAnimation()
            }
        })
        
        // On failure, the early return leaves only the warning text visible. The builder, network
        // check, load check and GL view are all skipped, so neither flag is set and the splash
        // never navigates.
        if (!SignatureChecker.isSignatureValid(this,this.packageName)) {
            binding.launcherOrigText.text = "Вы используете не оригинальное приложение проекта!"
            binding.launcherOrigText.visibility = View.VISIBLE
            return
        }
        
        builder = AlertDialog.Builder(this)
        
        // Устанавливаем контекст перед проверками
        Config.currentContext = this
        
        // Runs before the network check, so the first-launch registration log is attempted even
        // offline.
        checkFirstLaunch()
        
        // Returning here also skips adding the GL view, so the permission path never starts. The
        // dialog's exit button is the only way out.
        if (!Util.isNetworkConnected(Config.currentContext)) {
            showNoNetworkDialog()
            return
        }
        
        // Сначала проверяем условия загрузки
        val loadConfigChecker = LoadConfigChecker.getInstance(this)
        // The result is moved onto the UI thread because both branches show dialogs or start
        // further work that touches views.
        loadConfigChecker.checkLoadConfig { loadResult: com.evnevo.games.launcher.util.LoadConfigResult ->
            runOnUiThread {
                if (loadResult.loadingDisabled) {
                    // Загрузка отключена - показываем диалог и блокируем работу
                    showLoadingDisabledDialog(loadResult)
                } else {
                    // Загрузка разрешена - продолжаем работу
                    proceedAfterLoadCheck()
                }
            }
        }
        
        // GPU detection
        val surfaceViewRenderer = object : GLSurfaceView.Renderer {
            // This runs on the GLSurfaceView render thread, not the main thread. The permission
            // step is posted to the main thread from here, so permission handling cannot begin
            // before the GL surface exists.
            override fun onSurfaceCreated(gl10: GL10, eglConfig: EGLConfig) {
                // A null extension string becomes empty, which matches no pattern and falls
                // through to ETC.
                val extensions = gl10.glGetString(GL10.GL_EXTENSIONS) ?: ""
                // Branches are tested in order, so PVRTC wins if several extensions appear. For
                // example, a string containing GL_EXT_texture_compression_s3tc but not the PVRTC
                // extension yields DXT and mGpuType 1.
                val gpuType = when {
                    extensions.contains("GL_IMG_texture_compression_pvrtc") -> {
                        mGpuType = 3
                        UpdateEnums.eGPUType.PVR
                    }
                    extensions.contains("GL_EXT_texture_compression_dxt1") ||
                    extensions.contains("GL_EXT_texture_compression_s3tc") ||
                    extensions.contains("GL_AMD_compressed_ATC_texture") -> {
                        mGpuType = 1
                        UpdateEnums.eGPUType.DXT
                    }
                    else -> {
                        mGpuType = 2
                        UpdateEnums.eGPUType.ETC
                    }
                }
                
                Log.e("flini", "GPU name: $extensions")
                Log.e("flini", "GPU type: ${gpuType.name}")
                
                // GPU detection complete, now check permissions on the main thread, where the
                // update check sets its flag and navigation runs
                runOnUiThread {
                    if (isPermissionsGranted()) {
                        proceedAfterPermissions()
                    } else {
                        ActivityCompat.requestPermissions(this@SplashActivity, permissions, 1)
                    }
                }
            }
            
            override fun onSurfaceChanged(gl10: GL10, width: Int, height: Int) {}
            
            override fun onDrawFrame(gl10: GL10) {}
        }
        
        // Initialize GLSurfaceView for GPU detection
        binding.gpu.addView(GLSurfaceView(this).apply {
            // setRenderer starts the render thread; onSurfaceCreated fires only after this view is
            // attached and its surface is created.
            setRenderer(surfaceViewRenderer)
        })
    }
    
    /**
     * Uses the is_registered key, which is separate from the firstrun key handled in onResume, in
     * the same preference file.
     */
    private fun checkFirstLaunch() {
        if (!prefs.getBoolean("is_registered", false)) {
            com.evnevo.games.util.SendLog.sendLog(this, "reg", "Первый запуск приложения - регистрация нового пользователя")
            prefs.edit().putBoolean("is_registered", true).apply()
        }
    }

    /**
     * Инициализация Firebase Cloud Messaging для получения push-уведомлений
     */
    private fun initializeFCM() {
        // Any exception is logged and swallowed, so an FCM failure never stops the splash flow. A
        // null UUID from getStoredUserId is passed on as-is.
        try {
            // Получаем UUID пользователя
            val uuid = getStoredUserId()

            // Инициализируем FCM
            val fcmManager = FCMTokenManager.getInstance(this)
            fcmManager.initialize(uuid)

            Log.d("SplashActivity", "FCM initialized")

        } catch (e: Exception) {
            Log.e("SplashActivity", "Failed to initialize FCM", e)
        }
    }

    /**
     * Получение ID пользователя
     */
    private fun getStoredUserId(): String? {
        // Returns null instead of throwing when the UUID cannot be read or created.
        return try {
            StorageKey.getOrCreateUUID(this)
        } catch (e: Exception) {
            Log.e("SplashActivity", "Failed to get UUID", e)
            null
        }
    }

    /**
     * Загрузка URL социальных сетей
     */
    private fun loadSocialUrls() {
        try {
            val socialUrlsLoader = SocialUrlsLoader.getInstance(this)
            // The callback only logs the outcome. The splash flow does not wait for it and goes
            // straight on to the update check.
            socialUrlsLoader.loadSocialUrls { success: Boolean ->
                if (success) {
                    Log.d("SplashActivity", "Social URLs loaded successfully")
                } else {
                    Log.w("SplashActivity", "Failed to load social URLs, using defaults")
                }
            }
        } catch (e: Exception) {
            Log.e("SplashActivity", "Failed to initialize social URLs loader", e)
        }
    }
    
    /**
     * Показывает диалог когда загрузка игры отключена
     * Блокирует дальнейшую работу приложения
     * 
     * Обработка действий:
     * - action=1: кнопка открывает ссылку, приложение не закрывается
     * - action=2: кнопка просто закрывает приложение
     * - action=3: при закрытии происходит переход по ссылке и закрытие приложения
     */
    private fun showLoadingDisabledDialog(loadResult: com.evnevo.games.launcher.util.LoadConfigResult) {
        // An empty text is treated like a missing one, so the dialog then shows no message body.
        val message = loadResult.text?.takeIf { it.isNotEmpty() }
        val buttonText = loadResult.buttonText ?: "Ок"
        
        // The dialog is neither cancelable nor dismissible by touching outside it. Because
        // proceedAfterLoadCheck is never called on this path, the button is the only way forward.
        val dialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .apply {
                if (message != null) {
                    setMessage(message)
                }
            }
            .setPositiveButton(buttonText) { dialogInterface, _ ->
                dialogInterface.dismiss()
                
                // Обрабатываем действие из load.config
                when (loadResult.action) {
                    // After opening the link, the activity stays open with the dialog dismissed
                    // and no further steps, so the splash remains blocked.
                    LoadConfigChecker.ACTION_OPEN_LINK -> {
                        // Открываем ссылку
                        openLink(loadResult.link)
                    }
                    LoadConfigChecker.ACTION_CLOSE -> {
                        // Просто закрываем приложение
                        finish()
                    }
                    LoadConfigChecker.ACTION_OPEN_LINK_AND_CLOSE -> {
                        // Открываем ссылку и закрываем приложение
                        openLink(loadResult.link)
                        finish()
                    }
                    else -> {
                        // По умолчанию просто закрываем приложение
                        finish()
                    }
                }
            }
            .create()
        
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }
    
    /**
     * Открывает ссылку в браузере
     */
    private fun openLink(link: String?) {
        // Null, empty or whitespace-only links are ignored silently.
        if (link.isNullOrBlank()) {
            return
        }
        
        try {
            // Если ссылка не начинается с http:// или https://, добавляем https://
            val finalLink = when {
                link.startsWith("http://") || link.startsWith("https://") -> link
                else -> "https://$link"
            }
            
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalLink))
            startActivity(intent)
            
        } catch (e: Exception) {
            // Failures such as having no app that can handle the link are only logged.
            Log.e("SplashActivity", "Failed to open link: $link", e)
        }
    }
    
    /**
     * Продолжает работу приложения после успешной проверки условий загрузки
     */
    private fun proceedAfterLoadCheck() {
        // Отправляем информацию о клиенте
        com.evnevo.games.launcher.util.ClientInfoSender.sendClientInfo(this)
        
        // Инициализируем FCM для получения push-уведомлений
        initializeFCM()
        
        // Загружаем URL социальных сетей
        loadSocialUrls()
        
        // Продолжаем с проверки обновлений
        checkForUpdates()
    }
    
    /**
     * Reached only when offline. The button turns off Crashlytics collection, then removes the
     * task and ends the process.
     */
    private fun showNoNetworkDialog() {
        builder.setMessage("Нет подключения к интернету.\nПожалуйста, выйдите, подключитесь к интернету и снова запустите лаунчер")
            .setCancelable(false)
            .setPositiveButton("Ок") { dialog, _ ->
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
                finishAndRemoveTask()
                exitProcess(0)
                dialog.dismiss()
            }
            .setNegativeButton("", null)

        val alertDialog = builder.create()
        alertDialog.setTitle("Информация")
        alertDialog.show()
    }

    /**
     * onDismiss runs after the dialog is dismissed; checkForUpdates uses it to finish the task.
     */
    private fun showErrorDialog(message: String, onDismiss: () -> Unit) {

        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Требуется обновление")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Ок") { dialog, _ ->
                dialog.dismiss()
                onDismiss()
            }
            .create()

        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled, and the flow continues whatever the grant results.
        when (requestCode) {
            1 -> {
                // Продолжаем независимо от результата запроса
                proceedAfterPermissions()
            }
        }
    }
    
    private fun proceedAfterPermissions() {
        // Marks the permission step done regardless of the outcome, then attempts navigation.
        permissionsGranted = true
        tryNavigateToMain()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied whenever focus returns, because transient bars shown by a swipe or a dialog
        // would otherwise stay visible.
        if (hasFocus) {
            hideSystemBars()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume but writes the defaults only once. commit() is synchronous, so the
        // firstrun flag is stored before the next resume can read it.
        if (prefs.getBoolean("firstrun", true)) {
            val sharedPreferenceCore = SharedPreferenceCore()
            sharedPreferenceCore.setInt(applicationContext, "FPS_LIMIT", 120)
            sharedPreferenceCore.setInt(applicationContext, "MESSAGE_COUNT", 6)
            sharedPreferenceCore.setBoolean(applicationContext, "VOICE_CHAT", false)
            sharedPreferenceCore.setBoolean(applicationContext, "MODIFIED_DATA", false)
            sharedPreferenceCore.setInt(applicationContext, "VERSION", 0)
            prefs.edit().putBoolean("firstrun", false).commit()
        }
    }

    private fun hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // API 30 and above use the insets controller; older versions fall back to the deprecated
        // immersive-sticky flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        }
    }

    /**
     * Returns true if at least one of the three permissions is already granted.
     */
    private fun isPermissionsGranted() = permissions.any {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * Each outcome either ends in completeUpdateCheck or closes the task. Closing means
     * updateCheckCompleted stays false and navigation never happens.
     */
    private fun checkForUpdates() {
        val updateChecker = UpdateChecker(this)
        
        updateChecker.checkForUpdates(object : UpdateChecker.UpdateCheckCallback {
            override fun onUpdateAvailable(updateInfo: UpdateChecker.UpdateInfo) {
                runOnUiThread {
                    // The dialog's callback decides the path: an optional update continues the
                    // flow, while a mandatory one finishes and removes the task.
                    updateChecker.showUpdateDialog(updateInfo) {
                        // Если обновление необязательное, продолжаем
                        if (!updateInfo.mandatory) {
                            completeUpdateCheck()
                        } else {
                            // Для обязательного обновления просто закрываем приложение
                            finishAndRemoveTask()
                        }
                    }
                }
            }
            
            override fun onNoUpdateAvailable() {
                completeUpdateCheck()
            }
            
            override fun onError(error: String) {
                Log.e("SplashActivity", "Update check error: $error")
                runOnUiThread {
                    // Проверяем, является ли ошибка критической (версия слишком старая)
                    val isCriticalError = error.contains("слишком старая", ignoreCase = true) || 
                                         error.contains("minimum", ignoreCase = true) ||
                                         error.contains("минимальной", ignoreCase = true)
                    
                    // An error counts as critical when its text contains any of three substrings,
                    // matched case-insensitively. An error mentioning "minimum" shows the dialog
                    // and then closes the task, whereas an unrelated message such as a timeout
                    // lets the flow continue.
                    if (isCriticalError) {
                        // Показываем диалог с ошибкой
                        showErrorDialog(error) {
                            // После нажатия "ОК" закрываем приложение
                            finishAndRemoveTask()
                        }
                    } else {
                        // При других ошибках продолжаем работу
                        completeUpdateCheck()
                    }
                }
            }
        })
    }
    
    private fun completeUpdateCheck() {
        // Marks the update step done; the permission step may still be pending, in which case
        // tryNavigateToMain does nothing yet.
        updateCheckCompleted = true
        tryNavigateToMain()
    }
    
    private fun tryNavigateToMain() {
        // Проверяем, завершены ли обе проверки
        if (permissionsGranted && updateCheckCompleted) {
            navigateToMainLauncher()
        }
    }

    private fun setupBlurAnimation() {
        // On Android 12 and above the image starts blurred and sharpens over two seconds; older
        // versions get no effect, only the timer.
        val imageView = binding.backgroundImage
        
        // Сохраняем время начала для расчета минимальной длительности
        animationStartTime = System.currentTimeMillis()
        
        // Блюр поддерживается только на Android 12+ (API 31+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Устанавливаем начальный максимальный блюр
            val initialBlurRadius = 20f
            imageView.setRenderEffect(RenderEffect.createBlurEffect(initialBlurRadius, initialBlurRadius, Shader.TileMode.CLAMP))
            
            // Анимация блюра: убираем блюр
            // Начальное значение блюра (в пикселях) - 20px (максимальный блюр)
            val startBlurRadius = 20f
            // Конечное значение блюра (убираем полностью)
            val endBlurRadius = 0f
            
            // The radius runs from 20 down to 0 over MIN_ANIMATION_DURATION_MS. With the default
            // symmetric interpolator it is about 10 at the one-second mark.
            val animation = ValueAnimator.ofFloat(startBlurRadius, endBlurRadius).apply {
                duration = MIN_ANIMATION_DURATION_MS
                
                addUpdateListener { animator ->
                    val blurRadius = animator.animatedValue as Float
                    // Near the end, the effect is cleared instead of building a tiny blur, so the
                    // image ends with no render effect at all.
                    if (blurRadius > 0.1f) {
                        // Используем setRenderEffect для изменения радиуса блюра
                        imageView.setRenderEffect(RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP))
                    } else {
                        // Убираем блюр полностью
                        imageView.setRenderEffect(null)
                    }
                }
                
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    // Completion lets performAfterAnimation skip any remaining wait.
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // Анимация завершена, устанавливаем флаг
                        canDestroy = true
                    }
                })
            }
            
            // Запускаем анимацию с небольшой задержкой
            binding.root.postDelayed({
                // The 100 ms delay means the animation ends about 2100 ms after
                // animationStartTime. performAfterAnimation measures elapsed time rather than
                // relying only on this flag.
                animation.start()
            }, 100)
        } else {
            // Для Android < 12 просто устанавливаем флаг после минимальной длительности
            binding.root.postDelayed({
                // Fallback that lets navigation through without waiting once the minimum time has
                // passed.
                canDestroy = true
            }, MIN_ANIMATION_DURATION_MS)
        }
    }
    
    /**
     * Runs action at once if the splash has already shown long enough, otherwise posts it for the
     * remainder. For example, if both checks finish 500 ms after animationStartTime, remainingTime
     * is 2000 - 500 = 1500 and the action runs 1500 ms later.
     */
    private fun performAfterAnimation(action: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - animationStartTime
        val remainingTime = MIN_ANIMATION_DURATION_MS - elapsedTime
        
        // Если анимация уже завершена (canDestroy = true) или прошло достаточно времени
        if (canDestroy || remainingTime <= 0) {
            canDestroy = true
            action()
        } else {
            // Ждем завершения минимальной длительности
                    binding.root.postDelayed({
                        canDestroy = true
                        action()
                    }, remainingTime)
        }
    }

    private fun navigateToMainLauncher() {
        performAfterAnimation {
            // Передаем action из уведомления, если есть
            val notifAction = intent.getStringExtra("notif_action")
            // The extras are read from the current intent, which onNewIntent may have replaced, so
            // a notification arriving during the splash is still forwarded.
            val notifMessage = intent.getStringExtra("notif_message")
            
            Log.d("SplashActivity", "navigateToMainLauncher - action: '$notifAction', message: '$notifMessage'")
            
            val intent = Intent()
            intent.setClassName(this, "com.evnevo.games.launcher.MainLauncherActivity")
            
            // A blank action is dropped, but a message is forwarded whenever it is non-null, even
            // if empty.
            if (!notifAction.isNullOrBlank()) {
                Log.d("SplashActivity", "Passing notification action to MainLauncherActivity: '$notifAction'")
                intent.putExtra("notif_action", notifAction)
            }
            if (notifMessage != null) {
                Log.d("SplashActivity", "Passing notification message to MainLauncherActivity: '$notifMessage'")
                intent.putExtra("notif_message", notifMessage)
            }
            
            // Флаг FLAG_ACTIVITY_SINGLE_TOP предотвратит создание новой копии,
            // если MainLauncherActivity уже открыт, и вызовет onNewIntent
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            
            Log.d("SplashActivity", "Starting MainLauncherActivity with intent extras")
            startActivity(intent)
            // Finishing right after starting removes the splash from the back stack.
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets a later navigateToMainLauncher read the new
        // notification extras.
        setIntent(intent)
        
        Log.d("SplashActivity", "=== onNewIntent called ===")
        System.out.println("SplashActivity: onNewIntent called")
        
        // Обрабатываем action из уведомления при открытии из фона
        val notifAction = intent?.getStringExtra("notif_action")
        val notifMessage = intent?.getStringExtra("notif_message")
        
        Log.d("SplashActivity", "onNewIntent - action: '$notifAction', message: '$notifMessage'")
        Log.d("SplashActivity", "onNewIntent - intent extras: ${intent?.extras?.keySet()?.joinToString()}")
        
        System.out.println("SplashActivity: onNewIntent - action='$notifAction', message='$notifMessage'")
        
        // Only a non-blank action opens the main screen here. Otherwise nothing happens and the
        // normal splash flow continues.
        if (!notifAction.isNullOrBlank()) {
            Log.d("SplashActivity", "Passing action to MainLauncherActivity: '$notifAction'")
            System.out.println("SplashActivity: Passing action to MainLauncherActivity: '$notifAction'")
            // Если приложение в фоне, запускаем MainLauncherActivity с action из уведомления
            val mainIntent = Intent(this, MainLauncherActivity::class.java).apply {
                putExtra("notif_action", notifAction)
                if (notifMessage != null) {
                    putExtra("notif_message", notifMessage)
                }
                // Clear-top together with single-top reuses an existing MainLauncherActivity and
                // removes activities above it, instead of stacking a new copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            Log.d("SplashActivity", "Starting MainLauncherActivity from onNewIntent")
            startActivity(mainIntent)
            // Не закрываем SplashActivity, так как приложение уже открыто
        } else {
            Log.d("SplashActivity", "No action in onNewIntent or action is blank")
            System.out.println("SplashActivity: No action in onNewIntent")
        }
    }

    /**
     * Initialized at the start of onCreate and shared by checkFirstLaunch and onResume.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Set on the GL render thread: 1 for DXT, 2 for ETC, 3 for PVR, and 0 until onSurfaceCreated
     * runs.
     */
    private var mGpuType: Int = 0
    
    private fun navigateToUpdate(updateMode: UpdateEnums.UpdateMode) {
        navigateToMainLauncher()
    }

}
