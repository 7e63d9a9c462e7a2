/*
 * Walks owner 10001 through 我的房产: each row's status label and the actions that carry a listing on.
 * A draft row (house 6) opens the second save step with its title loaded; a row under review
 * (house 7) opens the third step for editing, and the new price is checked in the stored house.
 * The same row then offers 认证, which opens the third step with its form hidden for an ID-card
 * upload. forResult hands each started SaveHouseThreeActivity to the given steps, and the checks
 * that follow read the stored house.
 */
package com.valdanix.yyhouse.ui.activity.user;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.stored;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.forResult;
import static com.valdanix.yyhouse.ui.Steps.grantPermissions;
import static com.valdanix.yyhouse.ui.Steps.label;
import static com.valdanix.yyhouse.ui.Steps.pickPictures;
import static com.valdanix.yyhouse.ui.Steps.rowWhere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.ui.activity.house.SaveHouseThreeActivity;
import com.valdanix.yyhouse.ui.activity.house.SaveHouseTwoActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的房产: the owner's listings with their state; 完善信息, 修改房源 and 认证 continue them. */
@RunWith(RobolectricTestRunner.class)
public class UserHouseActivityTest {

    @Test
    public void ownerContinuesEditsAndCertifiesListings() {
        server();
        loggedInAs("10001", "13800000001");
        grantPermissions();
        MainActivity main = personTab();
        main.findViewById(R.id.ll_user_house).performClick();
        UserHouseActivity mine = next(main, UserHouseActivity.class);
        View content = mine.findViewById(R.id.fl_content);

        // Row labels follow each house's state: house 1 is published, 6 waits for completion and 7
        // is under review.
        assertEquals("已发布", label(rowWhere(content, (HouseBean h) -> "1".equals(h.getHouseId())), R.id.tv_housr_btm_4));
        View draft = rowWhere(content, (HouseBean h) -> "6".equals(h.getHouseId()));
        assertEquals("待完善", label(draft, R.id.tv_housr_btm_4));
        draft.findViewById(R.id.tv_housr_btm_1).performClick();
        SaveHouseTwoActivity two = next(mine, SaveHouseTwoActivity.class);
        // The second step loads the house after it opens, so the title is polled; a matching title
        // shows the right house was passed on.
        waitFor("house 6", () -> "太白湖畔 待完善两居".equals(label(two.getWindow().getDecorView(), R.id.ev_house_title)));

        View review = rowWhere(content, (HouseBean h) -> "7".equals(h.getHouseId()));
        assertEquals("审核中", label(review, R.id.tv_housr_btm_4));
        assertEquals("修改房源", label(review, R.id.tv_housr_btm_1));
        review.findViewById(R.id.tv_housr_btm_1).performClick();
        forResult(mine, SaveHouseThreeActivity.class, edit -> {
            // Waits until house 7's price has loaded before replacing it with 88.
            waitFor("house 7", () -> ((TextView) edit.findViewById(R.id.ev_expect_price)).length() > 0);
            ((TextView) edit.findViewById(R.id.ev_expect_price)).setText("88");
            edit.findViewById(R.id.btn_user_submit).performClick();
            waitFor("the edit saved", edit::isFinishing);
        });
        // The stored price is the double 88.0, so the typed 88 reached the server as a number.
        assertEquals(88.0, stored("houses", "7").get("allPrice"));

        // The row is looked up afresh after coming back from the edit screen instead of reusing
        // the earlier view.
        review = rowWhere(content, (HouseBean h) -> "7".equals(h.getHouseId()));
        assertEquals("认证", label(review, R.id.tv_housr_btm_2));
        review.findViewById(R.id.tv_housr_btm_2).performClick();
        forResult(mine, SaveHouseThreeActivity.class, certify -> {
            // In certify mode the main form block is gone, leaving the upload area.
            assertEquals(View.GONE, certify.findViewById(R.id.ll_house_three).getVisibility());
            certify.findViewById(R.id.iv_updata_img).performClick();
            // One picture is picked, so the ID-card container must end up holding exactly one
            // child.
            pickPictures(certify, 1);
            ViewGroup idCard = certify.findViewById(R.id.ll_updata_shenfenzheng);
            waitFor("the ID card uploaded", () -> idCard.getChildCount() == 1);
            certify.findViewById(R.id.btn_user_submit).performClick();
            waitFor("the pictures sent", certify::isFinishing);
        });
        // Once the pictures are sent, the house's idcardFront field is no longer empty.
        assertFalse(stored("houses", "7").get("idcardFront").toString().isEmpty());
    }
}
