/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.valdanix.yyhouse.ui.activity.house;

import com.valdanix.yyhouse.base.BaseActivity;

public class ReleaseHouseActivity extends BaseActivity {
}
