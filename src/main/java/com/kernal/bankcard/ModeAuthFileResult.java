// Stand-in for the Wintone project-licence record (vendor SDK). No project mode is ever set and every
// project check refuses; no key is made or accepted.
package com.kernal.bankcard;

public class ModeAuthFileResult {

    /** The licence check's "project key invalid" code, the one its callers test for. */
    private static final int KEY_INVALID = -10601;

    public String[] prjmode_closingdate = {""};
    public String[] prjmode_app_name = {""};
    public String[] prjmode_company_name = {""};
    public String[] prjmode_packagename = {""};
    public String[] prjmode_version = {""};
    public String devcode = "";
    public String ExpiratioTime = "";

    public boolean isCheckPRJMode(String projectType) {
        return false;
    }

    public boolean isCheckDevType(String projectType) {
        return false;
    }

    public int isAllowDevTypeAndDevCode(String projectType, String devcode) {
        return KEY_INVALID;
    }

    public int isCheckPRJOK(String projectType, String devcode, String packageName, String appName,
                            String companyName) {
        return KEY_INVALID;
    }

    public int mathRandom() {
        return 0;
    }
}
