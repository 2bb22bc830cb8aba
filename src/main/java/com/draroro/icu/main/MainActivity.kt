/*
 * Home screen whose container swaps between HotpotFragment and MineFragment through the two bottom
 * tabs.
 */
package com.draroro.icu.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.draroro.icu.R

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Each tap builds a fresh fragment and replaces the current one, resetting that page.
        fun show(fragment: Fragment) = supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        findViewById<View>(R.id.tab_home).setOnClickListener { show(HotpotFragment()) }
        findViewById<View>(R.id.tab_mine).setOnClickListener { show(MineFragment()) }
        // A restored activity keeps its restored fragment.
        if (savedInstanceState == null) show(HotpotFragment())
    }
}
