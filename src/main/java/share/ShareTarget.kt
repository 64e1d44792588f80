package share

/**
 * What the share panel shares (handed to ShareMenu.share).
 */
interface ShareTarget
