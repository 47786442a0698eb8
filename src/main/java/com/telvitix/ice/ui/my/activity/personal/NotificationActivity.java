/*
 * Lists the user's notifications. initView sets up a vertical RecyclerView with a MessageAdapter
 * and immediately calls getMessage. That call sends the common request parameters plus the session
 * id through MessageModel, then appends the returned messages to the adapter. The request runs
 * once for each creation of the screen.
 */
package com.telvitix.ice.ui.my.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MessageResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.activity.SwipeBackActivity;
import com.telvitix.ice.ui.adapter.MessageAdapter;
import com.telvitix.ice.ui.my.activity.personal.model.MessageModel;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends SwipeBackActivity{

    /**
     * Filled only by getMessage's success callback; it stays empty when the request fails or
     * returns no messages.
     */
    MessageAdapter mMessageAdapter;
    RecyclerView mRecyclerView;
    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("消息通知");
        mRecyclerView = findViewById(R.id.jr_recycler_view);
            //垂直方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mMessageAdapter = new MessageAdapter(this);
        mRecyclerView.setAdapter(mMessageAdapter);
        getMessage();

    }

    public static void intentNotificationActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,NotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_notification;
    }

    private void getMessage() {
        Map<String,String>map = new HashMap<>();
        // No fields of its own are sent; CommonUtils.requestParam supplies the shared parameters,
        // and the session id is added only when it is non-empty.
        Map<String, String> params = CommonUtils.requestParam(map);
        if(!TextUtils.isEmpty(ResponseUtils.Getsessionid())){
            params.put("sessionId",ResponseUtils.Getsessionid());
        }
        MessageModel.getMessage request = new MessageModel.getMessage(params);
        request.catchData(new ResponseListener<MessageResult>() {
            @Override
            public void success(MessageResult mMessageResult) {
                // Each link of the chain is checked, so a missing result or an empty message list
                // leaves the list unchanged rather than clearing it.
                if (mMessageResult != null && mMessageResult.result != null && !ListUtils.isEmpty(mMessageResult.result.messageList)) {
                    mMessageAdapter.addItemData( mMessageResult.result.messageList);
                }
            }

            @Override
            public void failed(String message) {

            }
        });
    }
}
