package fenrevex.ebank.app.util;

import android.support.v4.content.FileProvider;

/**
 * The provider of the authority "packageName.provider" that the bank screens hand their photo and
 * download files out with; a class of its own, as FileProvider itself is declared for another authority.
 */
public class BankFileProvider extends FileProvider {
}
