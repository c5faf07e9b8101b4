// Stand-in for the data transport's SQLite event store: only its row function and the metadata
// entry built from cursor rows.
package d3;

public final class p_2 {

    /**
     * Function applied to a query result.
     */
    public interface b_2 {
        Object a(Object obj);
    }

    /**
     * One metadata entry read from a row.
     */
    public static final class c_2 {
        public final String a;
        public final String b;
        public final Object c;

        public c_2(String a, String b, Object c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
