package app.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Process-wide ViewModelStore, so view models kept here outlive any single screen.
 */
object AccountViewModelStore {
    val viewModelStore = ViewModelStore()
    var viewModelFactory: ViewModelProvider.AndroidViewModelFactory? = null
}
