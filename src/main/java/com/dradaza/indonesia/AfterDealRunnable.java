package com.dradaza.indonesia;

class AfterDealRunnable implements Runnable {
    final QuizView owner;
    AfterDealRunnable(QuizView owner) {
        this.owner = owner;
    }

    /**
     * The deal is over: the deck count becomes the cards left, and the player leads the first trick.
     */
    @Override
    public void run() {
        owner.remainingCards = 52 - 7 * owner.playerCount;
        owner.currentPlayer = 0;
        owner.startPlayerTurn();
    }
}
