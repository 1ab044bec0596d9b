/*
 * Robolectric test that opens ChipsHistory through StoresSupport with a three-entry UGH reply,
 * lays out its list, and checks each row's texts and images against that reply. setUp clears
 * Dashboard.uiHandler before the test runs.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chips history: opened by the UGH reply, one row per balance change. */
@RunWith(RobolectricTestRunner.class)
public class ChipsHistoryTest {

    /**
     * The three entries cover the row kinds the test checks: a gold gain (h1, +500), a gold loss
     * (h2, -100) and a gems entry (h3, isgems 1). Each entry carries the amounts before and after
     * the change.
     */
    static final String UGH = "{\"en\":\"UGH\",\"data\":["
            + "{\"_id\":\"h1\",\"tp\":\"Daily Bonus\",\"gold\":500,\"previous_gold\":24500,\"isgems\":0,\"total_gold\":25000},"
            + "{\"_id\":\"h2\",\"tp\":\"Table Lost\",\"gold\":-100,\"previous_gold\":25000,\"isgems\":0,\"total_gold\":24900},"
            + "{\"_id\":\"h3\",\"tp\":\"Gems Store\",\"gold\":20,\"previous_gold\":0,\"isgems\":1,\"total_gold\":20}]}";

    @Before
    public void setUp() {
        Dashboard.uiHandler = null;
    }

    @Test
    public void ughReplyListsTheBalanceChanges() {
        ChipsHistory history = StoresSupport.open(StoresSupport.host(), "UGH", UGH, ChipsHistory.class);
        RecyclerView list = history.findViewById(R.id.gold_recycler);
        // A fixed 1280x720 layout binds all three rows, so children 0 to 2 follow the reply's
        // order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        assertEquals(3, list.getAdapter().getItemCount());
        View won = list.getChildAt(0), lost = list.getChildAt(1), gems = list.getChildAt(2);
        assertEquals("Daily Bonus", StoresSupport.text(won, R.id.title));
        assertEquals(PrefrenceManager.formatCompactNumber(24500), StoresSupport.text(won, R.id.previous));
        assertEquals(PrefrenceManager.formatCompactNumber(500), StoresSupport.text(won, R.id.current_gold));
        assertEquals(PrefrenceManager.formatCompactNumber(25000), StoresSupport.text(won, R.id.total_gold));
        // A gain's indicator background is created from the green drawable.
        assertEquals(R.drawable.green, shadowOf(won.findViewById(R.id.indicator).getBackground()).getCreatedFromResId());
        // A loss is shown as a minus sign before the formatted absolute amount: gold -100 is
        // expected as "-" plus formatCompactNumber(100), with a red indicator.
        assertEquals("-" + PrefrenceManager.formatCompactNumber(100), StoresSupport.text(lost, R.id.current_gold));
        assertEquals(R.drawable.red, shadowOf(lost.findViewById(R.id.indicator).getBackground()).getCreatedFromResId());
        // The gems entry's g1 background is expected to be the ic_gems drawable.
        assertEquals(R.drawable.ic_gems, shadowOf(gems.findViewById(R.id.g1).getBackground()).getCreatedFromResId());
    }
}
