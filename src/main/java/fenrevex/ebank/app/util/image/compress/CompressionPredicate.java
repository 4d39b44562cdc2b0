/*
 * Yes-or-no test on a file path, returning a boolean for the compression code.
 */
package fenrevex.ebank.app.util.image.compress;

public interface CompressionPredicate {
    boolean apply(String path);
}
