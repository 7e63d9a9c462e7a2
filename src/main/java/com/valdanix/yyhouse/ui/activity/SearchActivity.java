package com.valdanix.yyhouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;

public class SearchActivity extends BaseActivity {

    EditText evSearch;
    String title;
    Context mContext;
    /**
     * 1 means return the keyword as a result; any other value opens a new house list.
     */
    int todo=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext=this;
        title=getIntent().getStringExtra("title");
        todo=getIntent().getIntExtra("todo",0);
        findViewById(R.id.tv_top_cancel).setOnClickListener(this::onClick);
        evSearch = (EditText) findViewById(R.id.ev_search);
        // A passed title pre-fills the field with the cursor at its end and forces result mode.
        if (title!=null){
            todo=1;
            evSearch.setText(title);
            evSearch.setSelection(title.length());
        }
        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CloseKeyBoard();
                    if (todo==1){
                        Intent intent=new Intent();
                        intent.putExtra("title",evSearch.getText().toString().trim());
                        // HouseListActivity checks only that the data intent is non-null, not this
                        // result code.
                        setResult(20,intent);
                    }else {
                        Intent intent=new Intent(mContext,HouseListActivity.class);
                        intent.putExtra("title",evSearch.getText().toString().trim());
                        startActivity(intent);
                    }
                    // Both branches finish, so after a search this screen does not stay on the
                    // back stack.
                    finish();
                    return true;
                }
                return false;
            }
        });
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_cancel:
                finish();
                break;
        }
    }

    /**
     * 关闭键盘
     */
    public void CloseKeyBoard() {
        evSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(evSearch.getWindowToken(), 0);
    }
}
