/*
 * Wraps a splash activity so that running it calls logicshowClientUpdateStep_8, the client-update
 * check, on whatever thread runs it.
 */
package fenrevex.ebank.app.activity;

class ClientUpdateRunnable implements Runnable {

    final BaseSplashActivity activity;

    ClientUpdateRunnable(BaseSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.logicshowClientUpdateStep_8();
    }
}
