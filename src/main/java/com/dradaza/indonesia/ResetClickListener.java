/*
 * Click handler on a QuizScreen dialog that plays sound 2 through the screen's quizView when
 * enabled, dismisses the dialog, then resets the game.
 */
package com.dradaza.indonesia;

import android.app.Dialog;
import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final QuizScreen owner;
    private final Dialog dialog;
    ResetClickListener(QuizScreen owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(owner.quizView.soundEnabled) {
            owner.quizView.playSound(2);
        }

        this.dialog.dismiss();
        owner.quizView.resetGame();
    }
}
