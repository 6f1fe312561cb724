/*
 * Clears the QuizView's dialog-open flag whenever a dialog it is attached to is dismissed, by
 * whatever route.
 */
package com.dradaza.indonesia;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final QuizView owner;
    DialogDismissListener(QuizView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.setDialogOpen(false);
    }
}
