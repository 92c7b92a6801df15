/*
 * Hosts the game in an Android activity built on libGDX. Before the game view is created, it
 * restores the high score, last score, level, board cells, button side and layout colour from the
 * private preferences file "paper.tetris.pref". The game calls back through the listener methods:
 * exit saves the session and closes, score changes update the high score, and start opens the game
 * chooser. The options menu and every dialog share one click handler, which reads the popupMode
 * field to decide what the chosen index means. Each dialog must therefore set popupMode before it
 * is shown.
 */
package com.belsadex.tetris.bricks;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.clsapi.paper.brick.main.Game.GameScreen;
import com.clsapi.paper.brick.main.TetrisGame;
import com.clsapi.paper.brick.main.apps.IGdxEventListener;
import com.clsapi.paper.brick.main.screens.Screen.GameLayout;
import com.crformeout.events.myShareAc;
import com.crformeout.gl.glmob;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AndroidApplication implements DialogInterface.OnClickListener, IGdxEventListener {

	/**
	 * Created in onCreate. Every listener callback and dialog handler uses it without a null
	 * check, except onBackPressed.
	 */
	TetrisGame tetrisGame;

	/**
	 * Names the dialog that is currently showing, so the shared onClick knows what its item index
	 * refers to.
	 */
	public enum PopupMode {
		POPUP_MODE_LAYOUT, POPUP_MODE_ORIENTATION, POPUP_MODE_GAMES, POPUP_MODE_COLORS, POPUP_VIBRATE_ONOFF, POPUP_ROTATE_DIR, POPUP_LOAD_LAST_PLAYED
	}

	/**
	 * Each dialog overwrites this just before it is shown. The layout dialog replaces it with
	 * ORIENTATION or COLORS before opening the next dialog, so the second click is read in the new
	 * mode.
	 */
	PopupMode popupMode;

	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		SharedPreferences mSharedPref = getSharedPreferences("paper.tetris.pref", Context.MODE_PRIVATE);
		int highScore = mSharedPref.getInt("highscore", -1);
		// A missing key returns -1, which becomes 0. For example, on a first launch the game
		// starts with a high score of 0.
		highScore = (highScore == -1) ? 0 : highScore;

		tetrisGame = new TetrisGame(highScore, this);
		tetrisGame.isPlayedGameLeft = false;
		// The game keeps the score as a string. exitPressed parses it back with Integer.parseInt,
		// so it must stay a plain decimal number or saving throws NumberFormatException.
		tetrisGame.score = String.valueOf(mSharedPref.getInt("lastPlayedScore", 0));
		tetrisGame.level = mSharedPref.getInt("lastPlayedLevel", 1);

		// The board has 200 cells, stored under the keys "tetrisBoardState0" to
		// "tetrisBoardState199". Missing keys read as empty cells.
		for (int i = 0; i < tetrisGame.tetrisBoardState.length; i++) {
			tetrisGame.tetrisBoardState[i] = mSharedPref.getBoolean("tetrisBoardState" + i, false);
		}

		// A saved board with any filled cell means there is an unfinished game
		for (int i = 0; i < tetrisGame.tetrisBoardState.length; i++) {
			if (tetrisGame.tetrisBoardState[i]) {
				tetrisGame.isPlayedGameLeft = true;
				break;
			}
		}

		// Only "LHS" puts the buttons on the left. "RHS" or any other stored value puts them on
		// the right.
		String layoutType = mSharedPref.getString("layoutOrientation", "LHS");
		if (layoutType.equals("LHS")) {
			tetrisGame.isButtonsLayoutOnRightMode = false;
		} else {
			tetrisGame.isButtonsLayoutOnRightMode = true;
		}

		// These strings must match the ones written in onClick. The saved value "grey" maps to
		// LAYOUT_BLACK, and any unknown value falls back to yellow.
		String layoutColor = mSharedPref.getString("layoutColor", "yellow");
		if (layoutColor.equals("blue")) {
			tetrisGame.gameLayout = GameLayout.LAYOUT_BLUE;
		} else if (layoutColor.equals("grey")) {
			tetrisGame.gameLayout = GameLayout.LAYOUT_BLACK;
		} else if (layoutColor.equals("white")) {
			tetrisGame.gameLayout = GameLayout.LAYOUT_WHITE;
		} else if (layoutColor.equals("pink")) {
			tetrisGame.gameLayout = GameLayout.LAYOUT_PINK;
		} else {
			tetrisGame.gameLayout = GameLayout.LAYOUT_YELLOW;
		}

		// All the game fields are set before the game is passed to initializeForView, so they are
		// in place before libGDX starts running it.
		tetrisGame.adAtDownMode = true;
		View gameView = initializeForView(tetrisGame, false);
		layout.addView(gameView);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		setContentView(layout);
		
		myappinter.intAD( this);
		glmob.setFloatView(this);

	}

	/**
	 * Writes every board cell, the score and the level under the same keys that onCreate reads,
	 * then calls finish. commit writes synchronously, so the data is stored before the activity
	 * closes. If the board is fully empty, the next launch sets isPlayedGameLeft to false.
	 */
	@Override
	public void exitPressed() {

		SharedPreferences mSharedPref = getSharedPreferences("paper.tetris.pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPref.edit();
		for (int i = 0; i < tetrisGame.tetrisBoardState.length; i++) {
			editor.putBoolean("tetrisBoardState" + i, tetrisGame.tetrisBoardState[i]);
		}
		editor.putInt("lastPlayedScore", Integer.parseInt(tetrisGame.score));
		editor.putInt("lastPlayedLevel", tetrisGame.level);
		editor.commit();
		finish();
	}

	@Override
	public void onBackPressed() {
		// The interstitial is shown only when it has finished loading. In either case the game
		// still receives the exit event below.
		if (myappinter.interstitial.isLoaded()) {
			myappinter.interstitial.show();
		}
	
		if (tetrisGame != null) {
				tetrisGame.handleExitEvent();
		}
	}

	/**
	 * Stores the given score as "highscore" without comparing it to the stored value. onCreate
	 * reads this back as the starting high score.
	 */
	@Override
	public void scoreUpdated(int score) {
		SharedPreferences mSharedPref = getSharedPreferences("paper.tetris.pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPref.edit();
		editor.putInt("highscore", score);
		editor.commit();
	}

	@Override
	public void startPressed() {
		// The game presses START on its GL thread, and a dialog is made on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				popupMode = PopupMode.POPUP_MODE_GAMES;
				Builder optionMenu = new AlertDialog.Builder(MainActivity.this);
				optionMenu.setTitle("2 In 1");
				// The order matters: index 0 starts bricks and index 1 starts snake in the
				// POPUP_MODE_GAMES branch of onClick.
				final String[] optionItems = { "Brick Game", "Snake Game" };
				optionMenu.setItems(optionItems, MainActivity.this);
				AlertDialog alertDialog = optionMenu.create();
				alertDialog.show();
			}
		});
	}

	@Override
	public void appLoaded() {

	}

	@Override
	public void appPressed() {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyFloatWindow();
	}
	
	/**
	 * The view is removed only when mFloatLayout exists and ms.returnFlag is "N". The null check
	 * comes first, so ms is read only when a floating layout is present.
	 */
	private void destroyFloatWindow() {

		if (mFloatLayout != null && ms.returnFlag.equals("N")) {
			mWindowManager.removeView(mFloatLayout);
		}
	}
	private myShareAc ms;
	private WindowManager mWindowManager;

	private LinearLayout mFloatLayout;
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.appcontextmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.layoutOption:
			popupMode = PopupMode.POPUP_MODE_LAYOUT;
			Builder optionMenu = new AlertDialog.Builder(this);
			optionMenu.setTitle("Please Select");
			// Index 0 opens the orientation dialog and index 1 opens the colour dialog, in the
			// POPUP_MODE_LAYOUT branch of onClick.
			final String[] optionItems = { "Button Orientation", "Layout Color" };
			optionMenu.setItems(optionItems, this);
			AlertDialog alertDialog = optionMenu.create();
			alertDialog.show();
			break;
		case R.id.vibrateOption:
			popupMode = PopupMode.POPUP_VIBRATE_ONOFF;
			Builder vibrateOptionMenu = new AlertDialog.Builder(this);
			vibrateOptionMenu.setTitle("Set Vibration Mode");
			// Index 0 turns vibration off and index 1 turns it on. As with rotation, the choice is
			// set on the game but is not written to preferences here.
			final String[] vibrateOptionItems = { "Turn Off", "Turn On" };
			vibrateOptionMenu.setItems(vibrateOptionItems, this);
			AlertDialog alertVibrateDialog = vibrateOptionMenu.create();
			alertVibrateDialog.show();
			break;
		case R.id.rotateOption:
			popupMode = PopupMode.POPUP_ROTATE_DIR;
			Builder rotateOption = new AlertDialog.Builder(this);
			rotateOption.setTitle("Set Tetris Shape Rotation Direction");
			final String[] rotateOptionItems = { "Clock-wise", "Anti clock-wise" };
			rotateOption.setItems(rotateOptionItems, this);
			AlertDialog rotateAlert = rotateOption.create();
			rotateAlert.show();
			break;
		
		case R.id.moreMenu:
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
			startActivity(mIntent);
			break;
		}
		// Returns true for every item, including ids that no case matches.
		return true;
	}

	/**
	 * Here, which is the index of the tapped item in the dialog's list. Its meaning depends
	 * entirely on the popupMode that was set when that dialog opened.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (popupMode) {
		case POPUP_MODE_LAYOUT:
			switch (which) {
			case 0:
				popupMode = PopupMode.POPUP_MODE_ORIENTATION;
				Builder orientationOption = new AlertDialog.Builder(this);
				orientationOption.setTitle("Select button orientation");
				final String[] orientationOptionItems = { "Left", "Right" };
				orientationOption.setItems(orientationOptionItems, this);
				AlertDialog orientationAlertDialog = orientationOption.create();
				orientationAlertDialog.show();
				break;
			case 1:
				popupMode = PopupMode.POPUP_MODE_COLORS;
				Builder layoutOption = new AlertDialog.Builder(this);
				layoutOption.setTitle("Select layout color");
				// The colour branch of onClick uses these indices. For example, tapping "Black"
				// gives which=2, which selects LAYOUT_BLACK and stores "grey".
				final String[] layoutOptionItems = { "Blue", "Pink", "Black", "White", "Yellow" };
				layoutOption.setItems(layoutOptionItems, this);
				AlertDialog layoutAlertDialog = layoutOption.create();
				layoutAlertDialog.show();
				break;
			}
			break;
		case POPUP_MODE_ORIENTATION:
			// Variables declared in one switch case stay in scope for the whole switch, so the
			// colour branch reassigns mSharedPref and editor rather than declaring them again.
			SharedPreferences mSharedPref = getSharedPreferences("paper.tetris.pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPref.edit();
			switch (which) {
			case 0:
				tetrisGame.isButtonsLayoutOnRightMode = false;
				editor.putString("layoutOrientation", "LHS");
				tetrisGame.optionsSet();
				break;			
			case 1:
				tetrisGame.isButtonsLayoutOnRightMode = true;
				editor.putString("layoutOrientation", "RHS");
				tetrisGame.optionsSet();
				break;
			}
			// The commit runs even if which is neither 0 nor 1; in that case nothing has been put,
			// so nothing changes.
			editor.commit();
			break;
		case POPUP_MODE_GAMES:
			switch (which) {
			case 0:
				// The screen is switched before startGame, so the game starts on the chosen
				// screen.
				tetrisGame.changeScreen(GameScreen.GAME_SCREEN_BRICKS);
				tetrisGame.startGame();
				break;
			case 1:
				tetrisGame.changeScreen(GameScreen.GAME_SCREEN_SNAKES);
				tetrisGame.startGame();
				break;
			}
			break;
		case POPUP_MODE_COLORS:
			mSharedPref = getSharedPreferences("paper.tetris.pref", Context.MODE_PRIVATE);
			editor = mSharedPref.edit();
			switch (which) {
			case 0:
				tetrisGame.gameLayout = GameLayout.LAYOUT_BLUE;
				// Both the field and changeLayout are updated, so the game's stored layout matches
				// what it is drawing. The saved string is what onCreate reads on the next launch.
				tetrisGame.changeLayout(GameLayout.LAYOUT_BLUE);
				editor.putString("layoutColor", "blue");
				break;
			case 1:
				tetrisGame.gameLayout = GameLayout.LAYOUT_PINK;
				tetrisGame.changeLayout(GameLayout.LAYOUT_PINK);
				editor.putString("layoutColor", "pink");
				break;
			case 2:
				tetrisGame.gameLayout = GameLayout.LAYOUT_BLACK;
				tetrisGame.changeLayout(GameLayout.LAYOUT_BLACK);
				editor.putString("layoutColor", "grey");
				break;
			case 3:
				tetrisGame.gameLayout = GameLayout.LAYOUT_WHITE;
				tetrisGame.changeLayout(GameLayout.LAYOUT_WHITE);
				editor.putString("layoutColor", "white");
				break;
			case 4:
				tetrisGame.gameLayout = GameLayout.LAYOUT_YELLOW;
				tetrisGame.changeLayout(GameLayout.LAYOUT_YELLOW);
				editor.putString("layoutColor", "yellow");
				break;
			}
			editor.commit();
			break;
		case POPUP_VIBRATE_ONOFF:
			switch (which) {
			case 0:
				// Index 0 is "Turn Off", so the flag is the opposite of the index order in the
				// menu.
				tetrisGame.isVibrateEnabled = false;
				break;
			case 1:
				tetrisGame.isVibrateEnabled = true;
				break;
			}
			break;
		case POPUP_ROTATE_DIR:
			switch (which) {
			case 0:
				// Index 0 is "Clock-wise", which clears the anti-clockwise flag.
				tetrisGame.isRotateOnAntiClockWise = false;
				break;
			case 1:
				tetrisGame.isRotateOnAntiClockWise = true;
				break;
			}
			break;
		}
	}
}
