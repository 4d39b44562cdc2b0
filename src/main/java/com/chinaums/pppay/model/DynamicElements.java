package com.chinaums.pppay.model;

import java.io.Serializable;

/**
 * The verification elements a card needs when it is bound: "1" required, "0" optional.
 */
public class DynamicElements implements Serializable {
    public String certNo;
    public String bankCardPin;
    public String cvn2;
    public String cardExpire;
    public String cardPhone;
}
