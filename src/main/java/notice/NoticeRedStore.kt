/*
 * Process-wide cache of the latest counter, the per-tab shown flags and the update time in
 * milliseconds.
 */
package notice

import com.pelrotia.framework.domain.NoticeRedCounter

object NoticeRedStore {
    var latestCounter: NoticeRedCounter? = null

    var feedShown: Boolean = false

    var neighborShown: Boolean = false

    var momentShown: Boolean = false

    var lastUpdateTime: Long = 0
}
