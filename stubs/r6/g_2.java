// Stand-in for Crashlytics' file store: the report folders c, e and d, listing the files of a
// folder that match a filter, and joining such lists.
package r6;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class g_2 {
    public final File c;
    public final File d;
    public final File e;

    public g_2(File c, File d, File e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /**
     * The files in folder that filter accepts; none when the folder can't be listed.
     */
    public static List<File> e(File folder, FilenameFilter filter) {
        File[] files = folder.listFiles(filter);
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    /**
     * All lists joined in order.
     */
    @SafeVarargs
    public static List<File> a(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
