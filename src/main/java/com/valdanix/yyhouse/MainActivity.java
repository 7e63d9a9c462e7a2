/*
 * Runs the home screen as two tabs over one container. Each tab's fragment is created on first use
 * and afterwards only hidden or shown, never removed, so its state lives on while the other tab is
 * up. Fragments are tagged "tab0" and "tab1", and that tag is how they are found again after the
 * activity is recreated. Activity results are forwarded to every fragment created so far.
 */
package com.valdanix.yyhouse;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.ui.fragment.HomeFragment;
import com.valdanix.yyhouse.ui.fragment.PersonFragment;

/**
 * The home screen: the Home and "我的" tabs, one fragment each, kept alive while hidden.
 */
public class MainActivity extends BaseActivity {
    /**
     * Indexed like tabs: slot 0 holds HomeFragment and slot 1 PersonFragment. A slot stays null
     * until showTab first opens that tab.
     */
    private final Fragment[] fragments = new Fragment[2];
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) hides nothing and is not skipped as a
     * repeat.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_person)};
        // After recreation the FragmentManager has already re-added the old fragments, all
        // visible. Hiding each one found by tag keeps the screens from stacking, and filling the
        // slots stops showTab from adding a second copy.
        if (savedInstanceState != null) {
            android.app.FragmentTransaction restore = getFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    restore.hide(fragments[i]);
                }
            }
            restore.commit();
        }
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        // A tap on the tab already shown does nothing.
        if (index == current) {
            return;
        }
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // First visit: create the fragment and add it with its tag. Later visits only show it.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : new PersonFragment();
            ft.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        // The chosen tab gets the first colour and every other tab the second.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#2BB673") : Color.parseColor("#666666"));
        }
        // Set only after the transaction is committed, so the next call hides this tab.
        current = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden fragments get the result as well; slots never opened are skipped.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
