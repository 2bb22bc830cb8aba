/*
 * Loads the URL from the data:link extra into a WebView under a top bar titled by data:title,
 * whose back button finishes the activity.
 */
package com.draroro.icu.act

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.draroro.icu.R
import com.qmuiteam.qmui.widget.QMUITopBar

class WebPage : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle(intent.getStringExtra("data:title"))
        val backButton = topBar.addLeftBackImageButton()
        backButton.setImageResource(R.drawable.back)
        backButton.setOnClickListener { finish() }
        // With no link extra onCreate returns early and the page stays blank.
        findViewById<WebView>(R.id.web).loadUrl(intent.getStringExtra("data:link") ?: return)
    }
}
