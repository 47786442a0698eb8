/*
 * Caches one ApiService per HostType in a lazily made singleton: getService builds a service on
 * the first request for a host from the base URL that CommonUtils.AppUrlType gives, then returns
 * the cached one.
 */
package com.telvitix.ice.internet;

import com.telvitix.ice.api.ApiService;
import com.telvitix.ice.utils.CommonUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * One ApiService per host, built on first use from the host's base URL.
 */
public class RequestManager extends BaseRequestManager {

    private static RequestManager sManager;

    private final Map<HostType, ApiService> mServices = new EnumMap<>(HostType.class);

    public static synchronized RequestManager getServiceManager() {
        if (sManager == null) {
            sManager = new RequestManager();
        }
        return sManager;
    }

    /**
     * Synchronized, so two threads asking for the same host at once share one service instead of
     * building two.
     */
    public synchronized ApiService getService(HostType hostType) {
        ApiService service = mServices.get(hostType);
        if (service == null) {
            service = createRetrofit(CommonUtils.AppUrlType(hostType)).create(ApiService.class);
            mServices.put(hostType, service);
        }
        return service;
    }
}
