package g.k.a;

/**
 * Log levels, with LevelNone as the last constant.
 */
public enum a {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
