/*
 * Handler that, while paused, keeps copies of the messages its subclass chooses to store, and
 * replays them on resume. When not paused, messages go straight to processMessage. The paused flag
 * and buffer are shared under the handler's own lock.
 */
package com.chinaums.opensdk.load.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面暂停期间暂存消息, 恢复后再处理
 */
public abstract class PauseHandler extends Handler {

    private final List<Message> buffer = new ArrayList<Message>();

    private boolean paused;

    public final synchronized void resume() {
        paused = false;
        while (!buffer.isEmpty()) {
            Message msg = buffer.remove(0);
            // Replayed in arrival order, and each comes back through handleMessage.
            sendMessage(msg);
        }
    }

    public final synchronized void pause() {
        paused = true;
    }

    @Override
    public final synchronized void handleMessage(Message msg) {
        if (paused) {
            // Messages that storeMessage rejects while paused are dropped.
            if (storeMessage(msg)) {
                Message copy = new Message();
                // A copy is kept because the looper recycles the original message once
                // handleMessage returns.
                copy.copyFrom(msg);
                buffer.add(copy);
            }
        } else {
            processMessage(msg);
        }
    }

    protected abstract boolean storeMessage(Message message);

    protected abstract void processMessage(Message message);
}
