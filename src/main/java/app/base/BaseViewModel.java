package app.base;

import e.p.u;

/**
 * Common base for the app's view models; it adds nothing yet.
 */
public class BaseViewModel extends u {
}
