// Stand-in for JavaMail.
package javax.mail;

public abstract class Address {
}
