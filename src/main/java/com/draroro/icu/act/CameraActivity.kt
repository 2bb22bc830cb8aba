/*
 * Asks the system camera for a preview bitmap and saves it as a JPEG at quality 90 in the cache
 * directory. It then stores that path as a CacheFile row and shows the bitmap. A cancelled capture
 * gives a null bitmap and finishes the activity.
 */
package com.draroro.icu.act

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.draroro.icu.model.CacheFile
import com.draroro.icu.model.DatabaseHelp
import java.io.File

class CameraActivity : AppCompatActivity() {

    private lateinit var photo: ImageView
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap == null) finish() else keep(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ImageView(this).also { photo = it })
        // Only a fresh start launches the camera, so a recreated activity does not ask for a
        // second photo.
        if (savedInstanceState == null) takePhoto.launch(null)
    }

    private fun keep(bitmap: Bitmap) {
        val file = File(cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        DatabaseHelp.getHelp(this).getDao(CacheFile::class.java).create(CacheFile().also { it.path = file.path })
        photo.setImageBitmap(bitmap)
    }
}
