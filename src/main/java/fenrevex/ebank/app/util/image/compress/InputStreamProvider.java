/*
 * Supplies an InputStream through open, which may throw IOException, together with the path of its
 * source.
 */
package fenrevex.ebank.app.util.image.compress;

import java.io.IOException;
import java.io.InputStream;

public abstract interface InputStreamProvider
{
  public abstract InputStream open()
    throws IOException;

  public abstract String getPath();
}
