/*
 * Requests permissions via the activity result registry under a fixed key; the library uses a
 * headless fragment instead.
 */
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable

/** Stands in for the RxPermissions library (not on Maven Central): request() only. */
class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { activity.checkSelfPermission(it) == PERMISSION_GRANTED }) return Observable.just(true)
        return Observable.create { emitter ->
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = activity.activityResultRegistry.register("rxpermissions", ActivityResultContracts.RequestMultiplePermissions()) {
                launcher.unregister()
                emitter.onNext(!it.containsValue(false))
                emitter.onComplete()
            }
            launcher.launch(arrayOf(*permissions))
        }
    }
}
