/*
 * Wraps one message string in an event object; any value, including null, is kept.
 */
package fenrevex.ebank.app.bean;

public class FaceRecognitionSetMsgEvent {
    public String msg;

    public FaceRecognitionSetMsgEvent(String msg) {
        this.msg = msg;
    }
}
