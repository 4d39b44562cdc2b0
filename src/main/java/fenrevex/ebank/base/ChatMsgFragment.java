package fenrevex.ebank.base;

public class ChatMsgFragment {
}
