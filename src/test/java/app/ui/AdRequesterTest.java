/*
 * Checks AdRequester's error reporting and its load path through an adapter, using hand-built k4
 * objects. The posted list collects every ap0 the requester posts, so the tests can count and
 * inspect them.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.RemoteException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import k4.ap0;
import k4.gi;
import k4.kp0;
import k4.rl;
import k4.xu;
import k4.xw0;
import k4.yf0;
import k4.zo0;

/**
 * AdRequester's ad side.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequesterTest {

    @After
    public void clearFlags() {
        // The flag map on gi.d.c is static and lasts from one test to the next, so it is cleared
        // after each one.
        gi.d.c.values.clear();
    }

    @Test
    public void postsErrorsUntilFirstFailure() {
        List<ap0> posted = new ArrayList<>();
        AdRequester requester = new AdRequester(new kp0(), new zo0("banner"), posted::add);

        requester.reportError(3);
        // The rl.g3.a flag is set after the first error and before the failures are reported.
        gi.d.c.values.put(rl.g3.a, true);
        requester.reportFailure(2, null);
        requester.reportFailure(1, "late");
        requester.reportError(0);

        // Four reports give two posts: error 3 and failure 2 are posted, while failure 1 and error
        // 0, which come after the first failure, are dropped.
        assertEquals(2, posted.size());
        // In the first post field a is 1, and it carries code 3 with the text kp0.c builds from
        // the unit name "banner" and that code. In the failure post field a is 3.
        assertEquals(1, posted.get(0).a);
        assertEquals(3, posted.get(0).b.a);
        assertEquals(kp0.c("banner", 3), posted.get(0).b.b);
        assertEquals(3, posted.get(1).a);
        assertEquals(kp0.c("banner", 2), posted.get(1).b.b);
    }

    @Test
    public void loadsThroughAdapterAndThrowsOnFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // C3 passes only when the wrapped object holds the test context, and X1 always throws
        // RemoteException.
        xu adapter = new xu() {
            @Override
            public boolean C3(i4.b_2<?> wrapped) {
                return wrapped.a == context;
            }

            @Override
            public boolean X1(i4.b_2<?> wrapped) throws RemoteException {
                throw new RemoteException("gone");
            }
        };

        // With the third argument true, loading with the context succeeds. A null context makes C3
        // false, and the load throws yf0 with no cause.
        new AdRequester(new xw0(), adapter, true).j(false, context);
        try {
            new AdRequester(new xw0(), adapter, true).j(false, null);
            fail();
        } catch (yf0 e) {
            assertNull(e.getCause());
        }
        try {
            // With false the load reaches X1, and its RemoteException comes back as the cause of
            // yf0.
            new AdRequester(new xw0(), adapter, false).j(false, context);
            fail();
        } catch (yf0 e) {
            assertTrue(e.getCause() instanceof RemoteException);
        }
    }
}
