/*
 * Marker interface with no members, implemented by StateListenerList.
 */
package app.ui;

public interface StateListenerRegistry {
}
