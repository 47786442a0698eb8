package com.telvitix.ice.mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.SectionResult;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.internet.exception.ExceptionHandle;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.ui.home.HomeModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The success rule of every networked job: BaseModel.catchData and ExceptionHandle.handleResponseStatus. */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    /** A model whose request answers with the given stream (for what the server cannot produce). */
    static class Fixed extends BaseModel<BaseResponse> {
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
    public void status200ReachesSuccess() throws Exception {
        ModelRun<SectionResult> run = ModelRun.run(new HomeModel());
        assertFalse(run.failed);
        assertEquals(200, run.data.status);
        assertEquals("快讯", run.data.data.get(0).name);
    }

    @Test
    public void otherStatusReachesFailedWithTheServersMessage() throws Exception {
        IntegralModel model = new IntegralModel();
        model.userId = "no-such-session";
        model.type = "4";
        ModelRun<LoginResult> run = ModelRun.run(model);
        assertTrue(run.failed);
        assertEquals("请先登录", run.message);
    }

    @Test
    public void nullBodyAndStreamErrorReachFailed() throws Exception {
        Observable<BaseResponse> nullBody = new Observable<BaseResponse>() {
            @Override
            protected void subscribeActual(Observer<? super BaseResponse> observer) {
                observer.onSubscribe(Disposables.empty());
                observer.onNext(null);
            }
        };
        assertEquals("response is empty", ModelRun.run(new Fixed(nullBody)).message);
        ModelRun<BaseResponse> error = ModelRun.run(new Fixed(Observable.<BaseResponse>error(new IOException("connection reset"))));
        assertTrue(error.failed);
        assertEquals("connection reset", error.message);
        new Fixed(nullBody).catchData(null); // a null listener drops every outcome
    }

    @Test
    public void handleResponseStatusIsTrueOnlyFor200() {
        BaseResponse response = new BaseResponse();
        response.status = 200;
        assertTrue(ExceptionHandle.handleResponseStatus(response));
        response.status = 500;
        assertFalse(ExceptionHandle.handleResponseStatus(response));
        assertFalse(ExceptionHandle.handleResponseStatus(null));
    }
}
