/*
 * Stores the arguments of an item click and replays them later through the AdapterView.
 */
package com.chinaums.dysmk.viewcommand;

import android.view.View;
import android.widget.AdapterView;

/** Clicks an item of an AdapterView again. */
public class AdapterViewClickCommand implements ViewCommand {
    private final AdapterView<?> parent;
    private final View view;
    private final int position;
    private final long id;

    public AdapterViewClickCommand(AdapterView<?> parent, View view, int position, long id) {
        this.parent = parent;
        this.view = view;
        this.position = position;
        this.id = id;
    }

    @Override
    public void execute() {
        // Calls whatever item click listener the AdapterView has at execution time, not the one it
        // had at construction.
        parent.performItemClick(view, position, id);
    }
}
