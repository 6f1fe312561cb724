/*
 * Drives the menu and the game through Robolectric on the main looper. idle advances a minute so
 * that posted and delayed steps run, and both click and touch call idle after acting. game builds
 * a real dealt game, then overwrites the hands and the deck to set up fixed deals. Each test then
 * checks hands, table, counts and the latest dialog text after a series of touches and button
 * presses.
 */
package com.dradaza.indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    QuizScreen screen;

    static void idle() {
        // One minute is far longer than the 500 ms delays, so chained computer moves finish before
        // the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    static void touch(QuizView view, Rect rect) {
        // A single ACTION_DOWN at the rect's centre is the only event onTouchEvent acts on.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        idle();
    }

    static void set(List<Integer> list, List<Integer> cards) {
        list.clear();
        list.addAll(cards);
    }

    QuizView start(Intent intent) {
        screen = Robolectric.buildActivity(QuizScreen.class, intent).setup().get();
        idle();
        return screen.quizView;
    }

    // A dealt game, the player and player 1 holding the given cards and the deck only the given ones.
    QuizView game(int players, List<Integer> playerHand, List<Integer> hand1, Integer... deck) {
        QuizView view = start(new Intent().putExtra("players", players));
        set(view.playerHand, playerHand);
        set(view.playerCardFlags, Collections.nCopies(playerHand.size(), 2));
        // Set by hand, since only playing and drawing update this count.
        view.handVisibleCount = playerHand.size();
        set(view.hand1, hand1);
        // The deck keeps all 52 slots, with unused ones at -1 just as drawn cards are. The given
        // cards take the first slots, so draws take them in order.
        Collections.fill(view.deck, -1);
        set(view.deck.subList(0, deck.length), List.of(deck));
        view.remainingCards = deck.length;
        return view;
    }

    @Test
    public void menuStartsTheGameAndDealsSevenCardsEach() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(R.id.players3);
        QuizView view = start(shadowOf(menu).getNextStartedActivity());
        // With three players hand3 stays empty, and 52 - 3 * 7 = 31 cards remain in the deck.
        assertEquals(List.of(7, 7, 7, 0), List.of(view.playerHand.size(), view.hand1.size(), view.hand2.size(), view.hand3.size()));
        assertEquals(31, view.remainingCards);
    }

    @Test
    public void soundSwitchIsKeptAndReachesTheGame() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        assertEquals("Sound: on", text(R.id.sound));
        click(R.id.sound);
        assertEquals("Sound: off", text(R.id.sound));
        // The new game reads the switched-off preference when its view is built.
        assertFalse(game(2, List.of(0), List.of(1)).soundEnabled);
    }

    @Test
    public void backKeyStartsANewGameOrLeaves() {
        QuizView view = game(2, List.of(0), List.of());
        screen.onBackPressed();
        assertEquals("Start a new game or leave?", text(R.id.message));
        click(R.id.button1);
        // A new game deals two fresh hands of 7, leaving 52 - 14 = 38.
        assertEquals(List.of(7, 7, 38), List.of(view.playerHand.size(), view.hand1.size(), view.remainingCards));
        screen.onBackPressed();
        click(R.id.button2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void computerPlayersFollowDrawOrPassTillAPlayerHasNoCard() {
        QuizView view = game(4, List.of(0, 1), List.of(13, 5), 12);
        set(view.hand2, List.of(14));
        set(view.hand3, List.of(15));
        touch(view, view.handCard(0));
        click(R.id.button1);
        // 1 follows, 2 draws and wins, 3 passes; 2 leads, 3 follows.
        assertEquals(List.of(13), view.hand1);
        assertEquals(List.of(-1, -1, 14, 15), List.of(view.table[0], view.table[1], view.table[2], view.table[3]));
        assertEquals("You have no card of this suit.", text(R.id.message));
        click(R.id.button1);
        // Players 2 and 3 are already empty, and player 1 still holds 13 to follow the lead. The
        // end check runs from player 0 upward, so player 1 is named.
        assertEquals("Player 1 wins!", text(R.id.message));
        click(R.id.button1);
        touch(view, view.handCard(0));
        // Once the game is over touches are ignored, so no new dialog opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playerSkipsOrLaysOnlyACardOfTheLeadSuit() {
        QuizView view = game(2, List.of(13, 0), List.of(1, 2, 3));
        touch(view, view.deckRect());
        // The back key closes the skip dialog without skipping.
        ShadowDialog.getLatestDialog().onBackPressed();
        touch(view, view.deckRect());
        assertEquals("Skip this turn?", text(R.id.message));
        click(R.id.button1);
        // Player 1 led 1, took the trick and led 2.
        assertEquals(List.of(3), view.hand1);
        touch(view, view.handCard(0));
        // Card 13 is suit 1 while suit 0 was led, so touching it opens no dialog.
        assertFalse(view.dialogOpen);
        touch(view, view.handCard(1));
        assertEquals("Play this card?", text(R.id.message));
        click(R.id.button2);
        touch(view, view.handCard(1));
        click(R.id.button1);
        assertEquals(List.of(13), view.playerHand);
        // The player's 0 lost to player 1's 2, so player 1 led again with 3.
        assertEquals(3, view.table[1]);
    }

    @Test
    public void playerWithoutTheSuitDrawsFromTheDeck() {
        QuizView view = game(2, List.of(13), List.of(1, 2), 0);
        // Player 1 is made to lead and lays 1, of suit 0, which the player's 13 cannot follow.
        view.currentPlayer = 1;
        view.nextTurn();
        idle();
        // Closes the no-card dialog; the deck touch then draws the only card left.
        click(R.id.button1);
        touch(view, view.deckRect());
        assertEquals(List.of(13, 0), view.playerHand);
        assertEquals(0, view.remainingCards);
    }
}
