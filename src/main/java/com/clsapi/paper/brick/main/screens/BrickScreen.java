/*
 * A falling brick is a set of offsets placed at (x, y). press and step both go through move, which
 * changes the brick only when fits allows the new place. When step can't go down, the brick's
 * cells are written into the game's tetrisBoardState, full rows are removed and scored, and next
 * spawns a brick. isFilled draws the falling brick over the board, so the board holds only landed
 * cells and a saved board can go on.
 */
package com.clsapi.paper.brick.main.screens;

import java.util.Arrays;

import com.badlogic.gdx.math.MathUtils;
import com.clsapi.paper.brick.main.TetrisGame;

/**
 * The Brick Game. The landed bricks are the game's tetrisBoardState.
 */
public class BrickScreen extends Screen {

	/** The seven bricks, as column and row offsets of their four cells from the cell they turn on. */
	static final int[][] SHAPES = { { -1, 0, 0, 0, 1, 0, 2, 0 }, { 0, 0, 1, 0, 0, 1, 1, 1 }, { -1, 0, 0, 0, 1, 0, 0, 1 },
			{ 0, 0, 1, 0, -1, 1, 0, 1 }, { -1, 0, 0, 0, 0, 1, 1, 1 }, { -1, 0, 0, 0, 1, 0, 1, 1 }, { -1, 0, 0, 0, 1, 0, -1, 1 } };

	/**
	 * Either an entry of SHAPES or a new turned array; rotation never writes into SHAPES.
	 */
	public int[] brick;
	public int x, y;

	public BrickScreen(TetrisGame game) {
		super(game);
	}

	/** Goes on with the saved board, score and level when there is one. */
	@Override
	public void start() {
		if (game.isPlayedGameLeft) {
			game.isPlayedGameLeft = false;
			playing = true;
		} else {
			super.start();
			Arrays.fill(game.tetrisBoardState, false);
		}
		// next runs on a resumed board too, so a board already blocked at the top ends the game at
		// once.
		next();
	}

	/** A brick that can't enter ends the game and empties the board. */
	void next() {
		brick = SHAPES[MathUtils.random(SHAPES.length - 1)];
		// Column 4 with offsets -1 to 2 puts the brick in columns 3 to 6; every shape holds the
		// offset (0, 0), so cell 4 being filled always blocks entry.
		x = 4;
		y = 0;
		if (!fits(brick, x, y)) {
			Arrays.fill(game.tetrisBoardState, false);
			playing = false;
		}
	}

	boolean fits(int[] cells, int column, int row) {
		for (int i = 0; i < 8; i += 2) {
			int c = column + cells[i], r = row + cells[i + 1];
			// onBoard is tested first so the index never leaves the 200 cells.
			if (!onBoard(c, r) || game.tetrisBoardState[r * 10 + c]) {
				return false;
			}
		}
		return true;
	}

	boolean move(int[] cells, int columns, int rows) {
		if (!fits(cells, x + columns, y + rows)) {
			return false;
		}
		brick = cells;
		x += columns;
		y += rows;
		return true;
	}

	/** The board cell of the falling brick's cell that starts at offset i. */
	int cellOf(int i) {
		return (y + brick[i + 1]) * 10 + x + brick[i];
	}

	@Override
	public void step() {
		if (move(brick, 0, 1)) {
			return;
		}
		boolean[] board = game.tetrisBoardState;
		for (int i = 0; i < 8; i += 2) {
			board[cellOf(i)] = true;
		}
		int rows = 0;
		for (int r = 0; r < 20; r++) {
			int filled = 0;
			for (int c = 0; c < 10; c++) {
				filled += board[r * 10 + c] ? 1 : 0;
			}
			if (filled == 10) {
				// Rows 0 to r - 1 move down one row and row 0 is emptied. Rows are scanned from
				// the top, and rows above r were already found not full, so a shift never leaves a
				// full row unseen.
				System.arraycopy(board, 0, board, 10, r * 10);
				Arrays.fill(board, 0, 10, false);
				rows++;
			}
		}
		if (rows > 0) {
			// Each row is worth 10 points, with no bonus: two rows at once give 20.
			addScore(rows * 10);
		}
		next();
	}

	@Override
	public void press(int button) {
		if (button == TetrisGame.LEFT) {
			move(brick, -1, 0);
		} else if (button == TetrisGame.RIGHT) {
			move(brick, 1, 0);
		} else if (button == TetrisGame.DOWN) {
			move(brick, 0, 1);
		} else if (button == TetrisGame.ROTATE) {
			// With row 0 at the top, (c, r) turns clockwise to (-r, c) and anti-clockwise to (r, -c).
			int turn = game.isRotateOnAntiClockWise ? -1 : 1;
			int[] turned = new int[8];
			for (int i = 0; i < 8; i += 2) {
				// Example: the T {-1,0, 0,0, 1,0, 0,1} turned clockwise gives {0,-1, 0,0, 0,1,
				// -1,0}.
				turned[i] = -turn * brick[i + 1];
				turned[i + 1] = turn * brick[i];
			}
			move(turned, 0, 0);
		}
	}

	@Override
	public boolean isFilled(int cell) {
		if (game.tetrisBoardState[cell]) {
			return true;
		}
		// Once the game is over, the last brick is no longer drawn.
		for (int i = 0; playing && i < 8; i += 2) {
			if (cellOf(i) == cell) {
				return true;
			}
		}
		return false;
	}
}
