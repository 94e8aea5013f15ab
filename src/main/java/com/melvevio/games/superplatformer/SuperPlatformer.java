/*
 * create() loads the shared atlas and sounds, shows Pesan, and reports screen id 2 to the tracker
 * supplied by the host. Pesan's ON_BACK code is the only code that ends the app.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.melvevio.games.Media;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.screens.Pesan;
import com.melvevio.games.superplatformer.tracker.GameTracker;

public class SuperPlatformer extends Game {
	/**
	 * Static and set in create(), so screens can reach them only after create() has run.
	 */
	public static TextureAtlas atlas;
	public static Media media;

	private final GameTracker tracker;

	public SuperPlatformer(GameTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void create() {
		atlas = new TextureAtlas("images/superplatformer.atlas");
		media = new Media("sounds");
		// BACK is kept from the system so that it reaches the screen as a key.
		Gdx.input.setCatchKey(Keys.BACK, true);

		Pesan pesan = new Pesan();
		pesan.setListener(new StageGame.Listener() {
			@Override
			public void onCall(int code) {
				// Every other code from Pesan is ignored.
				if (code == Pesan.ON_BACK) Gdx.app.exit();
			}
		});
		setScreen(pesan);
		// Id 2 shows the banner.
		tracker.trackScreen(2);
	}
}
