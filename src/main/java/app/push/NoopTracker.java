package app.push;

import g.j.a.b.d.c.b;

/**
 * Shared instance; the class adds no members of its own.
 */
public final class NoopTracker implements b {
    public static final NoopTracker instance = new NoopTracker();
}
