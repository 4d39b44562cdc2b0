package fenrevex.ebank.base;

public class ChatMsgActivity {
}
