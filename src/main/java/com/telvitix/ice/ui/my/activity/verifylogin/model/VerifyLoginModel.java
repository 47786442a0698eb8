/*
 * Wraps the verification-code login request as a BaseModel: the constructor saves the login
 * parameter map and selects the MINE host type, and createApi passes that map to catchLogin with
 * SchedulerFactory.io_main() composed on.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.model;

import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * describe：验证码登录页面MODEL
 */

public class VerifyLoginModel {

    //验证码登录
        public static class Login extends BaseModel<LoginResult> {
            Map<String, String> LoginMap = new HashMap<>();


            /**
             * The caller's map replaces the empty HashMap created by the field initializer, so a
             * null argument leaves LoginMap null for catchLogin.
             */
            public Login(Map map){
                mHostType = BaseRequestManager.HostType.MINE;
                LoginMap = map;
            }

            @Override
            protected Observable<LoginResult> createApi() {
                return path().catchLogin(LoginMap)
                        .compose(SchedulerFactory.io_main());
            }
        }


}
