/*
 * Hosts a QuizView for the player count the menu passed, or two when the extra is missing, and
 * deals at once. The back key opens a dialog that offers a new game or leaving.
 */
package com.dradaza.indonesia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class QuizScreen extends Activity {
    QuizView quizView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resetGame is called only after setContentView, so the deal starts on a view that is
        // already attached.
        quizView = new QuizView(this, getIntent().getIntExtra("players", 2));
        setContentView(quizView);
        quizView.resetGame();
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = quizView.showDialog("Start a new game or leave?");
        quizView.setButton(dialog, R.id.button1, "New game", new ResetClickListener(this, dialog));
        quizView.setButton(dialog, R.id.button2, "Leave", new FinishActivityClickListener(quizView, dialog));
    }
}
