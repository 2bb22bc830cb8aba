/*
 * OrmLite row in cache_file_info holding one cached file's path; the database assigns id.
 */
package com.draroro.icu.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "cache_file_info")
class CacheFile {
    @DatabaseField(generatedId = true)
    var id = 0

    @DatabaseField
    var path: String? = null
}
