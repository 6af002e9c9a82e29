/*
 * Gives one store per process that reads the saved account and options from private shared
 * preferences, each read under the store's lock.
 */
package app.dalnobex

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** The saved sign-in store: one per application, its entries kept in shared preferences. */
class ProfileInstallerStore private constructor(context: Context) {
  /**
   * Public, so other code can take the same lock that the loads take.
   */
  @JvmField val lock = ReentrantLock()
  @JvmField val preferences: SharedPreferences = context.getSharedPreferences("sign_in_store", Context.MODE_PRIVATE)

  fun loadSavedAccount(): String? = lock.withLock { preferences.getString("account", null) }

  fun loadSavedOptions(): String? = lock.withLock { preferences.getString("options", null) }

  companion object {
    private var store: ProfileInstallerStore? = null

    /**
     * Synchronized, so concurrent first calls build only one store; contexts passed in later calls
     * are ignored.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): ProfileInstallerStore =
        store ?: ProfileInstallerStore(context.applicationContext).also { store = it }
  }
}
