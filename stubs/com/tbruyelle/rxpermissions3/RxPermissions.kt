package com.tbruyelle.rxpermissions3

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable

/** Stands in for the RxPermissions library (not on Maven Central): request() only, through the activity's result registry. */
class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> {
        // An empty permission list emits true here, whereas RxPermissions throws
        // IllegalArgumentException for it.
        if (permissions.all { activity.checkSelfPermission(it) == 0 }) return Observable.just(true)
        return Observable.create { emitter ->
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = activity.activityResultRegistry.register("rxpermissions", ActivityResultContracts.RequestMultiplePermissions()) {
                launcher.unregister()
                emitter.onNext(it.values.all { granted -> granted })
                emitter.onComplete()
            }
            launcher.launch(arrayOf(*permissions))
        }
    }
}
