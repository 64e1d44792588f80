/*
 * Immutable event value wrapping one FeedCellModel, compared and hashed by it.
 */
package app.feed

import app.feed2.FeedCellModel

data class FeedDeletedEvent(
    val feedCardCell: FeedCellModel
)
