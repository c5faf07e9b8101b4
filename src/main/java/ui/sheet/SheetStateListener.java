/*
 * An accessibility action that, when performed, moves a bottom sheet to the state given at
 * construction and reports the action as handled.
 */
package ui.sheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateListener implements AccessibilityViewCommand {

    public final int state;
    public final BottomSheetBehavior behavior;

    /**
     * state is passed unchanged to BottomSheetBehavior.setState.
     */
    public SheetStateListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        behavior.setState(state);
        return true;
    }

}
