/*
 * Data for one settings row; only state is mutable, defaulting to null.
 */
package app.notify.ui

class SettingItem(
        val type: Int,
        val title: String,
        val subtitle: String? = null,
        var state: Boolean? = null,
        val id: Int = 0)
