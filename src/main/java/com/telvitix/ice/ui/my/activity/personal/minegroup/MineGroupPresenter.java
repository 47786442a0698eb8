/*
 * Implements the group presenter contract with empty start and detachView.
 */
package com.telvitix.ice.ui.my.activity.personal.minegroup;

public class MineGroupPresenter implements MineGroupContract.Presenter {

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }
}
