/*
 * Robolectric tests that drive MainActivity and its TetrisGame without drawing. Each test stores
 * the SharedPreferences it needs, launches the activity, calls resize by hand so the buttons
 * exist, and then presses, touches or calls step directly in place of the render timer. Dialogs
 * and menus are clicked through Robolectric's shadows, and the results are read back from the
 * game's public fields and from the preferences.
 */
package com.belsadex.tetris.bricks;

import static com.clsapi.paper.brick.main.TetrisGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.clsapi.paper.brick.main.TetrisGame;
import com.clsapi.paper.brick.main.screens.Screen.GameLayout;
import com.clsapi.paper.brick.main.screens.SnakeScreen;
import com.lorrarel.settime;
import com.pro.keycode.allcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	SharedPreferences prefs;
	MainActivity activity;
	TetrisGame game;

	@Before
	public void setUp() {
		// Lets the libGDX classes be built on the JVM without loading their native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("paper.tetris.pref", Context.MODE_PRIVATE);
	}

	void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = activity.tetrisGame;
		// At 480 x 800 the world and the view match, so a touch maps 1:1 with only y flipped.
		game.resize(480, 800);
	}

	/** Clicks an item in each dialog that opens in turn. */
	void choose(int... items) {
		for (int item : items) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		}
	}

	void menu(int menuItem, int... items) {
		shadowOf(activity).clickMenuItem(menuItem);
		choose(items);
	}

	/** START, then Brick Game (0) or Snake Game (1). */
	void play(int item) {
		game.press(START);
		choose(item);
	}

	void playBrickGameWithT() {
		play(0);
		// A T brick one row down from the entry row, so the tests set the shape in place of the
		// random one.
		game.bricks.brick = new int[] { -1, 0, 0, 0, 1, 0, 0, 1 };
		game.bricks.x = 4;
		game.bricks.y = 1;
	}

	@Test
	public void launchReadsStoredState() {
		prefs.edit().putInt("highscore", 50).putInt("lastPlayedScore", 30).putInt("lastPlayedLevel", 2)
				.putString("layoutOrientation", "RHS").putString("layoutColor", "grey").commit();
		launch();
		assertEquals(50, game.highScore);
		assertEquals("30", game.score);
		assertEquals(2, game.level);
		// The "RHS" and "grey" values are read back as right mode and LAYOUT_BLACK.
		assertTrue(game.isButtonsLayoutOnRightMode);
		assertEquals(GameLayout.LAYOUT_BLACK, game.gameLayout);
		assertNotNull(myappinter.interstitial);
	}

	@Test
	public void savedBoardGoesOnInBrickGame() {
		prefs.edit().putInt("lastPlayedScore", 30).putInt("lastPlayedLevel", 2).putBoolean("tetrisBoardState195", true).commit();
		launch();
		play(0);
		assertTrue(game.bricks.playing);
		assertTrue(game.tetrisBoardState[195]);
		assertEquals("30", game.score);
		assertEquals(2, game.level);
		// Resuming uses isPlayedGameLeft once, so the next start begins a new game.
		assertFalse(game.isPlayedGameLeft);
	}

	@Test
	public void touchOnStartOpensTheGamesAndSnakeGameStarts() {
		launch();
		// The point maps to world (400, 320), which lies in Start only when the buttons are on the
		// left with the ad strip at the bottom (y 280 to 360).
		game.touchDown(400, 480, 0, 0);
		assertEquals("2 In 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		choose(1);
		assertSame(game.snakes, game.screen);
		assertTrue(game.snakes.playing);
	}

	@Test
	public void brickMovesTurnsAndIsBlocked() {
		launch();
		playBrickGameWithT();
		game.press(LEFT);
		game.press(DOWN);
		game.bricks.step();
		assertEquals(3, game.bricks.x);
		// LEFT gives x 3, DOWN gives y 2 and the step gives y 3.
		assertEquals(3, game.bricks.y);
		game.press(ROTATE);
		assertArrayEquals(new int[] { 0, -1, 0, 0, 0, 1, -1, 0 }, game.bricks.brick);
		game.bricks.x = 1;
		// At x 0 the turned brick's offset of -1 would reach column -1, so x stays 1.
		game.press(LEFT);
		assertEquals(1, game.bricks.x);
	}

	@Test
	public void fullRowClearsAndANewHighScoreIsStored() {
		launch();
		playBrickGameWithT();
		game.score = "90";
		boolean[] board = game.tetrisBoardState;
		for (int cell : new int[] { 180, 190, 191, 192, 193, 195, 196, 197, 198, 199 }) {
			board[cell] = true;
		}
		game.bricks.y = 18;
		// The T can't fall from row 18, so it lands on cells 183 to 185 and 194, filling row 19.
		// Row 19 is cleared and everything above moves down, so 180 becomes 190 and 199 becomes
		// empty.
		game.bricks.step();
		assertTrue(board[190]);
		assertFalse(board[199]);
		assertEquals("100", game.score);
		assertEquals(2, game.level);
		assertEquals(100, prefs.getInt("highscore", -1));
	}

	@Test
	public void brickThatCannotEnterEndsTheGame() {
		launch();
		playBrickGameWithT();
		game.tetrisBoardState[4] = true;
		game.bricks.y = 18;
		// The brick lands without filling a row, and the new brick is blocked by cell 4.
		game.bricks.step();
		assertFalse(game.bricks.playing);
		for (boolean cell : game.tetrisBoardState) {
			assertFalse(cell);
		}
	}

	@Test
	public void snakeMovesTurnsEatsAndDies() {
		launch();
		play(1);
		SnakeScreen snake = game.snakes;
		snake.food = 0;
		snake.step();
		game.press(DOWN);
		// DOWN was ignored since it points at 104, the cell behind the head 94, so the snake keeps
		// going up to 84.
		snake.step();
		game.press(LEFT);
		snake.food = 83;
		snake.step();
		assertEquals(83, (int) snake.snake.getFirst());
		assertEquals(4, snake.snake.size());
		assertEquals("10", game.score);
		game.press(UP);
		for (int i = 0; i < 9; i++) {
			// From 83 going up, eight steps reach row 0 and the ninth leaves the board.
			snake.step();
		}
		assertFalse(snake.playing);

		snake.start();
		snake.snake.clear();
		snake.snake.addAll(java.util.Arrays.asList(55, 65, 66, 56, 46));
		game.press(RIGHT);
		// The tail 46 is dropped first, yet 56 is still part of the body, so the game ends.
		snake.step();
		assertFalse(snake.playing);
	}

	@Test
	public void backSavesTheGameAndCloses() {
		launch();
		game.tetrisBoardState[199] = true;
		game.score = "40";
		game.level = 3;
		activity.onBackPressed();
		assertTrue(prefs.getBoolean("tetrisBoardState199", false));
		assertEquals(40, prefs.getInt("lastPlayedScore", 0));
		assertEquals(3, prefs.getInt("lastPlayedLevel", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonsMoveToTheRight() {
		launch();
		menu(R.id.layoutOption, 0, 1);
		assertEquals("RHS", prefs.getString("layoutOrientation", null));
		play(1);
		// The point maps to world (250, 230), which lies inside Left once it has moved right, so
		// the snake turns to columns -1.
		game.touchDown(250, 570, 0, 0);
		assertEquals(-1, game.snakes.columns);
	}

	@Test
	public void layoutColorIsStoredAndPainted() {
		launch();
		menu(R.id.layoutOption, 1, 1);
		assertEquals("pink", prefs.getString("layoutColor", null));
		assertSame(GameLayout.LAYOUT_PINK.color, game.body);
		menu(R.id.layoutOption, 1, 2);
		assertEquals("grey", prefs.getString("layoutColor", null));
		// Grey maps to LAYOUT_BLACK, whose sum below 1.5 gives white text.
		assertEquals(Color.WHITE, game.text);
	}

	@Test
	public void vibrationAndRotationChoicesReachTheGame() {
		launch();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		menu(R.id.vibrateOption, 0);
		game.press(UP);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		menu(R.id.vibrateOption, 1);
		game.press(UP);
		assertEquals(40, shadowOf(vibrator).getMilliseconds());

		menu(R.id.rotateOption, 1);
		playBrickGameWithT();
		game.press(ROTATE);
		// Anti-clockwise turns the T to {0,1, 0,0, 0,-1, 1,0}.
		assertArrayEquals(new int[] { 0, 1, 0, 0, 0, -1, 1, 0 }, game.bricks.brick);
	}

	@Test
	public void moreOpensTheMarket() {
		launch();
		shadowOf(activity).clickMenuItem(R.id.moreMenu);
		assertEquals("market://search?q=pub:Sample+Studio", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void givenKeysAndTime() {
		assertNotEquals(allcode.getadmobkey(), allcode.getadmobinterstitialkey());
		assertEquals("2016-06-08 20:00:00", new settime().getsettime());
	}
}
