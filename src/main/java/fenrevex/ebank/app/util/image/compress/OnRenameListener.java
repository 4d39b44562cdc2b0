/*
 * Returns a replacement name string for the given file path.
 */
package fenrevex.ebank.app.util.image.compress;

public abstract interface OnRenameListener
{
  public abstract String rename(String filePath);
}
