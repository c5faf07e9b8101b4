// Stand-in for the ad SDK's initialization status: the listeners only receive it.
package l3;

public class Event {
}
