/*
 * Runs a loop between the main thread and a decode thread. The constructor builds the ZXing hints,
 * starts the decode HandlerThread and issues the first frame request. Each frame is decoded on
 * that thread, and the outcome is posted back to this handler. A success goes to the activity and
 * holds the state at SUCCESS until restart_preview asks for another round, while a failure
 * requests the next frame at once. The state field keeps each round to one frame request, and
 * quitSynchronously stops both the preview and the decode thread.
 */
package com.chinaums.zxing;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.chinaums.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import fenrevex.ebank.app.R;

/**
 * Runs the scan: starts the preview, has a decode thread read each preview frame inside the
 * framing square, and hands a read code to CaptureActivity.handleDecode; otherwise asks for the
 * next frame.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW means a frame has been requested, SUCCESS that a result was handed over and no frame
     * is requested, and DONE that the handler has quit.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    /**
     * Hints are layered: baseHints are copied first, then a non-empty format list and a non-null
     * charset overwrite their keys, so the explicit arguments win over the same keys in baseHints.
     */
    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
            Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Runs on the decode thread's looper, so decode() and the reader are used off the main
        // thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // Starting in SUCCESS lets restartPreviewAndDecode pass its check and issue the first
        // frame request.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Crops to the framing rect clamped to the frame: for a 640x480 frame and a rect.left of 700,
     * left becomes 639 and w becomes max(1, 640 - 639) = 1, so the crop never leaves the data.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        Bitmap barcode = null;
        Rect rect = cameraManager.getFramingRectInPreview();
        try {
            int left = Math.max(0, Math.min(rect.left, width - 1));
            int top = Math.max(0, Math.min(rect.top, height - 1));
            int w = Math.max(1, Math.min(rect.width(), width - left));
            int h = Math.max(1, Math.min(rect.height(), height - top));
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            int[] pixels = source.renderThumbnail();
            barcode = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        } catch (ReaderException | IllegalArgumentException e) {
            // not found in this frame
        } finally {
            // Resets the reader after every frame, found or not, because decodeWithState keeps
            // state between calls.
            reader.reset();
        }
        // Both outcomes are sent to this handler, so the activity is called back on the main
        // looper.
        if (rawResult != null) {
            obtainMessage(R.id.decode_succeeded, new Object[]{rawResult, barcode}).sendToTarget();
        } else {
            obtainMessage(R.id.decode_failed).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            if (message.obj instanceof Result) {
                // a saved result handed on by the activity itself, without a frame
                activity.handleDecode((Result) message.obj, null, 1.0f);
            } else {
                Object[] decoded = (Object[]) message.obj;
                // A frame result carries the Result and its thumbnail as a two-element array, in
                // the order decode() packs them.
                activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1], 0.5f);
            }
        } else if (message.what == R.id.decode_failed) {
            // A failed frame asks for the next one straight away, so scanning loops until a code
            // is read.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    /**
     * DONE keeps restartPreviewAndDecode from requesting frames. The join waits at most 500 ms,
     * and the interrupt flag is restored if the wait is interrupted. Pending results are then
     * dropped so that none reach the activity after quitting.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * Requests a frame only from SUCCESS, and moving to PREVIEW first keeps repeated
     * restart_preview messages from stacking frame requests.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            activity.drawViewfinder();
        }
    }
}
