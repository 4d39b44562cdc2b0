package com.dorsaza.openaccount.constants;

import com.dorsaza.openaccount.util.tool.ContextUtils;

/**
 * Where the sign flow keeps its files: phoneNumber is the folder (downloads are this + file
 * name); customerName, contractNo, bankCardNumber and idCardNumber are the working files deleted
 * when signing ends (idCardNumber holds the handwritten signature). intentParamsKey is the extra
 * of the PDF's address.
 */
public class AppConfig2 {
    public static final String intentParamsKey = "pdfRemoteUrl";
    public static final String phoneNumber = ContextUtils.getApplication().getFilesDir() + "/osign/";
    public static final String customerName = phoneNumber + "agreement.pdf";
    public static final String contractNo = phoneNumber + "signedAgreement.pdf";
    public static final String bankCardNumber = phoneNumber + "signNameFile.txt";
    public static final String idCardNumber = phoneNumber + "signName.png";
}
