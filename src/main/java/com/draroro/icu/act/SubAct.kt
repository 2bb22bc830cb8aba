/*
 * Hosts a PaperCateFragment full-screen, passing the intent's video_type extra, default 1, as its
 * img_type argument.
 */
package com.draroro.icu.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.draroro.icu.main.PaperCateFragment

class SubAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore the fragment manager re-adds the old fragment, so adding one here would
        // duplicate it.
        if (savedInstanceState != null) return
        val fragment = PaperCateFragment()
        fragment.arguments = Bundle().apply { putInt("img_type", intent.getIntExtra("video_type", 1)) }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
