/*
 * Runs the chosen game on libGDX's frame loop. render first advances the current Screen by one
 * step when its interval has passed, then paints the 200 LCD cells by asking that Screen about
 * each one, then the buttons and texts. Touches are mapped into world units, hit-tested against
 * the button rectangles and handed to press, which sends Start to the listener and the other
 * buttons to the Screen. The public fields are the state that the screens and the host read and
 * write. Only optionsSet builds the rectangles, so resize must run before the first render or
 * touch.
 */
package com.clsapi.paper.brick.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.clsapi.paper.brick.main.apps.IGdxEventListener;
import com.clsapi.paper.brick.main.screens.BrickScreen;
import com.clsapi.paper.brick.main.screens.Screen;
import com.clsapi.paper.brick.main.screens.Screen.GameLayout;
import com.clsapi.paper.brick.main.screens.SnakeScreen;

/**
 * The handheld: a 10 x 20 LCD with the game that is chosen, score, high score, level and buttons,
 * drawn on a 480 x 800 world that is stretched over the view. Only create() and render() touch GL.
 */
public class TetrisGame extends Game {

	/**
	 * These numbers index both buttons and BUTTON_NAMES, so the two orders must stay the same.
	 */
	public static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3, ROTATE = 4, START = 5;
	static final String[] BUTTON_NAMES = { "Left", "Right", "Up", "Down", "Rotate", "Start" };
	/**
	 * Each cell takes CELL world units but is drawn 2 units smaller, which leaves the gap between
	 * cells.
	 */
	static final float WIDTH = 480, HEIGHT = 800, CELL = 18;
	static final Color LCD = new Color(0x9aa88aff), EMPTY = new Color(0x8a9a7aff), BUTTON = new Color(0xc03030ff),
			BUTTON_PRESSED = new Color(0x701010ff);

	public final IGdxEventListener listener;
	public int highScore;
	public boolean isPlayedGameLeft;
	/** A plain int, kept as a string. */
	public String score = "0";
	public int level = 1;
	/**
	 * Ten cells per row and twenty rows, indexed row * 10 + column with row 0 at the top; render
	 * walks its length for both games.
	 */
	public boolean[] tetrisBoardState = new boolean[200];
	public boolean isButtonsLayoutOnRightMode, adAtDownMode, isVibrateEnabled = true, isRotateOnAntiClockWise;
	public GameLayout gameLayout = GameLayout.LAYOUT_YELLOW;
	public Color body, text;
	public final BrickScreen bricks = new BrickScreen(this);
	public final SnakeScreen snakes = new SnakeScreen(this);
	public Screen screen = bricks;
	public final Rectangle[] buttons = new Rectangle[BUTTON_NAMES.length];
	/**
	 * pressed is -1 while no button is held; width and height are the view's pixels from resize.
	 */
	int pressed = -1, width, height;
	float time;
	ShapeRenderer shapes;
	SpriteBatch batch;
	BitmapFont font;
	OrthographicCamera camera;

	public TetrisGame(int highScore, IGdxEventListener listener) {
		this.highScore = highScore;
		this.listener = listener;
	}

	@Override
	public void create() {
		shapes = new ShapeRenderer();
		batch = new SpriteBatch();
		font = new BitmapFont();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, WIDTH, HEIGHT);
		shapes.setProjectionMatrix(camera.combined);
		batch.setProjectionMatrix(camera.combined);
		changeLayout(gameLayout);
		Gdx.input.setInputProcessor(this);
		listener.appLoaded();
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		optionsSet();
	}

	/** One step of the game each 0.6 / level seconds, then the drawing. */
	@Override
	public void render() {
		// The && keeps time from growing while no game is on. At level 1 a step comes every 0.6 s,
		// at level 3 every 0.2 s; time goes back to 0, so any overshoot is dropped.
		if (screen.playing && (time += Gdx.graphics.getDeltaTime()) > 0.6f / level) {
			time = 0;
			screen.step();
		}
		Gdx.gl.glClearColor(body.r, body.g, body.b, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		shapes.begin(ShapeType.Filled);
		shapes.setColor(LCD);
		shapes.rect(30, 390, 200, 380);
		for (int i = 0; i < tetrisBoardState.length; i++) {
			shapes.setColor(screen.isFilled(i) ? Color.BLACK : EMPTY);
			// Example: cell 0 lands at (40, 742) and cell 199 at (202, 400), so the grid fits
			// inside the LCD rectangle that spans x 30 to 230 and y 390 to 770.
			shapes.rect(40 + i % 10 * CELL, 742 - i / 10 * CELL, CELL - 2, CELL - 2);
		}
		for (int b = 0; b < buttons.length; b++) {
			shapes.setColor(b == pressed ? BUTTON_PRESSED : BUTTON);
			shapes.rect(buttons[b].x, buttons[b].y, buttons[b].width, buttons[b].height);
		}
		shapes.end();
		batch.begin();
		font.setColor(text);
		font.draw(batch, "Score " + score, 250, 750);
		font.draw(batch, "High Score " + highScore, 250, 720);
		font.draw(batch, "Level " + level, 250, 690);
		font.setColor(Color.WHITE);
		for (int b = 0; b < buttons.length; b++) {
			font.draw(batch, BUTTON_NAMES[b], buttons[b].x + 12, buttons[b].y + 48);
		}
		batch.end();
	}

	@Override
	public void dispose() {
		shapes.dispose();
		batch.dispose();
		font.dispose();
	}

	/** The view's size in pixels, y down, is mapped onto the world, y up. */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		for (int b = 0; b < buttons.length; b++) {
			// Example: on a 960 x 1600 view, a touch at (200, 1400) maps to world (100, 100).
			if (buttons[b].contains(x * WIDTH / width, (height - y) * HEIGHT / height)) {
				pressed = b;
				press(b);
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		pressed = -1;
		return true;
	}

	public void press(int button) {
		if (isVibrateEnabled) {
			Gdx.input.vibrate(40);
		}
		// Start reaches the listener even when no game is on; the other buttons only reach a
		// running Screen.
		if (button == START) {
			listener.startPressed();
		} else if (screen.playing) {
			screen.press(button);
		}
	}

	/** The direction buttons go to the chosen side, Rotate and Start to the other, above the ad strip while adAtDownMode. */
	public void optionsSet() {
		// Rebuilds every rectangle, so it must be called again after either flag changes. Example:
		// right mode with the ad strip at the bottom puts Left at (210, 190) and Start at (40,
		// 280).
		float pad = isButtonsLayoutOnRightMode ? 300 : 100, other = isButtonsLayoutOnRightMode ? 40 : 360, y = adAtDownMode ? 100 : 0;
		buttons[LEFT] = new Rectangle(pad - 90, y + 90, 80, 80);
		buttons[RIGHT] = new Rectangle(pad + 90, y + 90, 80, 80);
		buttons[UP] = new Rectangle(pad, y + 180, 80, 80);
		buttons[DOWN] = new Rectangle(pad, y, 80, 80);
		buttons[ROTATE] = new Rectangle(other, y + 60, 80, 80);
		buttons[START] = new Rectangle(other, y + 180, 80, 80);
	}

	/** The body takes the layout's colour; the text is white on a dark one. */
	public void changeLayout(GameLayout layout) {
		gameLayout = layout;
		body = layout.color;
		// Example: yellow sums to about 2.0 and gets black text; black sums to about 0.56 and gets
		// white.
		text = body.r + body.g + body.b < 1.5f ? Color.WHITE : Color.BLACK;
	}

	public void changeScreen(GameScreen gameScreen) {
		// Any value other than GAME_SCREEN_BRICKS selects the Snake Game.
		screen = gameScreen == GameScreen.GAME_SCREEN_BRICKS ? bricks : snakes;
	}

	public void startGame() {
		// Clearing time makes the first step wait a full interval.
		time = 0;
		screen.start();
	}

	public void handleExitEvent() {
		listener.exitPressed();
	}
}
