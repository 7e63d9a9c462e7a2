/*
 * Lets the user type a search term and hands it back to the calling screen. A keyboard search
 * action with non-blank text hides the keyboard, returns the trimmed text under "villageId" with
 * result code 1, and closes the screen. The back button closes the screen without setting a
 * result.
 */
package com.valdanix.yyhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.view.ClearEditText;

public class VillageActivity extends BaseActivity {


    TextView barTitleCenter;

    ClearEditText evSearch;


    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village);

        mContext = VillageActivity.this;

        findViewById(R.id.title_bar_back_btn).setOnClickListener(this::onClick);
        barTitleCenter = (TextView) findViewById(R.id.title_bar_title_center);
        barTitleCenter.setText("小区名称");
        
        evSearch = (ClearEditText) findViewById(R.id.ev_search);

        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action even when the text is blank, so the
                // screen stays open and nothing else reacts. Any other action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(evSearch.getText().toString().trim().length() > 0) {
                        CloseKeyBoard();
                        Intent intent = new Intent();
                        intent.putExtra("villageId", evSearch.getText().toString().trim());
                        // The caller must check for result code 1. The extra holds the trimmed
                        // text, so "  Maple Court " comes back as "Maple Court".
                        setResult(1, intent);
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            default:
                break;
        }
    }


    //关闭软键盘
    public void CloseKeyBoard() {
        // Focus is cleared from the field first. The input method manager is then asked to hide
        // the soft keyboard for the field's window token.
        evSearch.clearFocus();// 失去焦点
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(evSearch.getWindowToken(), 0);
    }
}
