/*
 * Stand-in for SmartRefreshLayout 1.x, api.RefreshLayout: the handle the refresh/load-more
 * listeners get. Only autoRefresh() is called on it by the app.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Starts a refresh as if the user had pulled down; false when one cannot start now. */
    boolean autoRefresh();
}
