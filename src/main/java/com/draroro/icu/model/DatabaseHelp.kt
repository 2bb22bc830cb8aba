/*
 * Opens the OrmLite SQLite database icu.db at version 1, creating the CacheFile table when the
 * file is first made. getHelp hands out one shared helper per application context.
 */
package com.draroro.icu.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

class DatabaseHelp private constructor(private val app: Context) : OrmLiteSqliteOpenHelper(app, "icu.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTable(connectionSource, CacheFile::class.java)
    }

    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var help: DatabaseHelp? = null

        @Synchronized
        fun getHelp(context: Context?): DatabaseHelp {
            val app = context!!.applicationContext
            // A cached helper built on another application context is replaced, and the new one is
            // kept for later calls.
            return help?.takeIf { it.app == app } ?: DatabaseHelp(app).also { help = it }
        }
    }
}
