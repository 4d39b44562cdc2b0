/*
 * Replays a category click by calling the layout's listener with the category stored at
 * construction.
 */
package com.chinaums.dysmk.viewcommand;

import com.chinaums.dysmk.view.CardBagCategoryLinearLayout;

/** Clicks a card category of the card bag again. */
public class CardBagCategoryLinearLayoutClickCommand implements ViewCommand {
    private final CardBagCategoryLinearLayout layout;
    private final int category;

    public CardBagCategoryLinearLayoutClickCommand(CardBagCategoryLinearLayout layout, int category) {
        this.layout = layout;
        this.category = category;
    }

    @Override
    public void execute() {
        // The listener is looked up at execution time; if the layout has none then, nothing
        // happens.
        if (layout.getListener() != null) {
            layout.getListener().onItemClick(category);
        }
    }
}
