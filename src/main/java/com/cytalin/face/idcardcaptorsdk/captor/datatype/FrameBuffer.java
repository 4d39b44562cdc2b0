package com.cytalin.face.idcardcaptorsdk.captor.datatype;

import java.util.concurrent.LinkedBlockingQueue;

/** The frames waiting for the captor thread; take() waits for the next. */
public class FrameBuffer {
    private final LinkedBlockingQueue<FrameData> frames = new LinkedBlockingQueue<>();

    public void put(FrameData frame) {
        frames.offer(frame);
    }

    public FrameData take() throws InterruptedException {
        return frames.take();
    }
}
