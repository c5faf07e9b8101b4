// Stand-in for Firebase installations' persisted entry: an id and a registration status.
package f7;

public interface InstallationEntry {

    /** True while no id has been generated for this installation. */
    boolean isNotGenerated();

    Object toBuilder();
}
