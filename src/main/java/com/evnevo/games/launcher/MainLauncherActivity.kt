/*
 * Runs the launcher UI in full-screen mode and makes the live activity reachable through a
 * companion object. It also passes a "notif_action" string extra to MainHome. onCreate builds
 * MainHome before it schedules the action. Both onCreate and onNewIntent post the action to the
 * decor view one second later, and retry once more after another second if MainHome is null.
 * Permission results go to MainHome, to the topmost MainScreen in LauncherGui.viewStack and to
 * CodeWordDialog. onDestroy tears MainHome down and clears the static instance only while that
 * instance still points to this activity.
 */
package com.evnevo.games.launcher

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.evnevo.games.R

class MainLauncherActivity : AppCompatActivity() {

    /**
     * Null before onCreate and after onDestroy. Each delayed callback reads this field when it
     * runs, not when it was posted.
     */
    private var mainHome: MainHome? = null

    companion object {
        @Volatile
        private var instance: MainLauncherActivity? = null

        /**
         * error() throws IllegalStateException when no activity has been created or the last one
         * was destroyed. Callers that cannot be sure should check isActivityInitialized first.
         */
        val launcherActivity: MainLauncherActivity
            get() = instance ?: error("MainLauncherActivity is not initialized")

        val isActivityInitialized: Boolean
            get() = instance != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_launcher)

        Log.d("MainLauncherActivity", "onCreate - action from intent: ${intent.getStringExtra("notif_action")}")

        hideNavigationButtons()
        instance = this

        // MainHome is built before handleNotificationAction, so the first delayed check normally
        // finds it non-null.
        mainHome = MainHome()
        // A recreated activity keeps its intent; its action already ran
        if (savedInstanceState == null) handleNotificationAction()
    }

    private fun handleNotificationAction() {
        val action = intent.getStringExtra("notif_action")
        Log.d("MainLauncherActivity", "handleNotificationAction called, action: '$action'")

        // A missing extra and a value made only of whitespace both end here, and nothing is posted
        // for them.
        if (action.isNullOrBlank()) {
            Log.d("MainLauncherActivity", "No action in intent (action is null or blank)")
            return
        }

        Log.d("MainLauncherActivity", "Action is not null/blank, scheduling execution")
        // The action string is captured when it is posted. It runs after 1000 ms, or after 2000 ms
        // on the retry path. If MainHome is still null after the retry, the action is logged and
        // discarded.
        window.decorView.postDelayed({
            Log.d("MainLauncherActivity", "Processing action: '$action', mainScreen: ${mainHome != null}")

            mainHome?.let {
                it.handleNotificationAction(action)
            } ?: run {
                Log.w("MainLauncherActivity", "MainScreen is null, retrying in 1 second...")
                window.decorView.postDelayed({
                    Log.d("MainLauncherActivity", "Retry: Processing action: '$action', mainScreen: ${mainHome != null}")
                    mainHome?.let { screen ->
                        screen.handleNotificationAction(action)
                    } ?: run {
                        Log.e("MainLauncherActivity", "MainScreen is still null after retry, action lost: '$action'")
                    }
                }, 1000)
            }
        }, 1000)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so later reads of intent see the new extras.
        // Unlike onCreate, there is no saved-state check here, so every delivered intent that
        // carries an action is handled.
        setIntent(intent)

        val action = intent.getStringExtra("notif_action")
        Log.d("MainLauncherActivity", "onNewIntent called, action: '$action'")

        if (!action.isNullOrBlank()) {
            Log.d("MainLauncherActivity", "Scheduling action execution from onNewIntent")
            window.decorView.postDelayed({
                Log.d("MainLauncherActivity", "Executing action from onNewIntent: '$action', mainScreen: ${mainHome != null}")

                mainHome?.let { screen ->
                    screen.handleNotificationAction(action)
                } ?: run {
                    Log.w("MainLauncherActivity", "MainScreen is null in onNewIntent, retrying...")
                    window.decorView.postDelayed({
                        mainHome?.let { screen ->
                            screen.handleNotificationAction(action)
                        } ?: run {
                            Log.e("MainLauncherActivity", "MainScreen is still null after retry in onNewIntent")
                        }
                    }, 1000)
                }
            }, 1000)
        } else {
            Log.d("MainLauncherActivity", "No action in onNewIntent (action is null or blank)")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system can bring the bars back, for example after a dialog or a swipe. Hiding them
        // again each time focus returns keeps the screen full-screen.
        if (hasFocus) {
            hideNavigationButtons()
        }
    }

    private fun hideNavigationButtons() {
        // API 30 (R) and newer use the insets controller. Older versions fall back to the
        // deprecated systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            // A swipe shows the bars only for a short time, and they then hide again on their own
            // without clearing the hidden state.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mainHome?.handlePermissionResult(requestCode, permissions, grantResults)
        // Every result goes to each handler, the game tab on screen included, whatever the
        // requestCode, so each must ignore codes it did not request.
        LauncherGui.viewStack.filterIsInstance<MainScreen>().lastOrNull()?.handlePermissionResult(requestCode, permissions, grantResults)
        CodeWordDialog.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        // MainHome is destroyed and the field is nulled before super.onDestroy. Any delayed action
        // callback that runs afterwards then sees null.
        mainHome?.destroy()
        mainHome = null
        super.onDestroy()
        // The identity check matters because a newer activity's onCreate may already have replaced
        // instance. Clearing it then would make launcherActivity throw while an activity is still
        // alive.
        if (instance === this) {
            instance = null
        }
    }


}
