/*
 * Serializable holder of a paySn and payToken with the token's end date and invalid time.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class PayOnlineTokenInfo implements Serializable {

    public String paySn;
    public String payToken;
    public String payTokenEndDate;
    public String payTokenInvalidTime;

    /**
     * Sets all four fields to null so the holder can take a new token.
     */
    public void clear() {
        paySn = null;
        payToken = null;
        payTokenEndDate = null;
        payTokenInvalidTime = null;
    }
}
