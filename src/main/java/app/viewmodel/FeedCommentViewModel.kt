package app.viewmodel

import com.pelrotia.framework.domain.FeedComment

/**
 * The comment a comment cell shows, as its dialogs and listeners read it.
 */
class FeedCommentViewModel(@JvmField val feedComment: FeedComment)
