// Stand-in for the game engine's activity. The engine is not rebuilt: this shows the game screen
// (main_render_screen, whose ui_layout holds the in-game UI) and hands itself to NativeGuiManager
// as the engine's activity does. It starts no engine.
package com.evnevo.games.game;

import android.app.Activity;
import android.os.Bundle;
import com.evnevo.games.databinding.MainRenderScreenBinding;
import com.jalnozo.devtech.NativeGuiManager;

public class SAMP extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MainRenderScreenBinding.inflate(getLayoutInflater()).getRoot());
        NativeGuiManager.initialize(this);
    }
}
