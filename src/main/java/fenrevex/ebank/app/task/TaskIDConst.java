package fenrevex.ebank.app.task;

public interface TaskIDConst {
    int TASK_ID_7002 = 7002;
    int TASK_ID_7003 = 7003;
    int TASK_ID_7005 = 7005;
    int TASK_ID_7008 = 7008;
}
