/*
 * The snake is a list of cell numbers, head first, moving by columns and rows per step. step moves
 * the head one cell, drops the tail unless the food was eaten, and ends the game on leaving the
 * board or hitting the body. press changes the direction and isFilled draws the food and the body.
 */
package com.clsapi.paper.brick.main.screens;

import java.util.LinkedList;

import com.badlogic.gdx.math.MathUtils;
import com.clsapi.paper.brick.main.TetrisGame;

/**
 * The Snake Game. Its cells, head first, stay apart from the Brick Game's board.
 */
public class SnakeScreen extends Screen {

	public final LinkedList<Integer> snake = new LinkedList<Integer>();
	public int columns, rows, food;

	public SnakeScreen(TetrisGame game) {
		super(game);
	}

	@Override
	public void start() {
		super.start();
		snake.clear();
		// The snake starts upright in column 4, head at row 10, heading up since rows is -1.
		snake.add(104);
		snake.add(114);
		snake.add(124);
		columns = 0;
		rows = -1;
		placeFood();
	}

	void placeFood() {
		do {
			// Draws again until the cell is free of the snake.
			food = MathUtils.random(199);
		} while (snake.contains(food));
	}

	/** Leaving the board or running into itself ends the game. */
	@Override
	public void step() {
		// Column and row are worked out apart, so a head leaving at a side gives column -1 or 10,
		// which onBoard rejects, with no wrap into the next row.
		int head = snake.getFirst(), c = head % 10 + columns, r = head / 10 + rows, cell = r * 10 + c;
		if (cell != food) {
			// The tail goes before the collision test, so the head may enter the cell the tail has
			// just left.
			snake.removeLast();
		}
		if (!onBoard(c, r) || snake.contains(cell)) {
			playing = false;
			return;
		}
		snake.addFirst(cell);
		if (cell == food) {
			addScore(10);
			placeFood();
		}
	}

	/** A turn straight back, onto the cell behind the head, is ignored. */
	@Override
	public void press(int button) {
		int c = button == TetrisGame.LEFT ? -1 : button == TetrisGame.RIGHT ? 1 : 0;
		int r = button == TetrisGame.UP ? -1 : button == TetrisGame.DOWN ? 1 : 0;
		// c + r is 0 for Rotate and Start, which are ignored; get(1) is safe as the snake holds at
		// least three cells.
		if (c + r != 0 && snake.getFirst() + r * 10 + c != snake.get(1)) {
			columns = c;
			rows = r;
		}
	}

	@Override
	public boolean isFilled(int cell) {
		return cell == food || snake.contains(cell);
	}
}
