// Stand-in for Play services' App Set id client interface.
package w3;

public interface IdProvider {
}
