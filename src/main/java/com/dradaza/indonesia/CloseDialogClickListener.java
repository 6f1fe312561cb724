/*
 * Click handler that plays sound 2 on its QuizView when sound is enabled, then dismisses the
 * dialog it was built with.
 */
package com.dradaza.indonesia;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final QuizView owner;
    private final Dialog dialog;
    CloseDialogClickListener(QuizView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(owner.soundEnabled) {
            owner.playSound(2);
        }
        this.dialog.dismiss();
    }
}
