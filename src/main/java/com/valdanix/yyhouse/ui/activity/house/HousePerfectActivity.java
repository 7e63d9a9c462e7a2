package com.valdanix.yyhouse.ui.activity.house;

import com.valdanix.yyhouse.base.BaseActivity;

/**
 * 房源完善页面
 */
public class HousePerfectActivity extends BaseActivity {
}
