/*
 * Advances a QuizView game by one step each time it runs. A pending index of 0 or more comes first
 * and is handed back to the owner. Otherwise, when no draw is required or the deck is empty, the
 * turn count rises and play passes to the next player, wrapping to player 0 through
 * startPlayerTurn. When a draw is required, one random undealt card goes to the hand of current
 * player 1, 2 or 3, and then nextTurn runs.
 */
package com.dradaza.indonesia;

import java.util.ArrayList;
import java.util.Collections;

class NextRoundRunnable implements Runnable {
    final QuizView owner;
    NextRoundRunnable(QuizView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.pendingIndex >= 0) {
            owner.handlePending();
        }
        else if(!owner.mustDraw || owner.remainingCards < 1) {
            ++owner.turnCount;
            // Example: with playerCount 3, player 1 moves on to 2, while player 2 wraps to 0.
            if(owner.currentPlayer < owner.playerCount - 1) {
                ++owner.currentPlayer;
                owner.nextTurn();
            }
            else {
                owner.currentPlayer = 0;
                owner.startPlayerTurn();
            }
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

            // Shuffling the indices and taking the first is a uniform random pick. It relies on
            // remainingCards matching the count of entries that are not -1; with no candidates,
            // get(0) would throw.
            Collections.shuffle(candidates);
            if(owner.currentPlayer == 1) {
                owner.hand1.add(owner.deck.get(candidates.get(0)));
            }
            else if(owner.currentPlayer == 2) {
                owner.hand2.add(owner.deck.get(candidates.get(0)));
            }
            else if(owner.currentPlayer == 3) {
                owner.hand3.add(owner.deck.get(candidates.get(0)));
            }

            owner.deck.set(candidates.get(0), -1);
            --owner.remainingCards;
            owner.nextTurn();
        }
    }
}
