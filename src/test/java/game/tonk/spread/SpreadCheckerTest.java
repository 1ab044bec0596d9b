package game.tonk.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tonk spread rules: runs ("Ron"), sets ("Tin"), and the slips mended in SpreadChecker.
 * Robolectric only because Logger writes to android.util.Log; the plain Application keeps the
 * app's own start-up out of these rule tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpreadCheckerTest {

    private final SpreadChecker checker = new SpreadChecker();

    private static ArrayList<String> cards(String... c) {
        return new ArrayList<>(Arrays.asList(c));
    }

    private static ArrayList<Integer> ranks(Integer... r) {
        return new ArrayList<>(Arrays.asList(r));
    }

    // --- the rules ---

    @Test
    public void runOfThreeInOneSuitIsFound() {
        assertEquals(cards("c-4", "c-5", "c-6"), checker.findRonSpread(cards("c-6", "f-9", "c-4", "k-2", "c-5")));
    }

    @Test
    public void aceHighRunQueenKingAceIsFound() {
        assertEquals(cards("l-1", "l-13", "l-12"), checker.findRonSpread(cards("l-13", "c-5", "l-1", "l-12")));
    }

    @Test
    public void setOfThreeOfOneRankIsFound() {
        ArrayList<String> tin = checker.findTinSpread(cards("c-7", "f-2", "l-7", "k-7"));
        assertEquals(3, tin.size());
        assertTrue(tin.containsAll(cards("c-7", "l-7", "k-7")));
    }

    @Test
    public void handWithNoSpreadGivesNull() {
        ArrayList<String> hand = cards("c-1", "l-5", "f-9", "k-12", "c-3");
        assertNull(checker.findRonSpread(hand));
        assertNull(checker.findTinSpread(hand));
    }

    @Test
    public void openCardCompletingASetIsSeen() {
        assertTrue(checker.canCompleteWithCard(cards("c-7", "l-7", "f-2"), "k-7"));
        assertFalse(checker.canCompleteWithCard(cards("c-7", "l-8", "f-2"), "k-4"));
    }

    // --- slips (util.md §2.9) ---

    /** S1: a rank 9 to J beside A and K made a "run" A-K-x. */
    @Test
    public void aceKingWithNineToJackIsNoRun() {
        assertFalse(checker.isSpreadMake(ranks(1, 9, 13)));
        assertFalse(checker.isSpreadMake(ranks(1, 10, 13)));
        assertFalse(checker.isSpreadMake(ranks(1, 11, 13)));
        assertTrue(checker.isSpreadMake(ranks(1, 12, 13)));
    }

    /** S1: the ace's link to 2 was counted with its link to K (wrap K-A-2), or carried over a gap. */
    @Test
    public void aceTwoWithKingIsNoRun() {
        assertFalse(checker.isSpreadMake(ranks(1, 2, 13)));
        assertFalse(checker.isSpreadMake(ranks(1, 2, 4, 13)));
        assertTrue(checker.isSpreadMake(ranks(1, 2, 3, 13)));
    }

    /** S2: an empty "run" in an earlier suit hid the real run in a later suit. */
    @Test
    public void runInLaterSuitIsFoundAfterFalseAceRun() {
        assertEquals(cards("f-4", "f-5", "f-6"), checker.findRonSpread(cards("c-1", "c-2", "c-13", "f-4", "f-5", "f-6")));
    }

    /** S4: an open card filling the middle of a run (8 into 7 _ 9, K into Q _ A) was missed. */
    @Test
    public void openCardFillingInsideGapCompletesRun() {
        assertTrue(checker.canCompleteWithCard(cards("c-7", "c-9"), "c-8"));
        assertTrue(checker.canCompleteWithCard(cards("c-1", "c-12"), "c-13"));
        assertFalse(checker.canCompleteWithCard(cards("c-7", "c-9"), "c-10"));
    }
}
