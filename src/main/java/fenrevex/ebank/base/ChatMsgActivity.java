package fenrevex.ebank.base;

/** The chat screen of the standalone bank app: its messages are dropped when it closes. */
public class ChatMsgActivity extends BaseActivity {
    public void clearChatData() {
        ChatMsgFragment.clear(this);
    }
}
