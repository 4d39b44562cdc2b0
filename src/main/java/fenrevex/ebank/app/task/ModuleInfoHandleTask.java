package fenrevex.ebank.app.task;

public class ModuleInfoHandleTask {
}
