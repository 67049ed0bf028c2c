// The start command (see README): starts the app under Robolectric, its host, with the backend
// stand-in running, lets the main looper run, then prints what the screen shows and what the
// backend received. Not part of the test run.
package com.evnevo.games.stubs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evnevo.games.stubs.server.Backend
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(StartRun.Runner::class)
class StartRun {
    class Runner(testClass: Class<*>) : DeviceRunner(testClass) {
        companion object {
            // Robolectric's native graphics (needed for a picture) ships for x86_64 only.
            val pictures = System.getProperty("os.arch") in setOf("amd64", "x86_64")

            init {
                if (pictures) System.setProperty("robolectric.graphicsMode", "NATIVE")
            }
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("start.activity").orEmpty().ifBlank {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        }
        val intent = Intent().setClassName(app, name)
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        val end = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "5").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val activity = controller.get()
        val roots = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        println("== $name" + if (activity.isFinishing) " (finishing)" else "")
        roots.forEachIndexed { i, root ->
            println(if (i == 0) "-- screen" else "-- dialog")
            texts(root).forEach { println("   $it") }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("-- toast: $it") }
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("-- started: $it ${it.extras?.let { e -> e.keySet().associateWith { k -> e.get(k).let { v -> if (v is Array<*>) v.toList() else v } } } ?: ""}") }
        println("-- backend requests")
        Backend.requests.forEach { println("   ${it.method} https://${it.host}${it.path} ${it.body}") }
        if (Runner.pictures) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            roots.forEach { it.draw(Canvas(bitmap)) }
            val file = File("target/start-screenshot.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("-- screenshot: ${file.absolutePath}")
        } else {
            println("-- screenshot left out: Robolectric's native graphics runs on x86_64 only (this is ${System.getProperty("os.arch")})")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf("${view.javaClass.simpleName}: ${view.text}")
        else -> emptyList()
    }
}
