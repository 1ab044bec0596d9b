/*
 * Opens the VIP club screen from a VCD reply built by vcd and checks how it shows the levels,
 * their benefits, the header titles, the player's progress and the level badges. It also covers
 * the top level, which hides the next level and the progress bar, and the info dialog that the
 * how-to-earn button opens and its close button shuts.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The VIP club: opened by the VCD reply with the levels, the player's level and progress. */
@RunWith(RobolectricTestRunner.class)
public class VipLevelTest {

    /**
     * Builds a VCD reply with two levels, Bronze and Silver, each with five benefit numbers, plus
     * five titles; only the player's level, points and points for the next level vary.
     */
    private static String vcd(int level, int point, int next) {
        return "{\"en\":\"VCD\",\"data\":{\"clubdata\":["
                + "{\"lvl_name\":\"Bronze\",\"ben\":{\"gold\":0,\"gems\":1,\"daily\":2,\"magic\":3,\"rfl\":4}},"
                + "{\"lvl_name\":\"Silver\",\"ben\":{\"gold\":5,\"gems\":6,\"daily\":7,\"magic\":8,\"rfl\":9}}],"
                + "\"userlevel\":{\"vip_lvl\":" + level + ",\"point\":" + point + ",\"nextLvpoint\":" + next + "},"
                + "\"title\":[\"Chips\",\"Gems\",\"Daily\",\"Magic\",\"Invites\"]}}";
    }

    /**
     * Static handlers outlive a test's activities, so the Dashboard handler is cleared before each
     * test and the VIP handler after it.
     */
    @Before
    public void setUp() {
        Dashboard.uiHandler = null;
    }

    @After
    public void tearDown() {
        VipLevel.handler = null;
    }

    @Test
    public void vcdReplyShowsTheLevelsTheirBenefitsAndTheProgress() {
        VipLevel vip = StoresSupport.open(StoresSupport.host(), "VCD", vcd(2, 150, 400), VipLevel.class);
        View root = vip.getWindow().getDecorView();
        assertEquals("Silver", StoresSupport.text(root, R.id.name2));
        // 4 is the rfl benefit of the first level, shown with a percent sign.
        assertEquals("4%", StoresSupport.text(root, R.id.txt_header_r15));
        // 5 is the gold benefit of the second level, shown as an extra percentage.
        assertEquals("5% extra", StoresSupport.text(root, R.id.txt_header_r21));
        assertEquals("Chips", StoresSupport.text(root, R.id.txt_header2));
        assertEquals("Invites", StoresSupport.text(root, R.id.txt_header6));
        SeekBar progress = vip.findViewById(R.id.progress);
        // The bar's maximum comes from nextLvpoint and its position from point.
        assertEquals(400, progress.getMax());
        assertEquals(150, progress.getProgress());
        assertEquals(PrefrenceManager.formatCompactNumber(150) + "/" + PrefrenceManager.formatCompactNumber(400), StoresSupport.text(root, R.id.progress_txt));
        assertEquals(R.drawable.rhombus, shadowOf(vip.findViewById(R.id.c_level_ston).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.trapezoid, shadowOf(vip.findViewById(R.id.next_level_ston).getBackground()).getCreatedFromResId());
        // Level 2 marks the second row as selected and leaves the first row without a background.
        assertEquals(R.drawable.selected_bg, shadowOf(vip.findViewById(R.id.row2).getBackground()).getCreatedFromResId());
        assertNull(vip.findViewById(R.id.row1).getBackground());
    }

    @Test
    public void topLevelHidesTheNextLevelAndTheProgress() {
        // Level 6 with points equal to nextLvpoint is expected to count as the top level.
        VipLevel vip = StoresSupport.open(StoresSupport.host(), "VCD", vcd(6, 900, 900), VipLevel.class);
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.next_level_frm).getVisibility());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.progress).getVisibility());
        assertEquals(R.drawable.tonk_master, shadowOf(vip.findViewById(R.id.c_level_ston).getBackground()).getCreatedFromResId());
    }

    @Test
    public void howToEarnOpensTheVipInfoAndItsCloseShutsIt() {
        VipLevel vip = StoresSupport.open(StoresSupport.host(), "VCD", vcd(1, 0, 100), VipLevel.class);
        vip.findViewById(R.id.how_to_earn).performClick();
        // The info dialog is the latest dialog shown, so it is taken from ShadowDialog right after
        // the click.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.close).performClick();
        assertFalse(info.isShowing());
    }
}
