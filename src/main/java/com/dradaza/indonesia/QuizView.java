/*
 * Runs a trick-taking card game on one custom view: it shuffles 52 cards, posts the deal, then
 * alternates between the player's touches and timed computer turns on the main-thread handler.
 * Cards are ints from 0 to 51, with suit card / 13 and rank card % 13, so within a suit a higher
 * int is a higher card. trickGoesOn opens both turn methods; once turnCount reaches playerCount it
 * settles the trick and either ends the game or hands the lead to the trick's winner. While a
 * dialog is open, touches on the table are ignored, and onDraw repaints everything from the shared
 * fields after each invalidate.
 */
package com.dradaza.indonesia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

// The table: player 0 is the player, 1 to 3 the computer players.
class QuizView extends View {
    final Context context;
    /**
     * Posted steps run on the main thread, the same thread that delivers touches and draws, so the
     * shared fields are never used by two threads at once.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds before the next round is posted, so each laid card stays visible for a moment
     * first.
     */
    final int delay = 500;
    final Runnable dealRunnable = new ProgressRunnable(this);
    final Runnable afterDealRunnable = new AfterDealRunnable(this);
    final Runnable nextRoundRunnable = new NextRoundRunnable(this);
    /**
     * deck keeps its 52 slots for the whole game, and a drawn card's slot becomes -1 instead of
     * being removed. playerCardFlags runs parallel to playerHand: 1 marks the card picked to play,
     * which is drawn raised, and 2 marks every other card.
     */
    final ArrayList<Integer> deck = new ArrayList<>(), playerHand = new ArrayList<>(), playerCardFlags = new ArrayList<>();
    final ArrayList<Integer> hand1 = new ArrayList<>(), hand2 = new ArrayList<>(), hand3 = new ArrayList<>();
    // The card each player laid this trick, -1 for none.
    final int[] table = new int[4];
    final int playerCount;
    /**
     * handVisibleCount counts the hand cards drawn from handOffset on. pendingIndex is the deck
     * slot of the card being drawn, or -1 when there is none.
     */
    int handOffset, handVisibleCount, remainingCards, currentPlayer, turnCount, pendingIndex;
    // The suit of the trick's first card, -1 while none is laid.
    int leadSuit;
    boolean mustDraw, drawPending, dealFinished, dialogOpen, gameOver, soundEnabled;
    /**
     * These strings are parsed with Color.parseColor in onDraw. highlight turns the current
     * player's box "#ffcc33".
     */
    String highlightColor1 = "#ffffff", highlightColor2 = "#ffffff", highlightColor3 = "#ffffff";
    private final SoundPool soundPool = new SoundPool.Builder().build();
    private final int clickSound, cardSound;
    private final Paint paint = new Paint();

    QuizView(Context context, int playerCount) {
        super(context);
        this.context = context;
        this.playerCount = playerCount;
        soundEnabled = MenuActivity.soundEnabled(context);
        clickSound = soundPool.load(context, R.raw.click, 1);
        cardSound = soundPool.load(context, R.raw.card, 1);
    }

    void playSound(int sound) {
        // Sound 2 plays the click, and any other value plays the card sound, such as the 3 passed
        // after a draw.
        soundPool.play(sound == 2 ? clickSound : cardSound, 1, 1, 0, 0, 1);
    }

    void setDialogOpen(boolean open) {
        dialogOpen = open;
    }

    ArrayList<Integer> hand(int player) {
        // Any index other than 0, 1 or 2 maps to hand3.
        return player == 0 ? playerHand : player == 1 ? hand1 : player == 2 ? hand2 : hand3;
    }

    void resetGame() {
        // Drops every deal or round step still posted from the game before, so none of them acts
        // on the new shuffle.
        handler.removeCallbacksAndMessages(null);
        deck.clear();
        for(int card = 0; card < 52; ++card) {
            deck.add(card);
        }
        Collections.shuffle(deck);
        for(int player = 0; player < 4; ++player) {
            hand(player).clear();
        }
        playerCardFlags.clear();
        Arrays.fill(table, -1);
        leadSuit = pendingIndex = -1;
        handVisibleCount = currentPlayer = turnCount = 0;
        // Starts at the size of the deal, 7 per player. AfterDealRunnable later replaces it with
        // what the deck keeps, for example 52 - 3 * 7 = 31 with three players.
        remainingCards = 7 * playerCount;
        mustDraw = drawPending = dealFinished = gameOver = false;
        invalidate();
        // Dealing begins only after this method returns, on a later pass of the main looper.
        handler.post(dealRunnable);
    }

    // The first card that may be laid: any card when leading, else one of the lead suit; -1 for none.
    private int playable(ArrayList<Integer> hand) {
        for(int i = 0; i < hand.size(); ++i) {
            // While leadSuit is below 0, every card qualifies. Example: with leadSuit 1 and hand
            // [3, 14, 20], index 1 is returned, since 14 / 13 = 1.
            if(leadSuit < 0 || hand.get(i) / 13 == leadSuit) {
                return i;
            }
        }
        return -1;
    }

    private void lay(int player, int card) {
        // Only the first card of a trick sets the suit; later cards keep it.
        if(leadSuit < 0) {
            leadSuit = card / 13;
        }
        table[player] = card;
        invalidate();
    }

    // After every player's turn the highest card of the lead suit takes the trick and leads next,
    // unless a player holds no card: the game ends. Returns whether the current turn is to be played.
    private boolean trickGoesOn() {
        if(turnCount < playerCount) {
            return true;
        }
        // Trace with leadSuit 0, table {5, 9, -1, -1} and currentPlayer 3, who laid nothing:
        // player 0 takes over because table[3] < 0, then 9 > 5 gives player 1. A player who laid
        // nothing keeps the trick only when nobody laid a card.
        int winner = currentPlayer;
        for(int player = 0; player < playerCount; ++player) {
            if(table[player] >= 0 && table[player] / 13 == leadSuit && (table[winner] < 0 || table[player] > table[winner])) {
                winner = player;
            }
        }
        // The table is cleared before the end check, so the last trick is gone from the screen
        // when the result shows.
        Arrays.fill(table, -1);
        leadSuit = -1;
        turnCount = 0;
        // Hands are checked from player 0 upward, so when several are empty the lowest number
        // wins.
        for(int player = 0; player < playerCount; ++player) {
            if(hand(player).isEmpty()) {
                gameOver = true;
                Dialog dialog = showDialog(player == 0 ? "You win!" : "Player " + player + " wins!");
                setButton(dialog, R.id.button1, "Close", new CloseDialogClickListener(this, dialog));
                return false;
            }
        }
        // The winner's turn starts from here and calls trickGoesOn again; with turnCount back at 0
        // that call returns true, so the nesting is one level deep. Returning false stops the
        // caller from playing a second turn.
        currentPlayer = winner;
        if(winner == 0) {
            startPlayerTurn();
        }
        else {
            nextTurn();
        }
        return false;
    }

    private void highlight(int player) {
        highlightColor1 = player == 1 ? "#ffcc33" : "#ffffff";
        highlightColor2 = player == 2 ? "#ffcc33" : "#ffffff";
        highlightColor3 = player == 3 ? "#ffcc33" : "#ffffff";
        invalidate();
    }

    // A computer player's turn: it lays its first card that may be laid, or must draw.
    void nextTurn() {
        if(trickGoesOn()) {
            highlight(currentPlayer);
            int i = playable(hand(currentPlayer));
            // When no card fits, nothing is laid and mustDraw records it; the next round is posted
            // after the delay in both cases.
            mustDraw = i < 0;
            if(!mustDraw) {
                lay(currentPlayer, hand(currentPlayer).remove(i));
            }
            handler.postDelayed(nextRoundRunnable, delay);
        }
    }

    // The player's turn waits for a touch, unless the player holds no card that may be laid.
    void startPlayerTurn() {
        if(trickGoesOn()) {
            highlight(0);
            // When a card fits, nothing more happens here: the turn goes on in onTouchEvent.
            if(playable(playerHand) < 0) {
                mustDraw = true;
                Dialog dialog = showDialog("You have no card of this suit.");
                setButton(dialog, R.id.button1, "OK", new StartRoundClickListener(this, dialog));
            }
        }
    }

    void handlePending() {
        // pendingIndex must point at a deck slot that still holds a card, as onTouchEvent sets it.
        // The slot is then marked -1 so the next search skips it.
        playerHand.add(deck.get(pendingIndex));
        playerCardFlags.add(2);
        // Recomputed so the new card, which is appended last, is drawn at once.
        handVisibleCount = playerHand.size() - handOffset;
        deck.set(pendingIndex, -1);
        --remainingCards;
        pendingIndex = -1;
        drawPending = false;
        if(soundEnabled) {
            playSound(3);
        }
        // The turn is checked again, so a drawn card that still does not fit the lead suit brings
        // up the no-card dialog once more.
        startPlayerTurn();
    }

    void confirmStep() {
        // After a hand touch exactly one flag is 1, so indexOf finds the picked card. Removing the
        // same index from both lists keeps them aligned.
        int i = playerCardFlags.indexOf(1);
        lay(0, playerHand.remove(i));
        playerCardFlags.remove(i);
        handVisibleCount = playerHand.size() - handOffset;
        confirmSkip();
    }

    void confirmSkip() {
        mustDraw = false;
        // Clears mustDraw, since the player has now acted, and posts the next round after the
        // delay.
        handler.postDelayed(nextRoundRunnable, delay);
    }

    Dialog showDialog(String message) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        // While dialogOpen is true, onTouchEvent ignores the table.
        setDialogOpen(true);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
        ScrollView scrollView = dialog.findViewById(R.id.scroll);
        // Posted after show, so it runs once the dialog's views are attached.
        scrollView.post(new ScrollToBottomRunnable(this, scrollView));
        return dialog;
    }

    void setButton(Dialog dialog, int id, String text, View.OnClickListener listener) {
        Button button = dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    private Rect card(int left, int top) {
        int width = getWidth() / 8;
        // A card is an eighth of the view wide and half again as tall, for example 100 by 150 on
        // an 800-pixel-wide view.
        return new Rect(left, top, left + width, top + width * 3 / 2);
    }

    Rect deckRect() {
        // The deck sits at 13/16 of the width. Table cards for player p sit at (1 + 3p)/16 and
        // reach at most 10/16 + 2/16, so they never cover the deck.
        return card(getWidth() * 13 / 16, getHeight() / 3);
    }

    // The i-th card shown of the player's hand, narrower when many; the raised one stands higher.
    Rect handCard(int i) {
        // Example: a width of 800 with 12 cards shown gives min(100, 66) = 66, so the hand fits
        // across the view. The rect is cut to that step so touch areas do not overlap, and a
        // raised card moves up by one step.
        int step = Math.min(getWidth() / 8, getWidth() / Math.max(1, handVisibleCount));
        Rect rect = card(i * step, getHeight() * 3 / 4 - (playerCardFlags.get(handOffset + i) == 1 ? step : 0));
        rect.right = rect.left + step;
        return rect;
    }

    // A card face up, rank and suit (clubs, diamonds, hearts, spades); the deck (-1) face down with its count.
    private void drawCard(Canvas canvas, Rect rect, int card) {
        int rank = card % 13;
        // inset changes the rect that was passed in, leaving a 2-pixel gap on each side between
        // neighbours.
        rect.inset(2, 0);
        // The deck turns orange while a draw is pending and is blue otherwise.
        paint.setColor(card >= 0 ? Color.WHITE : drawPending ? Color.rgb(230, 120, 0) : Color.rgb(30, 60, 160));
        canvas.drawRect(rect, paint);
        // Suits 0 and 3 are black; suits 1 and 2 are red.
        paint.setColor(card < 0 ? Color.WHITE : card / 13 % 3 == 0 ? Color.BLACK : Color.RED);
        // Ranks 0 to 8 show as 2 to 10, and ranks 9 to 12 as J, Q, K, A. For example, card 25 is
        // suit 1, rank 12, so it shows "A" followed by the second suit sign. The deck shows only
        // remainingCards.
        canvas.drawText(card < 0 ? "" + remainingCards : (rank < 9 ? "" + (rank + 2) : "JQKA".substring(rank - 9, rank - 8))
                + "\u2663\u2666\u2665\u2660".charAt(card / 13), rect.left + 2, rect.top + paint.getTextSize(), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0, 110, 50));
        paint.setTextSize(getWidth() / 24f);
        String[] colors = {null, highlightColor1, highlightColor2, highlightColor3};
        // One status box per computer player runs across the top; with 4 players and a width of
        // 900 there are three boxes 300 wide.
        int box = getWidth() / (playerCount - 1);
        for(int player = 1; player < playerCount; ++player) {
            paint.setColor(Color.parseColor(colors[player]));
            canvas.drawRect((player - 1) * box + 4, 4, player * box - 4, getHeight() / 8, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText("Player " + player + ": " + hand(player).size(), (player - 1) * box + 8, getHeight() / 16, paint);
        }
        for(int player = 0; player < playerCount; ++player) {
            if(table[player] >= 0) {
                drawCard(canvas, card(getWidth() * (1 + 3 * player) / 16, getHeight() / 3), table[player]);
            }
        }
        drawCard(canvas, deckRect(), -1);
        // Only the part of the hand from handOffset on is drawn.
        for(int i = 0; i < handVisibleCount; ++i) {
            drawCard(canvas, handCard(i), playerHand.get(handOffset + i));
        }
    }

    // Touches count only on the player's turn after the deal, with no dialog open and no move under way.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A queued deal or round step means a move is still under way, so touches wait for it.
        // Only ACTION_DOWN is acted on, so one gesture picks at most one card. Returning true
        // keeps the view receiving the rest of the gesture.
        if(event.getAction() != MotionEvent.ACTION_DOWN || !dealFinished || gameOver || dialogOpen || currentPlayer != 0
                || handler.hasCallbacks(afterDealRunnable) || handler.hasCallbacks(nextRoundRunnable)) {
            return true;
        }
        int x = (int) event.getX(), y = (int) event.getY();
        if(deckRect().contains(x, y)) {
            if(drawPending) {
                // Searches from slot 0 for the first card not yet drawn, since -1 marks taken
                // slots.
                pendingIndex = 0;
                while(deck.get(pendingIndex) == -1) {
                    ++pendingIndex;
                }
                handler.post(nextRoundRunnable);
                return true;
            }
            // Without a pending draw, touching the deck offers to skip the turn.
            Dialog dialog = showDialog("Skip this turn?");
            setButton(dialog, R.id.button1, "Yes", new ConfirmSkipClickListener(this, dialog));
            setButton(dialog, R.id.button2, "No", new DismissClickListener(this, dialog));
            return true;
        }
        for(int i = 0; i < handVisibleCount; ++i) {
            int card = playerHand.get(handOffset + i);
            // A card outside the lead suit is ignored and opens no dialog.
            if(handCard(i).contains(x, y) && (leadSuit < 0 || card / 13 == leadSuit)) {
                // Marks the touched card 1 and every other card 2, which undoes any earlier pick.
                for(int j = 0; j < playerCardFlags.size(); ++j) {
                    playerCardFlags.set(j, j == handOffset + i ? 1 : 2);
                }
                invalidate();
                Dialog dialog = showDialog("Play this card?");
                setButton(dialog, R.id.button1, "Yes", new ConfirmStepClickListener(this, dialog));
                setButton(dialog, R.id.button2, "No", new DismissClickListener(this, dialog));
                return true;
            }
        }
        return true;
    }
}
