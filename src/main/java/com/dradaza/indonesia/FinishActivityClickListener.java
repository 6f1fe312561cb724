/*
 * Click handler that plays sound 2 if enabled, closes its dialog and then finishes the activity
 * behind the QuizView.
 */
package com.dradaza.indonesia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final QuizView owner;
    private final Dialog dialog;
    FinishActivityClickListener(QuizView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(owner.soundEnabled) {
            owner.playSound(2);
        }

        // The dialog is dismissed before the activity finishes; the owner's context must be an
        // Activity, or the cast below throws.
        this.dialog.dismiss();
        ((Activity)owner.context).finish();
    }
}
