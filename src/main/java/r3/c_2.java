/*
 * Deprecated t2.e_2 type holding just one mutable map from strings to objects.
 */
package r3;

import java.util.HashMap;

@Deprecated
public final class c_2 implements t2.e_2 {

    public final HashMap<String, Object> a = new HashMap<String, Object>();
}
