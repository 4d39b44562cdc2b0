package fenrevex.ebank.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone/ID checks run in the bank SDK's native library, which the first commit does not hold. */
@RunWith(RobolectricTestRunner.class)
public class PatternPTest {
    @Test(expected = UnsatisfiedLinkError.class)
    public void mobileNumberCheckStopsAtTheNativeCall() {
        PatternP.isMobileNO("13800138000");
    }
}
