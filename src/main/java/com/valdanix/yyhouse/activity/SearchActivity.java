/*
 * Search screen with two modes, chosen by whether the launching intent carries a "title" extra.
 * With one, the field is prefilled and a search returns the trimmed text to the caller with result
 * code 20. Without one, a search opens HouseListActivity with the text. Either way the keyboard is
 * hidden and this screen finishes.
 */
package com.valdanix.yyhouse.activity;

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
    Context mContext;
    EditText evSearch;
    String title;
    /**
     * Mode flag: 0 opens a new result list, 1 sends the text back to the caller.
     */
    int todo = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        title = getIntent().getStringExtra("title");
        findViewById(R.id.tv_top_cancel).setOnClickListener(this::onClick);
        evSearch = (EditText) findViewById(R.id.ev_search);
        if(title != null){
            todo = 1;
            evSearch.setText(title);
            // Places the cursor after the prefilled text.
            evSearch.setSelection(title.length());
        }
        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CloseKeyBoard();
                    if(todo ==1){
                        Intent intent = new Intent();
                        intent.putExtra("title",evSearch.getText().toString().trim());
                        setResult(20,intent);
                    }else{
                        Intent searchActivity = new Intent(mContext, HouseListActivity.class);
                        searchActivity.putExtra("title", evSearch.getText().toString().trim());
                        startActivity(searchActivity);
                    }
                    finish();
                    // Returning true consumes the search action; other IME actions return false
                    // and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_cancel:
                finish();
                break;

        }
    }
    /**
     * Removes focus from the search field, then hides the soft keyboard using that field's window
     * token.
     */
    public void CloseKeyBoard(){
        evSearch.clearFocus();
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //关闭
        imm.hideSoftInputFromWindow(evSearch.getWindowToken(), 0);
    }
}
