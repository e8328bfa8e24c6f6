package g.k.a;

/**
 * Two ways of handling an error: discard or recover.
 */
public enum b {
    OnErrorDiscard,
    OnErrorRecover,
}
