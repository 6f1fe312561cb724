/*
 * Click handler for a dialog button that plays sound 2 if sound is enabled, asks the QuizView to
 * confirm the skip, then dismisses the dialog.
 */
package com.dradaza.indonesia;

import android.app.Dialog;
import android.view.View;

class ConfirmSkipClickListener implements View.OnClickListener {
    final QuizView owner;
    private final Dialog dialog;
    ConfirmSkipClickListener(QuizView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(owner.soundEnabled) {
            owner.playSound(2);
        }

        owner.confirmSkip();
        this.dialog.dismiss();
    }
}
