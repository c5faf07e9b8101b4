// Stand-in for an ad SDK source the requester keeps; the callers only store it.
package k4;

public interface b7_2 {
}
