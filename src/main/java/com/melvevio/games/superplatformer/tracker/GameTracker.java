/*
 * Implemented by the host; the game reports screen id 2 when it starts.
 */
package com.melvevio.games.superplatformer.tracker;

// Reports the game's screens and events by id to the platform that hosts the game.
public interface GameTracker {
	public void trackScreen(int id);

	public void trackEvent(int id);
}
