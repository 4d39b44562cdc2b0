package com.chinaums.dysmk.unifypay;

import com.chinaums.dysmk.model.para.Parameter3;

/**
 * Settings of the UnionPay one-code (near-field) pay: merchant and terminal numbers, the payment
 * medium asked for, and the merchant's RSA signing key (PKCS#8, Base64). The merchant's values are
 * not in the tree: the key is left empty, so a sign attempt fails and the sign stays "".
 */
public class UnifyPayCons {

    public final static Parameter3<String> PARA_MID = new Parameter3<>(
            "898370000000001", "898370000000001", "898370000000001");

    public final static Parameter3<String> PARA_TID = new Parameter3<>(
            "37000001", "37000001", "37000001");

    public final static Parameter3<String> PARA_NEAR_FIELD_PAY_SPECIFIED_PAYMENT_MEDIUM = new Parameter3<>(
            "UNIONPAY", "UNIONPAY", "UNIONPAY");

    public final static Parameter3<String> PARA_NEAR_FIELD_PAY_SIGN_KEY = new Parameter3<>("", "", "");
}
