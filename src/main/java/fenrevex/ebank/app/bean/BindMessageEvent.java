/*
 * Bundles a phone number and a password into one plain event object.
 */
package fenrevex.ebank.app.bean;

public class BindMessageEvent {
    public String phone;
    public String pwd;

    public BindMessageEvent(String phone, String pwd) {
        this.phone = phone;
        this.pwd = pwd;
    }
}
