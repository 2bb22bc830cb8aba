/*
 * Shows the app name and, on the next line, v and the installed version name, centred in a
 * TextView that fills the screen.
 */
package com.draroro.icu.act

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.draroro.icu.R

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.app_name) + "\nv" + AppUtils.getAppVersionName()
        })
    }
}
