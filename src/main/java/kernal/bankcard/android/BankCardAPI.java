// Stand-in for the Wintone bank-card recognition engine (a native vendor library that can't be had).
// It reads no digits: every frame is taken as a framed card (all four edges found) whose number was not
// read, so the caller goes on to its licence check and reports that result.
package kernal.bankcard.android;

public class BankCardAPI {

    public int WTInitCardKernal(String devcode, int mode) {
        return 0;
    }

    public void WTUnInitCardKernal() {
    }

    public String GetKernalVersion() {
        return "stand-in";
    }

    public void WTSetROI(int[] roi, int width, int height) {
    }

    public void SetFilterInvalidCard(int flag) {
    }

    public void SetExpiryDateFlag(int flag) {
    }

    /** Returns 1 (not recognised); edges[0..3] = 1; no characters, length 0. */
    public int RecognizeNV21(byte[] data, int width, int height, int[] edges, char[] number, int numberSize,
                             int[] length, int[] area, char[] bankName) {
        for (int i = 0; i < edges.length && i < 4; i++) {
            edges[i] = 1;
        }
        if (length != null && length.length > 0) {
            length[0] = 0;
        }
        return 1;
    }

    /** The issuer table is part of the engine: no entry for any number. */
    public String GetBankInfo(String cardNumber) {
        return "";
    }
}
