/*
 * The game drives each screen through the Screen callbacks. The first show() builds it once and
 * every show() routes input to it. Each render() clears, advances actors, then draws. A screen
 * sends codes out through the listener, and the game decides what each code means.
 */
package com.melvevio.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

// A screen of the game: a scene2d stage that the game shows as a Screen.
public abstract class StageGame extends Stage implements Screen {

	// Receives the codes that a screen hands on with call().
	public interface Listener {
		public void onCall(int code);
	}

	private Listener listener;
	/**
	 * Stops a screen that is shown again after hide() from being built twice.
	 */
	private boolean created;

	// Builds the screen; runs once, when the screen is first shown.
	protected abstract void create();

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	protected void call(int code) {
		// With no listener set, the code is dropped.
		if (listener != null) listener.onCall(code);
	}

	protected void addChild(Actor actor) {
		addActor(actor);
	}

	// Sizes the actor to cover the stage; keeping the aspect ratio crops what overflows.
	protected void fillScreen(Actor actor, boolean keepAspect, boolean center) {
		float scaleX = getWidth() / actor.getWidth();
		float scaleY = getHeight() / actor.getHeight();
		// Example: a 480x800 stage and a 100x100 actor give scales 4.8 and 8; with keepAspect both
		// become 8, giving 800x800.
		if (keepAspect) scaleX = scaleY = Math.max(scaleX, scaleY);
		actor.setSize(actor.getWidth() * scaleX, actor.getHeight() * scaleY);
		// Continuing the example: x = (480 - 800) / 2 = -160 and y = 0, so the overflow is split
		// evenly on both sides.
		if (center) actor.setPosition((getWidth() - actor.getWidth()) / 2, (getHeight() - actor.getHeight()) / 2);
	}

	@Override
	public void show() {
		if (!created) {
			create();
			created = true;
		}
		// Set on every show so that a screen coming back receives keys again.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void render(float delta) {
		// Only the color buffer is cleared, to whatever clear color is current.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		act(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true centers the camera, so stage (0,0) sits at the viewport's lower-left.
		getViewport().update(width, height, true);
	}

	public void pause() {}

	public void resume() {}

	public void hide() {}
}
