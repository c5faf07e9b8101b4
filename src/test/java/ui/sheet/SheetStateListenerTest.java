/*
 * Builds a BottomSheetBehavior attached to no view, runs the command's perform with a new view,
 * and reads the sheet's state back.
 */
package ui.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Performing the command sets the bottom sheet's state.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetStateListenerTest {

    @Test
    public void setsStateWhenPerformed() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        SheetStateListener command = new SheetStateListener(behavior, BottomSheetBehavior.STATE_EXPANDED);

        // Here null stands for no command arguments, and perform reports that it handled the
        // command.
        assertTrue(command.perform(new View(RuntimeEnvironment.getApplication()), null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }
}
