/*
 * Button handler that dismisses its dialog, then asks the MenuActivity to select menu item 4; it
 * plays no sound, unlike the QuizView handlers.
 */
package com.dradaza.indonesia;

import android.app.Dialog;
import android.view.View;

class MenuSelect4ClickListener implements View.OnClickListener {
    final MenuActivity activity;
    private final Dialog dialog;
    MenuSelect4ClickListener(MenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        activity.selectMenuItem(4);
    }
}
