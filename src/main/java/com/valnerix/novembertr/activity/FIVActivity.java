/*
 * Shows either an about page or a feedback form, chosen by the index extra. 1 shows the intro text
 * and hides the form. 2 hides the text and shows the input and submit button. Any other value,
 * including the default -1, leaves the layout as inflated. Submitting non-blank text thanks the
 * user, clears the field and starts a handler countdown that closes the screen. The text itself is
 * not passed anywhere.
 */
package com.valnerix.novembertr.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.util.ToolUtils;

/**
 *@describe : 关于和反馈
 */

public class FIVActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.feedback)
    EditText feedback;
    @BindView(R.id.subsmit)
    TextView subsmit;
    private String introText = "【优势】\n实时发布证券要闻\n实时捕捉买卖时机\n\n【策略】\n实时提供操盘必备\n实时捕捉投资详情\n\n【范围】\n实时显示资讯聚焦\n助力实现财富自由\n";
    /**
     * Submit posts message 1 at once, and each handling decrements the count and re-posts after
     * one second. Starting at 3, the count goes 3→2 at submit, 2→1 at 1 s and 1→0 at 2 s, then the
     * screen closes.
     */
    private int countdown = 3;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                if (countdown==0){
                    // Drops any message 1 still queued, such as a second chain started by another
                    // submit tap, before finishing.
                    handler.removeMessages(1);
                    finish();
                }else{
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiv);
        ButterKnife.bind(this);
        showContent();
    }

    private void showContent() {
        int index = getIntent().getIntExtra("index", -1);
        Log.e("TAG", "--------index: "+index);
        if (index == 1) {//关于
            title.setText("关于应用");
            introduce.setText(introText);
            introduce.setVisibility(View.VISIBLE);
            subsmit.setVisibility(View.GONE);
            feedback.setVisibility(View.GONE);
        } else if (index == 2) {
            title.setText("问题反馈");
            introduce.setVisibility(View.GONE);
            subsmit.setVisibility(View.VISIBLE);
            feedback.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.go_back, R.id.subsmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.subsmit:
                String text = feedback.getText().toString();
                Log.e("TAG", "text == null ? " + (text == null&&text.trim().length()==0) + text+text.trim().length());
                // trim makes whitespace-only input count as empty.
                if (text.trim().length()==0) {
                    ToolUtils.showToast(this, "请输入内容后再提交");
                } else {
                    ToolUtils.showToast(this,"感谢你的提议");
                    feedback.setText("");
                    //倒计时结束后关闭页面
                    handler.sendEmptyMessage(1);

                }
                break;
        }
    }
}
