/*
 * Serializable record of a bound bank card: number, bank, phone, limit details and auto-repayment
 * settings, plus display state such as select and order. Its static deepCopy duplicates a card
 * through a serialization round trip, so the copy has its own limitDetail map rather than sharing
 * the source's.
 */
package com.chinaums.dysmk.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class BindBankCard implements Serializable {
    private static final long serialVersionUID = -5771164565290725404L;
    public HashMap<String, String> limitDetail;
    public String cardPhone;
    public String debitCreditFlag;
    public String bankName;
    public String bankCardNo;
    public String useType;
    public String settleDate;//自动还款相关
    public String payAmt;//自动还款相关
    public String isSettleDateNotice;//自动还款相关
    public String dueDate;//自动还款相关
    public String isDueDateNotice;//自动还款相关
    public String remindDay;//自动还款相关
    public String invoiceAmount;//自动还款相关
    public String discountAmt;//自动还款相关

    public int select = 0;
    public String bankCode;
    public int order;

    public String boundSource;//绑卡来源

    public int marginDay;//账单日剩余天数

    /**
     * 深度copy
     */
    public static BindBankCard deepCopy(BindBankCard obj) {
        // 将该对象序列化成流,再从流中读出,得到对象的深拷贝
        try {
            // The round trip runs in memory: bytes written through oos into bos become the input
            // read back by ois, so a null obj comes back as null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);// 将对象序列化到流
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return (BindBankCard) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
