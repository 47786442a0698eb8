/*
 * Collects user feedback and submits it. initView focuses the text box with the soft keyboard
 * open. The confirm button checks the text length and then calls commitFedBack, which wraps the
 * text with CommonUtils.requestParam, adds the session id when one exists, and sends it through
 * FeedBackModel. On success the screen closes; on failure it stays open with the server message
 * shown.
 */
package com.telvitix.ice.ui.my.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitix.ice.R;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.activity.SwipeBackActivity;
import com.telvitix.ice.ui.my.activity.personal.model.FeedBackModel;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ImeUtil;
import com.telvitix.ice.utils.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerFeedbackActivity extends SwipeBackActivity implements View.OnClickListener{

    EditText mFeedEdit;
    TextView mCommitBtn;
    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("用户反馈");
        mFeedEdit = findViewById(R.id.feedback_edit);
        ImeUtil.showSoftKeyboard(mFeedEdit);
        mCommitBtn = findViewById(R.id.confirm_botton);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_botton:
                // Input shorter than 10 characters is rejected with the R.string.feed toast and
                // nothing is sent; for example, 9 characters are refused and 10 are submitted.
                if (TextUtils.isEmpty(mFeedEdit.getText()) || mFeedEdit.getText().length()<10) {
                    Toast.makeText(this ,getResources().getText(R.string.feed),Toast.LENGTH_LONG).show();
                }else {
                    commitFedBack();
                }
                break;
            default:
                break;
        }
    }

    public static void intentCustomerFeedbackActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,CustomerFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_customer_feedback;
    }

    private void commitFedBack() {
        // The text is wrapped by CommonUtils.requestParam.
        Map<String,String>map = new HashMap<>();
        map.put("feedBackText", mFeedEdit.getText().toString());
        Map<String, String> params = CommonUtils.requestParam(map);
        // The session id is added only when ResponseUtils has a non-empty one, so feedback from a
        // logged-out user is sent without it.
        if(!TextUtils.isEmpty(ResponseUtils.Getsessionid())){
            params.put("sessionId",ResponseUtils.Getsessionid());
        }
        FeedBackModel.saveFeedBack request = new FeedBackModel.saveFeedBack(params);
        request.catchData(new ResponseListener<BaseResponse>() {
            @Override
            public void success(BaseResponse mBaseResponse) {
                // The success toast appears only when the response carries a non-empty msg, but
                // the screen finishes on every success.
                if (mBaseResponse != null && !TextUtils.isEmpty(mBaseResponse.msg)) {
                    toast();
                }
                finish();
            }

            @Override
            public void failed(String message) {
                // On failure the typed text stays in place, so the user can submit again.
                Toast.makeText(CustomerFeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a centred toast whose view is inflated from R.layout.toast, replacing the default
     * toast view.
     */
    private void toast(){
        Toast toast = Toast.makeText(this, getResources().getString(R.string.putSuccess), Toast.LENGTH_LONG);
        toast.setGravity( Gravity.CENTER, 0, 0 );
        toast.setView(View.inflate(this,R.layout.toast,null));
        toast.show();
    }
}
