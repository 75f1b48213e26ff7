/*
 * Base fragment that calls its hosting BaseActivity for permission checks and toasts, and empties
 * its view cache in onDestroyView.
 */
package app.base.ui

import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Throws if the fragment is detached or its host is not a BaseActivity.
     */
    fun hasPermissions(): Boolean {
        return (activity!! as BaseActivity).hasStoragePermissions()
    }

    /**
     * Null messages and any exception are silently ignored.
     */
    fun showToastSafely(message: String?) {
        try {
            activity
            message?.let { (activity as BaseActivity?)!!.showToast(it) }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }
}
