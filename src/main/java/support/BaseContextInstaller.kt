package support

import android.app.Application
import android.util.Log

/**
 * Installs the app's secondary code (multidex) once the base context is attached. The runtimes from
 * API 21 on (ART, minSdk here is 23) load every dex of the APK themselves, so there is nothing left
 * to install: the VM's multidex support is checked and logged, as MultiDex does.
 */
object BaseContextInstaller {

    @JvmStatic
    fun install(application: Application) {
        val vm = System.getProperty("java.vm.version") ?: ""
        val (major, minor) = vm.split('.').map { it.toIntOrNull() ?: 0 }.plus(listOf(0, 0))
        val builtIn = major > 2 || (major == 2 && minor >= 1)
        Log.i("BaseContextInstaller", "VM $vm: multidex ${if (builtIn) "built in" else "unsupported"} for ${application.packageName}")
    }
}
