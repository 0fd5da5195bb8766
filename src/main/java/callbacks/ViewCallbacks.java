package callbacks;

/** The type BaseHandler implements; it declares nothing. */
public interface ViewCallbacks {}
