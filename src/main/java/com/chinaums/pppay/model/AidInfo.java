/*
 * Serializable holder of an AID with its KeyId, KeyValue, PublicKeyId and PublicKeyValue. The
 * constructor sets those five fields and leaves isDefault null until it is assigned.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class AidInfo implements Serializable {

    public String AID;
    public String KeyId;
    public String KeyValue;
    public String PublicKeyId;
    public String PublicKeyValue;
    public String isDefault;

    public AidInfo(String AID, String KeyId, String KeyValue, String PublicKeyId, String PublicKeyValue) {
        this.AID = AID;
        this.KeyId = KeyId;
        this.KeyValue = KeyValue;
        this.PublicKeyId = PublicKeyId;
        this.PublicKeyValue = PublicKeyValue;
    }
}
