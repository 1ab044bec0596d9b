package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QuestActivityTest {

    /**
     * The first quest is done (3 of 3) and claimable (claim 1). The second is unfinished (2 of 5)
     * with claim -1. The index values 4 and 7 differ from the list positions 0 and 1, so a test
     * can tell which one is sent.
     */
    static final String GQD = "{\"en\":\"GQD\",\"data\":["
            + "{\"quest\":\"win3\",\"title\":\"Win 3 games\",\"total\":3,\"complete\":3,\"gems\":5,\"img\":\"https://x/q.png\",\"msg\":\"Win three\",\"claim\":1,\"lefttime\":600,\"index\":4},"
            + "{\"quest\":\"play5\",\"title\":\"Play 5 games\",\"total\":5,\"complete\":2,\"gems\":3,\"img\":\"https://x/q.png\",\"msg\":\"Play five\",\"claim\":-1,\"lefttime\":600,\"index\":7}]}";

    private QuestActivity open() {
        // The message travels as the Intent's "data" extra; idling the main looper runs any work
        // the screen posted while it was being set up.
        QuestActivity quests = Robolectric.buildActivity(QuestActivity.class, ScreensBSupport.withData(QuestActivity.class, GQD)).setup().get();
        ScreensBSupport.idle();
        return quests;
    }

    private static TextView row(QuestActivity quests, int position, int id) {
        // Rows exist only after a layout pass. The child index is treated as the adapter position,
        // which holds because the unscrolled list shows both rows from the top.
        RecyclerView list = ScreensBSupport.layout(quests.findViewById(R.id.quest_recycler));
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void gqdShowsTheQuests() {
        QuestActivity quests = open();
        assertEquals("Win 3 games", row(quests, 0, R.id.title).getText().toString());
        // Row 1 draws its complete and total values (2 and 5) as "2 Out Of 5".
        assertEquals("2 Out Of 5", row(quests, 1, R.id.complete_txt).getText().toString());
        assertTrue(row(quests, 0, R.id.claim).isEnabled());
        // Claim 1 on the first quest enables its button; claim -1 on the second disables it.
        assertFalse(row(quests, 1, R.id.claim).isEnabled());
    }

    @Test
    public void claimSendsGqbcWithTheQuestIndex() throws Exception {
        QuestActivity quests = open();
        StandInServer server = ScreensBSupport.connect();
        try {
            // The click helper first lets two seconds pass so the screen's tap guard does not
            // swallow the click.
            ScreensBSupport.click(row(quests, 0, R.id.claim));
            JSONObject gqbc = ScreensBSupport.sent(server, "GQBC");
            // The claim carries the quest's own index (4), not its row position (0).
            assertEquals(4, gqbc.getInt("index"));
            assertEquals(0, gqbc.getInt("isnoti"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void newGqdRefreshesAndQduStartsOver() {
        QuestActivity quests = open();
        // The replace touches only the first quest, since the second one's "claim":-1 does not
        // contain the searched text.
        ScreensBSupport.deliver(QuestActivity.messageHandler, 1129, GQD.replace("\"claim\":1", "\"claim\":2"));
        assertEquals("All are claimed.", row(quests, 0, R.id.complete_txt).getText().toString());
        // sendEmptyMessage does not drain the looper, so the idle below is what lets the handler
        // run before the check.
        QuestActivity.messageHandler.sendEmptyMessage(1140);
        ScreensBSupport.idle();
        // The second quest showed 2 of 5 before; after this message it reads 0 of 5.
        assertEquals("0 Out Of 5", row(quests, 1, R.id.complete_txt).getText().toString());
    }
}
