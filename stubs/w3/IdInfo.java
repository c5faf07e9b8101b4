// Stand-in for Play services' App Set id info: the id.
package w3;

public class IdInfo {

    public final String id;

    public IdInfo(String id) {
        this.id = id;
    }
}
