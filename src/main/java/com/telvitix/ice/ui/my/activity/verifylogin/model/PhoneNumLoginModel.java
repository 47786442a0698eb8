/*
 * Wraps the SMS verification-code request as a BaseModel: the constructor keeps the request map
 * and picks the MINE host type, then createApi hands that map to sendCode and composes
 * SchedulerFactory.io_main() onto the result.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.model;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PhoneNumLoginModel {

    //获取短信验证码
        public static class SendCodeModel extends BaseModel<BaseResponse>{
            Map<String, String> mMap = new HashMap<>();

            /**
             * The raw Map argument overwrites the empty HashMap initializer, so a null argument
             * reaches sendCode as null.
             */
            public SendCodeModel(Map map){
                mHostType = BaseRequestManager.HostType.MINE;
                mMap = map;
            }

            @Override
            protected Observable<BaseResponse> createApi() {
                return path().sendCode(mMap)
                        .compose(SchedulerFactory.io_main());
            }
        }

}
