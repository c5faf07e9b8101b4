// Stand-in for Firebase installations' persisted installation: the entry kept in a properties
// file, read back as NOT_GENERATED while the file does not exist.
package f7;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class InstallationStore {

    /**
     * There are two statuses only, where Firebase also has ATTEMPT_MIGRATION, REGISTERED and
     * REGISTER_ERROR.
     */
    public enum Status { NOT_GENERATED, UNREGISTERED }

    public final File file;

    public InstallationStore(File file) {
        this.file = file;
    }

    public InstallationEntry read() {
        Properties properties = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                // An unreadable file throws here, while Firebase's store reads such a file as
                // empty.
                throw new IllegalStateException(e);
            }
        }
        return new InstallationEntryImpl(properties.getProperty("id"),
                Status.valueOf(properties.getProperty("status", Status.NOT_GENERATED.name())));
    }

    public void save(InstallationEntry entry) {
        InstallationEntryImpl impl = (InstallationEntryImpl) entry;
        Properties properties = new Properties();
        properties.setProperty("id", impl.id);
        properties.setProperty("status", impl.status.name());
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
