// Stand-in for the ad SDK's initialization listener.
package l3;

public interface EventListener {
    void onEvent(Event event);
}
