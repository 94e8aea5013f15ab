/*
 * Shows a full-screen background image from the shared atlas and, on Escape or the Android back
 * key, plays a click and signals ON_BACK to its caller; other keys go to the base class.
 */
package com.melvevio.games.superplatformer.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Pesan extends StageGame {
/**
 * Code passed to call() when the player backs out of this screen.
 */
public  static final int ON_BACK = 1;
	
	@Override
	protected void create() {
		Image bg = new Image( SuperPlatformer.atlas.findRegion("pesan"));
		
		fillScreen(bg, true, false);
		
		addChild(bg);
		
		
	}
	@Override
	public boolean keyDown(int keycode) {
		boolean consume = true;
		if (keycode == Keys.ESCAPE || keycode==Keys.BACK){
			call(ON_BACK);
			SuperPlatformer.media.playSound("click");
			
		} else 
			consume = super.keyDown(keycode);
		
		return consume;
	}
}
