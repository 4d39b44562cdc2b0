/*
 * Serializable bank entry: code, name, card type, index and support flag, all stored as strings.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class BankInfo implements Serializable {

    public String bankCode;
    public String bankName;
    public String cardType;
    public String indexNum;
    public String supported;
}
