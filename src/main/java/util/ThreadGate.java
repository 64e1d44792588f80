package util;

/**
 * A gate the script session's loader threads pass through. ScriptSessionEngine keeps one per
 * session as its loader; nothing opens or closes it yet.
 */
public final class ThreadGate {
}
