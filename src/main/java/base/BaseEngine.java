package base;

/**
 * Base type of the app's engines: ScriptSessionEngine extends it.
 */
public abstract class BaseEngine {
}
