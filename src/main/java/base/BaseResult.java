package base;

/**
 * Base of the server's result beans (VersionCheckResult). Its callers read no member of it.
 */
public class BaseResult {
}
