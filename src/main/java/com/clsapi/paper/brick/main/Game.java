/*
 * Gives pause and resume empty bodies, so a subclass supplies create, resize, render and dispose,
 * and gets the touch callbacks of InputAdapter.
 */
package com.clsapi.paper.brick.main;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputAdapter;

/**
 * A libGDX listener that also takes the touches; it shows one of its games at a time.
 */
public abstract class Game extends InputAdapter implements ApplicationListener {

	public enum GameScreen {
		GAME_SCREEN_BRICKS, GAME_SCREEN_SNAKES
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
