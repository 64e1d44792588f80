package app.account

import app.session.ActivityTracker

/**
 * The signed-in user's id, or "" when nobody is signed in, so comparisons never meet null.
 */
val safeUserId: String
    get() = ActivityTracker.getUid() ?: ""
