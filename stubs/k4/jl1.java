// Stand-in for an ad SDK value the requester keeps; the callers only store it.
package k4;

public interface jl1 {
}
