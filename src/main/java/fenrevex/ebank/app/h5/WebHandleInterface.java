/*
 * Contract for hosting a web module page: opening it, downloading, unzipping and deleting its web
 * zip, setting titles, and showing the progress dialog.
 */
package fenrevex.ebank.app.h5;

import android.app.Activity;

public interface WebHandleInterface {

    void webSkip();

    void downWebZip();

    void deleteWebZip();

    void dismissProgressDialog();

    void loadDownH5();

    void unZipWeb();

    void setTitleText(int resid);

    void setTitleText(String title);

    void setSubModuleId(String mudId, String submudId);

    Activity getActivity();

    void showProgressDialog();

    String getSubModuleId();

}
