/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript and DOM storage
 * enabled, and closes at once when the extra is missing. Link taps stay inside the WebView. The
 * on-screen back button and the system back key both step back through its history first, and
 * finish the activity only when no history is left.
 */
package com.evnevo.games.launcher

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.evnevo.games.R

class WebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("WebViewActivity", "onCreate called")
        setContentView(R.layout.activity_webview)
        
        url = intent.getStringExtra("url")
        Log.d("WebViewActivity", "URL from intent: $url")
        
        // Returns before webView is assigned; every later use of webView in onCreate relies on
        // this early exit.
        if (url == null) {
            Log.w("WebViewActivity", "URL is null, finishing activity")
            finish()
            return
        }

        webView = findViewById(R.id.webView)
        val backButton: ImageButton = findViewById(R.id.backButton)

        // Настройки WebView
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Overview mode with a wide viewport lays pages out at their own width and zooms out
            // to fit; pinch zoom works while the on-screen zoom buttons stay hidden.
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
        }

        // Обработка переходов по ссылкам
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load each navigated URL itself instead of handing
            // it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Не открываем новые окна, обрабатываем здесь
                return false
            }
        }

        // Загрузка URL
        webView.loadUrl(url!!)

        // Кнопка назад
        backButton.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                handleBackPress()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackPress()
    }

    private fun handleBackPress() {
        if (webView.canGoBack()) {
            // Если в WebView есть история, переходим назад в WebView
            webView.goBack()
            Log.d("WebViewActivity", "WebView history: going back")
        } else {
            // Если истории нет - закрываем WebViewActivity
            Log.d("WebViewActivity", "No WebView history, finishing WebViewActivity")
            finish()
        }
    }

    override fun onDestroy() {
        // webView не создаётся, если URL не передан
        if (::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }
}
