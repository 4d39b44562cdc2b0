/*
 * Shared request constants: the login endpoint path and numeric request ids.
 */
package fenrevex.ebank.base.network;

public interface ConstantConfig {

    String LOGIN_URL = "ebus_DBUserSign.do";

    int LOGIN_ID = 80001;
    int ID_TAOBAO = 90001;
    int ID_PCONLINE = 90002;
    int ID_SOHU = 90000;
}
