/*
 * Serializable pairing of a card number with a discount amount.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class SalesInfoForQuickPayItem implements Serializable {

    public String cardNo;
    public String discountAmt;
}
