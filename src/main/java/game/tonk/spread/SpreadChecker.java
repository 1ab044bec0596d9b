/*
 * Detects card combinations in a hand in which each card is a string made of a suit letter (c, l,
 * f or k), a dash and a numeric rank; rank 1 can also sit above 13. Same-suit runs come from
 * findRonSpread, which gathers each suit's ranks, tests them with isSpreadMake and extracts the
 * cards with getSpreadCards. Same-rank groups come from findTinSpread. canCompleteWithCard tests
 * one extra card against the near-runs from getRonSpreads and the rank pairs from getTinSpreads,
 * while canFormSpread and getUnusedCards pick out cards with no partner. The class holds no state,
 * so its methods can be called in any order, and every card is parsed through getSuit and getRank.
 */
package game.tonk.spread;

import com.drarirel.tonkonline.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SpreadChecker {

    public SpreadChecker() {
    }

    /**
     * Tries the suits in the fixed order c, l, f, k and returns the run of the first suit whose
     * sorted ranks pass isSpreadMake, so a run in a later suit is not reported while an earlier
     * suit qualifies. Null means no suit has a run.
     */
    public ArrayList<String> findRonSpread(ArrayList<String> myCards) {
        Logger.log("MINDCheckForIsSpreadMakeRon " + myCards.toString());

        ArrayList<String> suiteCards = getSameSuitCards("c", myCards);
        ArrayList<Integer> clubNumberArray = new ArrayList<>();

        for (int i = 0; i < suiteCards.size(); i++) {
            clubNumberArray.add(getRank(suiteCards.get(i)));
        }
        // The ranks are sorted as numbers because isSpreadMake and getSpreadCards both expect them
        // ascending; the string sort in getSameSuitCards would put 10 before 2.
        Collections.sort(clubNumberArray);
        if (isSpreadMake(clubNumberArray)) { // Pela club check kari suite
            return getSpreadCards("c", clubNumberArray);
        }
        // clubNumberArray is reused for every suit, so clearing it keeps the previous suit's ranks
        // out of the next test.
        suiteCards.clear();
        clubNumberArray.clear();

        ArrayList<String> diamondCard = getSameSuitCards("l", myCards);
        for (int i = 0; i < diamondCard.size(); i++) {
            clubNumberArray.add(getRank(diamondCard.get(i)));
        }
        Collections.sort(clubNumberArray);
        if (isSpreadMake(clubNumberArray)) {
            return getSpreadCards("l", clubNumberArray);
        }

        diamondCard.clear();
        clubNumberArray.clear();

        ArrayList<String> spadeCard = getSameSuitCards("f", myCards);
        for (int i = 0; i < spadeCard.size(); i++) {
            clubNumberArray.add(getRank(spadeCard.get(i)));
        }
        Collections.sort(clubNumberArray);
        if (isSpreadMake(clubNumberArray)) {
            return getSpreadCards("f", clubNumberArray);
        }

        spadeCard.clear();
        clubNumberArray.clear();

        ArrayList<String> heartCard = getSameSuitCards("k", myCards);
        for (int i = 0; i < heartCard.size(); i++) {
            clubNumberArray.add(getRank(heartCard.get(i)));
        }
        Collections.sort(clubNumberArray);
        if (isSpreadMake(clubNumberArray)) {
            Logger.log("MINDspread kali ma gai");
            return getSpreadCards("k", clubNumberArray);
        }
        return null;
    }

    /**
     * Each two-card run from getRonSpreads is tried with myCard added, and three sorted ranks in a
     * row, or an ace pair completed to A-K, count. c-4,c-5 plus c-6 and c-7,c-9 plus c-8 give true.
     * c-1,c-13 plus c-12 sorts to 1,12,13 and passes through the A-K check.
     */
    public boolean canCompleteWithCard(ArrayList<String> array, String myCard) {
        Logger.log("MINDCheckOpencardCompleteSpread " + array.toString() + " " + myCard);
        // sortBySuit rebuilds the hand grouped by suit with ascending ranks, so an ace comes first
        // within its suit, which getRonSpreads needs in order to pair it with a queen or king.
        array = sortBySuit(array);
        ArrayList<String> myNow = new ArrayList<>(array);
        ArrayList<ArrayList<String>> ronSpread = getRonSpreads(myNow);
        ArrayList<ArrayList<String>> tinSpread = getTinSpreads(myNow);
        Logger.log("MIND>>CheckOpencardCompleteSpread : ron spread " + ronSpread.toString() + " tin spread " + tinSpread.toString());
        for (int i = 0; i < ronSpread.size(); i++) {
            // Each pair is a fresh list built by getSortedSuitCards, so adding myCard to it leaves
            // the caller's hand unchanged.
            ArrayList<String> tempaListAdd = ronSpread.get(i);
            // Only pairs of myCard's suit are extended, because sortCardsInPlace rewrites every
            // card with a single suit letter and would relabel cards of another suit.
            if (getSuit(myCard).equals(getSuit(tempaListAdd.get(0)))) {
                tempaListAdd.add(myCard);
                tempaListAdd = sortCardsInPlace(getSuit(tempaListAdd.get(0)), tempaListAdd);
                Logger.log("MIND>>CheckOpencardCompleteSpread : after add other card " + tempaListAdd.toString());
                if (tempaListAdd.size() >= 3) {
                    Logger.log("MIND>>CheckOpencardCompleteSpread : card ni size 3 karta moti ");
                    // Only the first three sorted cards are compared, which is the whole list for
                    // a pair plus myCard; for example 4,6 plus 9 sorts to 4,6,9 and fails here.
                    if (Math.abs(getRank(tempaListAdd.get(0)) - getRank(tempaListAdd.get(1))) == 1 && Math.abs(getRank(tempaListAdd.get(1)) - getRank(tempaListAdd.get(2))) == 1) {
                        Logger.log("MIND>>CheckOpencardCompleteSpread : All card series ma mala ");
                        return true;
                    }
                    // getSpecialSpreadType only checks that ranks 1, 12 and 13 are present, and
                    // the string test requires the ace to be of this pair's own suit.
                    if (tempaListAdd.contains(getSuit(tempaListAdd.get(0)) + "-1") && getSpecialSpreadType(tempaListAdd).equals("A-K")) {
                        Logger.log("MIND>>CheckOpencardCompleteSpread : Special condition true mali ");
                        return true; //special case A-K special Array special case
                    }
                }
            }
        }

        // Each group from getTinSpreads holds two or more cards of one rank, so a matching myCard
        // makes three of that rank, for example group c-7,l-7 with f-7. Every entry in a group
        // shares the rank, so the two comparisons agree.
        for (int i = 0; i < tinSpread.size(); i++) {
            ArrayList<String> temp = new ArrayList<String>(tinSpread.get(i));
            if (getRank(myCard) == getRank(temp.get(0)) && getRank(myCard) == getRank(temp.get(1))) {
                Logger.log("MIND>>CheckOpencardCompleteSpread : Tin ma true mali ");
                return true;
            }
        }
        return false;
    }

    /**
     * For each card i, the inner loop collects it together with every later card of the same rank,
     * so the earliest card of a rank yields the largest group. The first group of at least three
     * is returned, and null if there is none. For example c-5,l-5,f-9,k-5 gives c-5,l-5,k-5.
     * Identical card strings are added only once, so c-5,c-5,l-5 forms no group.
     */
    public ArrayList<String> findTinSpread(ArrayList<String> unUsedMcardarray) {
        Logger.log("MINDCheckSpreadTin " + unUsedMcardarray.toString());
        ArrayList<ArrayList<String>> tempaArray = new ArrayList<>();
        int size = unUsedMcardarray.size();
        for (int i = 0; i < size; i++) {
            ArrayList<String> tempaListAdd = new ArrayList<>();
            for (int j = i + 1; j < size; j++) {
                if (getRank(unUsedMcardarray.get(i)) == getRank(unUsedMcardarray.get(j))) {
                    if (!tempaListAdd.contains(unUsedMcardarray.get(i))) {
                        tempaListAdd.add(unUsedMcardarray.get(i));
                    }
                    if (!tempaListAdd.contains(unUsedMcardarray.get(j))) {
                        tempaListAdd.add(unUsedMcardarray.get(j));
                    }
                }
            }
            Logger.log("MINDsingle spread data " + tempaListAdd.toString());
            if (tempaListAdd.size() >= 3) {
                tempaArray.add(tempaListAdd);
            }
        }
        Logger.log("MINDAll single spread array " + tempaArray.toString());
        for (int j = 0; j < tempaArray.size(); j++) {
            if (tempaArray.get(j).size() >= 3) {
                return tempaArray.get(j);
            }
        }
        return null;
    }

    /**
     * Expects ranks sorted ascending, as findRonSpread passes them. It walks neighbouring pairs
     * and collects consecutive ranks into count. At the first gap it stops if three or more are
     * held, and otherwise clears count and starts again, so the first run of three or more wins.
     * For example 3,4,5,9 gives c-3,c-4,c-5 when cardType is c, and 2,3,7,8,9 clears at the 3 to 7
     * gap and yields 7,8,9.
     */
    public ArrayList<String> getSpreadCards(String cardType, ArrayList<Integer> tempaListAdd) {
        Logger.log("MINDGetSpreadCard " + cardType + " " + tempaListAdd.toString());
        ArrayList<String> spreadArray = new ArrayList<>();
        ArrayList<Integer> count = new ArrayList<>();
        for (int i = 0; i < tempaListAdd.size() - 1; i++) {
            if (Math.abs(tempaListAdd.get(i) - tempaListAdd.get(i + 1)) == 1) {
                // contains keeps each rank once, since every inner rank appears in two
                // neighbouring pairs.
                if (!count.contains(tempaListAdd.get(i))) {
                    count.add(tempaListAdd.get(i));
                }
                if (!count.contains(tempaListAdd.get(i + 1))) {
                    count.add(tempaListAdd.get(i + 1));
                }
            } else if (i + 1 == tempaListAdd.size() - 1 && count.size() >= 3) {
                break;
            } else if (count.size() >= 3) {
                break;
            } else {
                // A gap before three ranks are collected drops the partial run; equal ranks also
                // count as a gap because their difference is 0.
                count.clear();
            }

            // Ace with king and queen forms the high run A-K-Q
            if (i == 0 && tempaListAdd.contains(1) && tempaListAdd.contains(13) && tempaListAdd.contains(12)) {
                // This runs only once, after the first pair, and overrides whatever count held, so
                // ranks 1,2,3,12,13 yield 1,13,12 rather than 1,2,3. The run then extends downward
                // through 11, 10 and 9 only while each rank is present, in descending order.
                count.clear();
                count.add(1);
                count.add(13);
                count.add(12);
                if (tempaListAdd.contains(11)) {
                    count.add(11);
                    if (tempaListAdd.contains(10)) {
                        count.add(10);
                        if (tempaListAdd.contains(9)) {
                            count.add(9);
                        }
                    }
                }
                break;
            }
        }
        Logger.log("MINDGetSpread ma spread card value " + count.toString());
        // Fewer than three ranks gives an empty list rather than null, and each rank is rebuilt
        // with the given suit letter.
        if (count.size() >= 3) {
            for (int j = 0; j < count.size(); j++) {
                spreadArray.add(cardType + "-" + count.get(j));
            }
        }
        Logger.log("MINDGetSpread ma spread card " + spreadArray.toString());
        return spreadArray;
    }

    /**
     * Joins the cards of suits c, l, f and k in that order, each suit ascending by rank, with
     * every card rebuilt from its suit and rank. A card containing none of these letters is left
     * out.
     */
    public ArrayList<String> sortBySuit(ArrayList<String> rawCard) {
        ArrayList<String> sortedCard = new ArrayList<>();

        sortedCard.addAll(getSortedSuitCards("c", rawCard));
        sortedCard.addAll(getSortedSuitCards("l", rawCard));
        sortedCard.addAll(getSortedSuitCards("f", rawCard));
        sortedCard.addAll(getSortedSuitCards("k", rawCard));
        return sortedCard;
    }

    /**
     * Reports whether myCard has a partner in the rest of the hand: a card of equal rank, a
     * same-suit card one rank away, or a same-suit ace and king (ranks 1 and 13, which are 12
     * apart). Only the first copy of myCard is removed, so an identical duplicate still counts as
     * a partner. c-1 with c-13 is true whichever of the two is myCard, while c-1 with c-12 is
     * false.
     */
    public boolean canFormSpread(String myCard, ArrayList<String> mMyCards) {
        ArrayList<String> tempa = new ArrayList<>(mMyCards);
        tempa.remove(myCard);
        String suit = getSuit(myCard);
        for (int i = 0; i < tempa.size(); i++) {
            if (getRank(myCard) == getRank(tempa.get(i))) {
                return true;
            }
            if (suit.equals(getSuit(tempa.get(i)))) {
                if (Math.abs(getRank(myCard) - getRank(tempa.get(i))) == 1) {
                    return true;
                }
                if (myCard.equals(suit + "-1") || getRank(tempa.get(i)) == 1) {
                    if (Math.abs(getRank(myCard) - getRank(tempa.get(i))) == 12) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Text before the first dash, for example l for l-12.
     */
    public String getSuit(String card) {
        return card.split("-")[0];
    }

    /**
     * Number after the dash, for example 12 for l-12; a card with no dash or a non-numeric rank
     * throws.
     */
    public int getRank(String card) {
        return Integer.parseInt(card.split("-")[1]);
    }

    /**
     * Scans with >=, so among equal top ranks the last card in the list is returned, and an ace
     * counts as rank 1, the lowest. An empty list throws at get(0).
     */
    public String getHighestCard(ArrayList<String> rawCard) {
        Logger.log("MINDgetHighestCardFromArray " + rawCard.toString());
        int HighestNum = getRank(rawCard.get(0));
        String HighestCard = rawCard.get(0);
        for (int j = 0; j < rawCard.size(); j++) {
            if (getRank(rawCard.get(j)) >= HighestNum) {
                HighestNum = getRank(rawCard.get(j));
                HighestCard = rawCard.get(j);
            }

        }
        Logger.log("MINDhighest card from array " + HighestCard);
        return HighestCard;
    }

    /**
     * Yields every same-suit pair of ranks one or two apart (a run missing its middle card) as a
     * sorted two-card list. An ace pairs with 12 or 13 only when the ace comes first in the list,
     * which suit-sorted input ensures.
     */
    public ArrayList<ArrayList<String>> getRonSpreads(ArrayList<String> onCard) { //MY CARD ARRAY
        Logger.log("MINDgetRonSpreadFromAllCard " + onCard.toString());
        ArrayList<ArrayList<String>> spreadArray = new ArrayList<>();
        int size = onCard.size();
        for (int i = 0; i < size; i++) {
            // The pair set is copied to a list and sorted by rank below, so HashSet ordering does
            // not reach the result.
            Set<String> tempaListAdd = new HashSet<>();
            for (int j = i + 1; j < size; j++) {
                getSuit(onCard.get(i));
                if (getSuit(onCard.get(i)).equals(getSuit(onCard.get(j)))) {
                    // Gaps of 1 and 2 are both kept, so c-4,c-5 and c-4,c-6 each give a pair. A
                    // card can appear in several pairs, and an ace with a 2 or 3 is taken here.
                    if (Math.abs(getRank(onCard.get(i)) - getRank(onCard.get(j))) == 1 || Math.abs(getRank(onCard.get(i)) - getRank(onCard.get(j))) == 2) {
                        tempaListAdd.clear();
                        tempaListAdd.add(onCard.get(i));
                        tempaListAdd.add(onCard.get(j));
                        ArrayList<String> cardlist = new ArrayList<>(tempaListAdd);
                        spreadArray.add(getSortedSuitCards(getSuit(cardlist.get(0)), cardlist));
                    } else if (getRank(onCard.get(i)) == 1) {
                        if (Math.abs(getRank(onCard.get(i)) - getRank(onCard.get(j))) >= 11) {
                            tempaListAdd.clear();
                            tempaListAdd.add(onCard.get(i));
                            tempaListAdd.add(onCard.get(j));
                            ArrayList<String> cardlist = new ArrayList<>(tempaListAdd);
                            spreadArray.add(getSortedSuitCards(getSuit(cardlist.get(0)), cardlist));
                        }
                    }
                }
            }
        }
        return spreadArray;
    }

    /**
     * Returns an empty string for an empty hand without looking at openCard. Otherwise openCard
     * also competes, and because of <= the last minimal card wins, so openCard, appended last, is
     * returned on a tie: c-3,l-7 with open card f-3 gives f-3.
     */
    public String getSmallestCard(ArrayList<String> rawCard, String openCard) {
        Logger.log("MINDgetSmallestCardFromArray " + rawCard.toString());
        if (rawCard.size() == 0)
            return "";

        ArrayList<String> duplicateArray = new ArrayList<>(rawCard);
        duplicateArray.add(openCard);
        int smallestNum = getRank(duplicateArray.get(0));
        String smallestCard = duplicateArray.get(0);
        for (int j = 0; j < duplicateArray.size(); j++) {
            if (getRank(duplicateArray.get(j)) <= smallestNum) {
                smallestNum = getRank(duplicateArray.get(j));
                smallestCard = duplicateArray.get(j);
            }
        }
        Logger.log("MINDSmallest card from array " + smallestCard);
        return smallestCard;
    }

    /**
     * Tests only whether the ranks are present, ignoring suits and any other ranks. A-K is checked
     * first, so a list holding 1, 2, 3, 12 and 13 reports A-K.
     */
    public String getSpecialSpreadType(ArrayList<String> specialSpread) {
        ArrayList<Integer> tempArray = new ArrayList<>();
        for (int i = 0; i < specialSpread.size(); i++) {
            tempArray.add(getRank(specialSpread.get(i)));
        }
        Collections.sort(tempArray);
        if (tempArray.contains(1) && tempArray.contains(13) && tempArray.contains(12)) {
            return "A-K";
        } else if (tempArray.contains(1) && tempArray.contains(2) && tempArray.contains(3)) {
            return "A-2";
        }
        return "NORMAL";
    }

    /**
     * For each card i, gathers it with every later card of equal rank and keeps groups of two or
     * more. Three cards of one rank give two groups: all three from the first card and the last
     * two from the second. HashSet order leaves card order inside a group unspecified, and
     * identical strings collapse, so c-5,c-5 forms no group.
     */
    public ArrayList<ArrayList<String>> getTinSpreads(ArrayList<String> allMyCards) {
        Logger.log("MINDgetTinSpreadFromAllCard " + allMyCards.toString());
        ArrayList<ArrayList<String>> spreadArray = new ArrayList<>();
        int size = allMyCards.size();
        for (int i = 0; i < size; i++) {
            Set<String> tempaListAdd = new HashSet<>();
            for (int j = i + 1; j < size; j++) {
                if (getRank(allMyCards.get(i)) == getRank(allMyCards.get(j))) {
                    tempaListAdd.add(allMyCards.get(i));
                    tempaListAdd.add(allMyCards.get(j));
                }
            }
            if (tempaListAdd.size() >= 2) {
                spreadArray.add(new ArrayList<>(tempaListAdd));
            }
        }
        return spreadArray;
    }

    /**
     * Keeps, in hand order, each card for which canFormSpread finds no partner; for example
     * c-2,c-3,l-9 leaves l-9.
     */
    public ArrayList<String> getUnusedCards(ArrayList<String> myCards) {
        Logger.log("MINDgetUnUsedCardArray " + myCards.toString());
        ArrayList<String> unUsedCardArray = new ArrayList<>();
        for (int i = 0; i < myCards.size(); i++) {
            if (!canFormSpread(myCards.get(i), myCards)) {
                unUsedCardArray.add(myCards.get(i));
            }
        }
        Logger.log("MINDUnused card " + unUsedCardArray.toString());
        return unUsedCardArray;
    }

    // A leading ace may also connect to the king end of the sorted ranks
    public boolean isSpreadMake(ArrayList<Integer> temp) {
        // Ranks must arrive sorted ascending, and the result is true once two adjacent steps are
        // seen, that is three cards. With a leading ace, a gap of 12 counts, and a gap of 11
        // counts only when 13 is present. Ranks 1,12,13 score on 11 and then on 12, and return
        // true.
        Logger.log("MINDisSpreadMake called");
        int mWildCard = 0;
        for (int j = 0; j < (temp.size() - 1); j++) {
            if (j == 0 && temp.get(j) == 1) {
                int k;
                ArrayList<Integer> tempArray = new ArrayList<>();
                for (k = j + 1; k < temp.size(); k++) {
                    if (Math.abs(temp.get(j) - temp.get(k)) == 12) {
                        mWildCard++;
                    } else if (temp.contains(13) && Math.abs(temp.get(j) - temp.get(k)) == 11) {
                        // When a 2 follows the ace, the score is set to 1 for the queen, so ranks
                        // 1,2,12,13 still return true through the ace, queen and king.
                        if (tempArray.contains(2)) {
                            tempArray.clear();
                            mWildCard = 1;
                        } else
                            mWildCard++;
                    } else if (Math.abs(temp.get(j) - temp.get(k)) == 1) {
                        tempArray.add(temp.get(k));
                    } else {
                        // Any other rank between the ace and the queen resets the score. Sorted
                        // input puts the queen and king last, so 1,5,12,13 still returns true.
                        tempArray.clear();
                        mWildCard = 0;
                    }
                    if (mWildCard >= 2)
                        return true;
                }
                // If the ace scan fails, its score is dropped and counting restarts from the ace's
                // step to the next rank, carrying into the plain loop: 1,2,3 scores 1 here and 2
                // at j=1, returning true.
                mWildCard = 0;
                if (Math.abs(temp.get(j) - temp.get(j + 1)) == 1)
                    mWildCard++;
                else
                    mWildCard = 0;
                if (mWildCard >= 2) {
                    return true;
                }
            } else {
                // A step of exactly 1 adds to the count and any other step resets it, so 4,5,7,8
                // never reaches 2 and returns false.
                if (Math.abs(temp.get(j) - temp.get(j + 1)) == 1) {
                    mWildCard++;
                } else {
                    mWildCard = 0;
                }
                if (mWildCard >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Selects cards whose string contains suitCard anywhere, then sorts them as strings, which
     * puts c-10 before c-2; findRonSpread uses only the ranks, and it sorts those as numbers.
     */
    public ArrayList<String> getSameSuitCards(String suitCard, ArrayList<String> mCardData) {
        ArrayList<String> tempClubArray = new ArrayList<>();
        for (int i = 0; i < mCardData.size(); i++) {
            if (mCardData.get(i).contains(suitCard)) {
                tempClubArray.add(mCardData.get(i));
            }
        }
        Logger.log("MINDsame suit cards " + suitCard + " " + tempClubArray.toString());
        Collections.sort(tempClubArray);
        return tempClubArray;
    }

    /**
     * Selects the same cards as getSameSuitCards, but sorts the ranks as numbers and rebuilds each
     * card as suitCard-rank, so c-2 comes before c-10 and the strings are new rather than the
     * input's.
     */
    public ArrayList<String> getSortedSuitCards(String suitCard, ArrayList<String> mCardData) {
        ArrayList<String> tempClubArray = new ArrayList<>();
        for (int i = 0; i < mCardData.size(); i++) {
            if (mCardData.get(i).contains(suitCard)) {
                tempClubArray.add(mCardData.get(i));
            }
        }

        ArrayList<Integer> tempValue = new ArrayList<>();
        for (int i = 0; i < tempClubArray.size(); i++) {
            tempValue.add(getRank(tempClubArray.get(i)));
        }
        Collections.sort(tempValue);
        tempClubArray.clear();
        for (int i = 0; i < tempValue.size(); i++) {
            tempClubArray.add(suitCard + "-" + tempValue.get(i));
        }
        return tempClubArray;
    }

    /**
     * Changes and returns the list passed in, writing every card with the given suit, so all its
     * cards must already share that suit; canCompleteWithCard checks the suit before adding the
     * open card.
     */
    public ArrayList<String> sortCardsInPlace(String suit, ArrayList<String> list) {
        ArrayList<Integer> tempValue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tempValue.add(getRank(list.get(i)));
        }
        Collections.sort(tempValue);
        list.clear();
        for (int i = 0; i < tempValue.size(); i++) {
            list.add(suit + "-" + tempValue.get(i));
        }
        return list;
    }
}
