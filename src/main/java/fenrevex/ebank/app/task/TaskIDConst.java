package fenrevex.ebank.app.task;

public interface TaskIDConst {
}
