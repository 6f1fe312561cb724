/*
 * Click handler that plays sound 2 if enabled, then either starts the next round or arms a pending
 * draw when one is required and cards remain.
 */
package com.dradaza.indonesia;

import android.app.Dialog;
import android.view.View;

class StartRoundClickListener implements View.OnClickListener {
    final QuizView owner;
    private final Dialog dialog;
    StartRoundClickListener(QuizView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(this.owner.soundEnabled) {
            owner.playSound(2);
        }

        // With no draw required or an empty deck, the turn count rises, player 1 takes over with
        // no pending index, and nextTurn runs after the dialog closes.
        if(!this.owner.mustDraw || this.owner.remainingCards < 1) {
            ++this.owner.turnCount;
            this.owner.currentPlayer = 1;
            this.owner.pendingIndex = -1;
            this.dialog.dismiss();
            this.owner.nextTurn();
        }
        else {
            // Otherwise, the handler only sets drawPending, queues a redraw and closes the dialog;
            // nextTurn is not called here.
            this.owner.drawPending = true;
            this.owner.invalidate();
            this.dialog.dismiss();
        }
    }
}
