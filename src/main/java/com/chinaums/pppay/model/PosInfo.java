/*
 * Serializable set of POS data: park card number and sign, amount, time, version, discount text
 * and security module number.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class PosInfo implements Serializable {

    public String parkCardNo;
    public String parkCardSign;
    public String payAmount;
    public String posCurrentTime;
    public String posVersionNum;
    public String salesDiscountInfo;
    public String securityModuleNum;
}
