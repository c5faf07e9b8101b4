package util.callback;

/**
 * The source a Receiver.Handler is given; it carries elements of type T.
 */
public interface Source<T> {
}
