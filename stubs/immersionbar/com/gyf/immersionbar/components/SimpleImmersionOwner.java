/*
 * Stand-in for ImmersionBar 3.x components.SimpleImmersionOwner: implemented by a fragment that
 * sets up its own bars.
 */
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {

    void initImmersionBar();

    boolean immersionBarEnabled();
}
