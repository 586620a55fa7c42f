/*
 * Builds view models reflectively and keeps one lazily created shared factory.
 */
package cn.ac.melvatec.pese.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VMFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Classes without an accessible no-argument constructor make this throw.
        return modelClass.newInstance()
    }

    companion object {
        private var sInstance: VMFactory? = null

        fun getInstance(): VMFactory {
            return sInstance ?: VMFactory().also { sInstance = it }
        }
    }
}
