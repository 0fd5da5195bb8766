/*
 * Abstract base that adopts the ViewCallbacks contract while adding no members of its own.
 */
package app.base;

import callbacks.ViewCallbacks;

public abstract class BaseHandler implements ViewCallbacks {
}
