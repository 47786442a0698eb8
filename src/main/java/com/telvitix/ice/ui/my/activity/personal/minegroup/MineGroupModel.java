/*
 * Model for the group screen, typed to MineGroupResult through BaseModel, with createApi as the
 * hook that supplies its request.
 */
package com.telvitix.ice.ui.my.activity.personal.minegroup;

import com.telvitix.ice.data.MineGroupResult;
import com.telvitix.ice.mvp.base.BaseModel;

import io.reactivex.Observable;

public class MineGroupModel extends BaseModel<MineGroupResult> {
    @Override
    protected Observable<MineGroupResult> createApi() {
        //TODO Model获取数据
        return null;
    }
}
