package com.telvitix.ice.internet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.mvp.base.ResponseListener;

import standin.BackendServer;

/**
 * Runs a model as the app does (catchData with a listener) and idles the main looper, where
 * io_main delivers, until the listener hears back (at most 10 s).
 */
public class ModelRun<D extends BaseResponse> {

    public D data;
    public String message;
    private boolean done;

    /** Starts the backend stand-in (once per JVM) and points HttpURL at it; call before any model. */
    public static void startServer() throws Exception {
        BackendServer.startForTests();
    }

    public static <D extends BaseResponse> ModelRun<D> run(BaseModel<D> model) throws InterruptedException {
        final ModelRun<D> run = new ModelRun<>();
        model.catchData(new ResponseListener<D>() {
            @Override
            public void success(D t) {
                run.data = t;
                run.done = true;
            }

            @Override
            public void failed(String message) {
                run.message = message;
                run.done = true;
            }
        });
        for (long end = System.currentTimeMillis() + 10000; !run.done && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return run;
    }
}
