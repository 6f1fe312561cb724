/*
 * Shows a menu of player counts and a sound switch each time the activity comes back to the front.
 * The sound choice is kept in the private "menu" preferences, and QuizScreen is started with the
 * chosen player count as its "players" extra. The game view reads the same preference through
 * soundEnabled, so a switch reaches every game started after it.
 */
package com.dradaza.indonesia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

public class MenuActivity extends Activity {

    static boolean soundEnabled(Context context) {
        // A missing "sound" key reads as true, so sound stays on until it is first switched off.
        return context.getSharedPreferences("menu", MODE_PRIVATE).getBoolean("sound", true);
    }

    // The menu shows whenever this activity comes to the front.
    @Override
    protected void onResume() {
        super.onResume();
        showMenu();
    }

    void showMenu() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.menu);
        dialog.findViewById(R.id.players2).setOnClickListener(new MenuSelect2ClickListener(this, dialog));
        dialog.findViewById(R.id.players3).setOnClickListener(new MenuSelect3ClickListener(this, dialog));
        dialog.findViewById(R.id.players4).setOnClickListener(new MenuSelect4ClickListener(this, dialog));
        Button sound = dialog.findViewById(R.id.sound);
        sound.setText(soundEnabled(this) ? "Sound: on" : "Sound: off");
        sound.setOnClickListener(new MenuSelect5ClickListener(this, dialog));
        dialog.show();
    }

    // Items 2 to 4 start a game for that many players; item 5 switches the sound.
    void selectMenuItem(int item) {
        if(item == 5) {
            // The flip is based on the stored value, so each press inverts what was saved last.
            // The menu is then rebuilt so the button label shows the new state.
            getSharedPreferences("menu", MODE_PRIVATE).edit().putBoolean("sound", !soundEnabled(this)).apply();
            showMenu();
        }
        else {
            startActivity(new Intent(this, QuizScreen.class).putExtra("players", item));
        }
    }
}
