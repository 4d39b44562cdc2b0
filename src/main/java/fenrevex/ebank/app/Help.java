/*
 * Declares an empty public class with no fields or methods.
 */
package fenrevex.ebank.app;

public class Help {
}
