package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import command.ViewCommand;

/**
 * Command that passes the stored state to the stored behavior each time it runs, and always
 * reports success.
 */
public class SheetStateListener implements ViewCommand {

    public final int state;
    public final BottomSheetBehavior behavior;

    public SheetStateListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View child, ViewCommand.Arguments arguments) {
        behavior.A(state);
        return true;
    }

}
