/*
 * Empty JCommonService subclass; all its behaviour comes from the JPush library.
 */
package com.telvitix.ice.push;

import cn.jpush.android.service.JCommonService;

public class ICEPushService extends JCommonService{
}
