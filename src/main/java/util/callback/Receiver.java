/*
 * Declares a generic Handler callback that is delivered a Source of T.
 */
package util.callback;

public interface Receiver<T> {

    interface Handler<T> {
        void deliver(Source<T> arguments);
    }

}
