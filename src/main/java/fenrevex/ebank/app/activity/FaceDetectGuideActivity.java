package fenrevex.ebank.app.activity;

public class FaceDetectGuideActivity {

    /** Receives the best face image the face check found (two strings, as the check hands them over). */
    public interface FaceDetectListener {
        void setBestFace(String paramString1, String paramString2);
    }
}
