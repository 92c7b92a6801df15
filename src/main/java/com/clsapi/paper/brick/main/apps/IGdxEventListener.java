/*
 * TetrisGame calls appLoaded after create and startPressed on Start; Screen calls scoreUpdated on
 * a new high score.
 */
package com.clsapi.paper.brick.main.apps;

/**
 * What the game hands on to the app that hosts it.
 */
public interface IGdxEventListener {

	void exitPressed();

	void scoreUpdated(int score);

	void startPressed();

	void appLoaded();

	void appPressed();
}
