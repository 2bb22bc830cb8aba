package com.draroro.icu.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.draroro.icu.R

/** Launcher: a bottom bar switches the container between home and profile; opens on home. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val home = findViewById<View>(R.id.tab_home)
        val mine = findViewById<View>(R.id.tab_mine)
        fun show(fragment: Fragment) {
            home.isSelected = fragment is HotpotFragment
            mine.isSelected = !home.isSelected
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
        home.setOnClickListener { show(HotpotFragment()) }
        mine.setOnClickListener { show(MineFragment()) }
        show(HotpotFragment())
    }
}
