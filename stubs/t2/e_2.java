// Stand-in for the ads SDK's marker interface that r3.c_2 implements; it has no members.
package t2;

public interface e_2 {
}
