/*
 * Holds what both games share: the playing flag, the start that resets score and level, and
 * addScore. TetrisGame calls step on its timer, press for the direction and Rotate buttons, and
 * isFilled for each cell on every frame. A subclass that overrides start calls this one to reset
 * score and level.
 */
package com.clsapi.paper.brick.main.screens;

import com.badlogic.gdx.graphics.Color;
import com.clsapi.paper.brick.main.TetrisGame;

/**
 * The rules of one game on the LCD. TetrisGame draws it.
 */
public abstract class Screen {

	public enum GameLayout {
		/**
		 * The RGBA value is read by libGDX's Color, with its alpha last.
		 */
		LAYOUT_BLUE(0x2f5fc0ff), LAYOUT_PINK(0xf090c0ff), LAYOUT_BLACK(0x303030ff), LAYOUT_WHITE(0xf0f0f0ff), LAYOUT_YELLOW(0xf0d040ff);

		public final Color color;

		GameLayout(int rgba) {
			color = new Color(rgba);
		}
	}

	protected final TetrisGame game;
	/** False until a game starts, and again once it is over. */
	public boolean playing;

	protected Screen(TetrisGame game) {
		this.game = game;
	}

	/** Starts a new game with score "0" and level 1. */
	public void start() {
		game.score = "0";
		game.level = 1;
		playing = true;
	}

	public abstract void step();

	/** Left, Right, Up, Down or Rotate, as TetrisGame numbers them. */
	public abstract void press(int button);

	/** The cell is row * 10 + column, row 0 at the top. */
	public abstract boolean isFilled(int cell);

	/** Whether the column and row lie on the 10 x 20 LCD. */
	static boolean onBoard(int column, int row) {
		return column >= 0 && column <= 9 && row >= 0 && row <= 19;
	}

	/** The level rises every 100 points and never falls. A score above the high score is handed on. */
	protected void addScore(int points) {
		// Score is parsed back from its string on each call. Example: 90 + 10 gives "100" and
		// raises level 1 to max(1, 1 + 100 / 100) = 2.
		int total = Integer.parseInt(game.score) + points;
		game.score = String.valueOf(total);
		game.level = Math.max(game.level, 1 + total / 100);
		if (total > game.highScore) {
			game.highScore = total;
			// Only the new total is handed on, with highScore already updated.
			game.listener.scoreUpdated(total);
		}
	}
}
