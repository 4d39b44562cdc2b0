/*
 * Wraps a single tab index in an event object; the index is not range-checked.
 */
package fenrevex.ebank.app.bean;

public class ChangeTabItemEvent {
    public int index;

    public ChangeTabItemEvent(int index) {
        this.index = index;
    }
}
