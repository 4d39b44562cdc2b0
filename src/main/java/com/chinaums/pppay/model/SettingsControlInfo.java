/*
 * Serializable set of settings switches held as strings, plus needController, the only boolean
 * field, which defaults to false.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class SettingsControlInfo implements Serializable {

    public String bindCard;
    public String changeMedium;
    public String modPwd;
    public boolean needController;
    public String pwdLessAmt;
    public String resetPwd;
    public String settingBtn;
    public String unBindCard;
    public String unSuportOffline;
}
