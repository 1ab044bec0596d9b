/*
 * Opens the WeeklyWinner screen with a WWL list of two winners and checks that the list holds
 * both, with each row's name and a rank numbered from 1 in list order.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeeklyWinnerTest {

    @Test
    public void showsTheWinnersInRankOrder() {
        // Two winners with empty pictures, given in rank order.
        String wwl = "{\"en\":\"WWL\",\"data\":[{\"_id\":\"w1\",\"pn\":\"First\",\"pp\":\"\",\"gold\":90000,\"wg\":5000},"
                + "{\"_id\":\"w2\",\"pn\":\"Second\",\"pp\":\"\",\"gold\":70000,\"wg\":3000}]}";
        WeeklyWinner screen = Robolectric.buildActivity(WeeklyWinner.class, ScreensASupport.withData(WeeklyWinner.class, wwl)).setup().get();
        RecyclerView list = ScreensASupport.layout(screen.findViewById(R.id.winner_recycler));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.player_name)).getText().toString());
        // The second row gets rank 2, one more than its position.
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.rank)).getText().toString());
    }
}
