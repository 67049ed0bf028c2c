package com.evnevo.games

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evnevo.games.launcher.MainLauncherActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper (network answers arrive on it) until [done] holds, for at most [seconds]. */
fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    assertTrue("condition not reached in $seconds s", done())
}

fun settingsIni(context: Context) = File(context.getExternalFilesDir(null), "SAMP/settings.ini")

fun writeSettings(context: Context, text: String) =
    settingsIni(context).apply { parentFile!!.mkdirs(); writeText(text) }

fun startLauncher(): MainLauncherActivity =
    Robolectric.buildActivity(MainLauncherActivity::class.java).setup().get().also {
        shadowOf(Looper.getMainLooper()).idle()
    }

/** The texts of the views on screen under [root]. */
fun shownTexts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
    root is TextView -> listOf(root.text.toString())
    else -> emptyList()
}

fun Activity.shownTexts() = shownTexts(window.decorView)

/** The fields of a form-encoded POST body. */
fun formFields(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
    java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
}

/** Calls the private method [name] of this object, as the class itself would. */
fun Any.callPrivate(name: String, vararg args: Any?): Any? {
    val method = javaClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }
    method.isAccessible = true
    return method.invoke(this, *args)
}

fun Any.setPrivate(name: String, value: Any?) {
    javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value)
}

fun Any.getPrivate(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** Drops a singleton made in an earlier test, whose context belongs to that test's application. */
fun forgetInstance(type: Class<*>) {
    type.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
}

@Suppress("DEPRECATION")
fun dropNetwork(context: Context) {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    shadowOf(cm).setActiveNetworkInfo(null)
}

/**
 * Ends what a test leaves behind in the app's static state: open dialogs (the dialogs keep the
 * last one to close it on the next show) and FileProvider's cached roots, which point at that
 * test's files dir.
 */
fun leaveNothingBehind() {
    org.robolectric.shadows.ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    shadowOf(Looper.getMainLooper()).idle()
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}
