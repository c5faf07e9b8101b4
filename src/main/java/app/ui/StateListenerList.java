/*
 * Registry that keeps its listeners in a mutable, untyped list.
 */
package app.ui;

import java.util.ArrayList;

public class StateListenerList implements StateListenerRegistry {

    public ArrayList<Object> listeners = new ArrayList<>();
}
