/*
 * Sends the trimmed feedback text through a plain-text share chooser; empty input, or spaces only,
 * just shows a toast.
 */
package com.draroro.icu.act

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.draroro.icu.R

class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            // The chooser wraps the ACTION_SEND intent, so the user picks the app that delivers
            // the text.
            if (text.isEmpty()) ToastUtils.showShort("请输入反馈内容")
            else startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "意见反馈"))
        }
    }
}
