package com.telvitix.ice.internet;

import com.telvitix.ice.api.ApiService;
import com.telvitix.ice.data.constant.HttpURL;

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

    public synchronized ApiService getService(HostType hostType) {
        ApiService service = mServices.get(hostType);
        if (service == null) {
            service = createRetrofit(baseUrl(hostType)).create(ApiService.class);
            mServices.put(hostType, service);
        }
        return service;
    }

    /**
     * The mapping of CommonUtils.AppUrlType, which this layer cannot call while CommonUtils still
     * waits for screens that need this layer.
     */
    private static String baseUrl(HostType hostType) {
        if (hostType == HostType.MINE) {
            return HttpURL.MINE_URL;
        } else if (hostType == HostType.VIDEO) {
            return HttpURL.VIDEO_URL;
        }
        return HttpURL.LIST_URL;
    }
}
