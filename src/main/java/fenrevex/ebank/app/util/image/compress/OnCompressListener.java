/*
 * Callbacks for compression: a start signal, success with the resulting File, or an error with its
 * Throwable.
 */
package fenrevex.ebank.app.util.image.compress;

import java.io.File;

public abstract interface OnCompressListener
{
  public abstract void onStart();

  public abstract void onSuccess(File file);

  public abstract void onError(Throwable e);
}
