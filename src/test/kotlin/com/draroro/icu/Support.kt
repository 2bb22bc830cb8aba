package com.draroro.icu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.draroro.icu.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

inline fun <reified T : Activity> start(intent: Intent): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }

/** Taps [id] and returns the intent of the activity that the tap started. */
fun Activity.open(id: Int): Intent = tap(id).let { shadowOf(this).nextStartedActivity }

/** This view and all views inside it. */
fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: listOf())
