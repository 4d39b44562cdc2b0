// Stand-in for JavaMail.
package javax.mail.internet;

import javax.mail.Address;

public class InternetAddress extends Address {
    private final String address;

    public InternetAddress(String address) throws AddressException {
        if (address == null || address.indexOf('@') <= 0) {
            throw new AddressException("Illegal address: " + address);
        }
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return address;
    }
}
