package com.chinaums.dysmk.viewcommand;

import android.view.View;

/** Clicks a view again (nothing when it was registered without one). */
public class ViewClickCommand implements ViewCommand {
    private final View view;

    public ViewClickCommand() {
        this(null);
    }

    public ViewClickCommand(View view) {
        this.view = view;
    }

    @Override
    public void execute() {
        if (view != null) {
            view.performClick();
        }
    }
}
