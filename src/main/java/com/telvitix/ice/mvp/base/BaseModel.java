/*
 * Base for network models. A subclass builds the request Observable in createApi, and catchData
 * subscribes to it and routes each result to a ResponseListener. Every subscription goes into one
 * CompositeDisposable, which detachView clears. path() picks the service host from mHostType,
 * which is LIST unless a subclass changes it before createApi runs.
 */
package com.telvitix.ice.mvp.base;

import com.telvitix.ice.api.ApiService;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.internet.RequestManager;
import com.telvitix.ice.internet.exception.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseModel<D extends BaseResponse> {

    protected BaseRequestManager.HostType mHostType = BaseRequestManager.HostType.LIST;
    private CompositeDisposable compositeDisposable;


    protected abstract Observable<D> createApi();

    public BaseModel() {
        compositeDisposable = new CompositeDisposable();
    }

    protected ApiService path() {
        return RequestManager.getServiceManager().getService(mHostType);
    }


    public void catchData(final ResponseListener<D> listener) {

        addSubscription(
                createApi().subscribe(new Consumer<D>() {
                    @Override
                    public void accept(D response) throws Exception {
                        // With no listener a null response is dropped, because the check at the
                        // next step also requires a listener.
                        if (response == null && listener != null) {
                            listener.failed("response is empty");
                            return;
                        }
                        if (listener != null) {
                            // Success needs status to equal STATUS_OK; any other status sends the
                            // server's msg to failed.
                            if (ExceptionHandle.handleResponseStatus(response)) {
                                listener.success(response);
                            } else listener.failed(response.msg);

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors, such as timeouts or parse failures, reach the listener
                        // only as their message text, which may be null.
                        if (listener != null) {
                            listener.failed(throwable.getMessage());
                        }
                    }
                }));
    }

    void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 及时取消订阅 解绑View的时候调用
     */
    public void detachView() {
        // clear disposes the current subscriptions but keeps the container usable, so catchData
        // still works after detachView.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
