/*
 * Deals the deck one card per run, rotating through the seats and rescheduling owner.dealRunnable
 * every 400 ms while cards remain. Each card is picked at random from the deck entries not yet
 * marked -1. Once the deck is empty, the runnable sets dealFinished, resets the three highlight
 * colours to white, redraws the view, and schedules afterDealRunnable after twice the owner's
 * delay. currentPlayer is shared with the owner and advanced here modulo playerCount.
 */
package com.dradaza.indonesia;

import java.util.ArrayList;
import java.util.Collections;

class ProgressRunnable implements Runnable {

    final QuizView owner;
    ProgressRunnable(QuizView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.remainingCards <= 0) {
            owner.dealFinished = true;
            owner.highlightColor1 = "#ffffff";
            owner.highlightColor2 = "#ffffff";
            owner.highlightColor3 = "#ffffff";
            owner.invalidate();
            owner.handler.postDelayed(owner.afterDealRunnable, owner.delay * 2);
        }
        else {
            if(owner.soundEnabled) {
                owner.playSound(3);
            }

            // Pick a random card still in the deck (taken cards are marked -1)
            ArrayList<Integer> candidates = new ArrayList<>();
            for(int i = 0; i < owner.deck.size(); ++i) {
                if(owner.deck.get(i) != -1) {
                    candidates.add(i);
                }
            }

            Collections.shuffle(candidates);
            // The card goes to the seat after currentPlayer. Seats 2 and 3 go to an opponent's
            // hand only if they are below playerCount; otherwise the card goes to the player.
            // Example with playerCount 3: currentPlayer 0 feeds hand1, 1 feeds hand2, and 2 gives
            // seat 3, which is not below 3, so the card goes to playerHand.
            if(owner.currentPlayer + 1 == 1) {
                owner.hand1.add(owner.deck.get(candidates.get(0)));
            }
            else if(owner.currentPlayer + 1 < owner.playerCount && owner.currentPlayer + 1 == 2) {
                owner.hand2.add(owner.deck.get(candidates.get(0)));
            }
            else if(owner.currentPlayer + 1 < owner.playerCount && owner.currentPlayer + 1 == 3) {
                owner.hand3.add(owner.deck.get(candidates.get(0)));
            }
            else {
                owner.playerHand.add(owner.deck.get(candidates.get(0)));
                // One flag is appended for each card added to playerHand, so the two lists stay
                // index-aligned.
                owner.playerCardFlags.add(2);
                // The visible count is the number of player cards past handOffset; for example, 7
                // cards with offset 2 gives 5.
                owner.handVisibleCount = owner.playerHand.size() - owner.handOffset;
            }

            owner.deck.set(candidates.get(0), -1);
            --owner.remainingCards;
            // Wraps the seat. For example, with playerCount 3, (2 + 1) % 3 = 0, so dealing returns
            // to hand1.
            owner.currentPlayer = (owner.currentPlayer + 1) % owner.playerCount;
            owner.invalidate();
            owner.handler.postDelayed(owner.dealRunnable, 400);
        }

    }
}
