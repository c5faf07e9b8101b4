// Stand-in for Crashlytics' native component: the callers only hand it on.
package j6;

public interface a_2 {
}
