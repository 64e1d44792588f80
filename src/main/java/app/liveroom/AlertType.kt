/*
 * Four alert kinds; the caller picks one when it builds the dialog.
 */
package app.liveroom

/** What a [VisitorAlertDialog] tells the user about another user. */
enum class AlertType {
    NOT_IN_OWN_ROOM,
    NEED_HOST_APPROVAL,
    INVITED_WHILE_BUSY,
    JOINT_REQUEST
}
