package fenrevex.ebank.app.bean;

/** EventBus message asking the named screen to close. */
public class ActivityFinishMessageEvent {
    public final String activityName;

    public ActivityFinishMessageEvent(String activityName) {
        this.activityName = activityName;
    }
}
