package app.push;

import g.j.a.b.d.c.c_2;

/**
 * Shared stateless instance; there is nothing else to construct.
 */
public final class DefaultLoader implements c_2 {
    public static final DefaultLoader instance = new DefaultLoader();
}
