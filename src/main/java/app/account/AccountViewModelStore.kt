package app.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Process-wide ViewModelStore, so view models kept here outlive any single screen.
 */
object AccountViewModelStore {
    val viewModelStore = ViewModelStore()
    var viewModelFactory: ViewModelProvider.AndroidViewModelFactory? = null

    /** The factory set at start, or a plain one for view models with a no-argument constructor. */
    val factory: ViewModelProvider.Factory
        get() = viewModelFactory ?: ViewModelProvider.NewInstanceFactory()
}
