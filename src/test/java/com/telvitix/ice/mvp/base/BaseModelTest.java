package com.telvitix.ice.mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.mvp.IntegralModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BaseModel.catchData besides success: another status, a null body, a stream error, a null listener. */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    /** A model whose request answers with the given stream (for what the server cannot produce). */
    static class Fixed extends BaseModel<BaseResponse> {
        /**
         * Returned unchanged by createApi, so catchData sees exactly this stream.
         */
        final Observable<BaseResponse> answer;

        Fixed(Observable<BaseResponse> answer) {
            this.answer = answer;
        }

        @Override
        protected Observable<BaseResponse> createApi() {
            return answer;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        ModelRun.startServer();
    }

    @Test
    public void otherStatusReachesFailedWithTheServersMessage() throws Exception {
        IntegralModel model = new IntegralModel();
        model.userId = "no-such-session";
        model.type = "4";
        assertEquals("请先登录", ModelRun.run(model).message);
    }

    @Test
    public void nullBodyAndStreamErrorReachFailed() throws Exception {
        // A hand-written source is needed because Observable.just(null) throws at once; this one
        // hands null to onNext and never completes, so failed must come from the null item alone.
        Observable<BaseResponse> nullBody = new Observable<BaseResponse>() {
            @Override
            protected void subscribeActual(Observer<? super BaseResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                observer.onNext(null);
            }
        };
        assertEquals("response is empty", ModelRun.run(new Fixed(nullBody)).message);
        // The exception's message must reach failed unchanged.
        assertEquals("connection reset", ModelRun.run(new Fixed(Observable.<BaseResponse>error(new IOException("connection reset")))).message);
        List<Throwable> uncaught = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler instead of the default one, so
        // collecting them shows whether the null listener made any outcome undeliverable.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        new Fixed(Observable.<BaseResponse>error(new IOException())).catchData(null); // a null listener drops every outcome
        // Reset before asserting, so the global handler is restored even when the assertion below
        // fails.
        RxJavaPlugins.reset();
        assertTrue(uncaught.isEmpty());
    }
}
