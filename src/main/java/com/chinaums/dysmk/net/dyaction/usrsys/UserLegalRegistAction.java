/*
 * Reuses both nested classes of UserRegistAction. The Response inherits that class's getDataObj,
 * so a legal registration answer is read from the same dyUserInfo and dyAccountInfo keys. The
 * Request keeps every personal field and adds enterpName, creditCode and enterType.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

/**
 * 法人注册
 * /gateway/user/dyLegalRegister
 */
public class UserLegalRegistAction {

    public static class Response extends UserRegistAction.Response {
    }

    /**
     * The personal registration's body with the enterprise's name, credit code and type.
     */
    public static class Request extends UserRegistAction.Request {

        private String enterpName;
        private String creditCode;
        private String enterType;

        public String getEnterpName() {
            return enterpName;
        }

        public void setEnterpName(String enterpName) {
            this.enterpName = enterpName;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getEnterType() {
            return enterType;
        }

        public void setEnterType(String enterType) {
            this.enterType = enterType;
        }

        @Override
        protected String getActCode() {
            // Only the path differs from personal registration; every inherited field is still
            // sent in the body.
            return "/gateway/user/dyLegalRegister";
        }
    }
}
