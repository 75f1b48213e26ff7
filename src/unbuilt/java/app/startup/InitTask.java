/*
 * Runs as a Runnable that calls the held service with a value derived from the held context. Any
 * exception is printed and swallowed, so run always returns normally to the thread that runs it.
 */
package app.startup;

import android.content.Context;

import com.ironsource.sdk.service.b_2;
import com.ironsource.sdk.service.d_2;

public final class InitTask implements Runnable {
  public d_2 service;
  public Context context;

    @Override
    public final void run() {
        try {
            this.service.a(b_2.a(this.context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Конструктор */
    public InitTask(d_2 service, Context context) {
        this.service = service;
        this.context = context;
    }
}
