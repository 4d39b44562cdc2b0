package fenrevex.ebank.app.jsbridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 OCR call: the handler's dispatch is a body of the absent native library, so the call stops there. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLibHandlerTest {

    @Test(expected = UnsatisfiedLinkError.class)
    public void h5OcrCallStopsAtTheNativeDispatch() throws Exception {
        new ThirdLibHandler().handle(new JSONObject().put("type", "2"), data -> { });
    }
}
