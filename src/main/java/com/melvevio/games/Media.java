/*
 * Runs at construction, so Gdx.files and Gdx.audio must already be set up; the map then holds each
 * Sound for the object's whole life.
 */
package com.melvevio.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;

// The game's sounds: every file in a folder of the assets, loaded up front and keyed by its name
// without extension.
public class Media {
	private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

	public Media(String folder) {
		for (FileHandle file : Gdx.files.internal(folder).list()) {
			// Two files that share a name but differ in extension map to one key, and the one
			// listed last replaces the other.
			sounds.put(file.nameWithoutExtension(), Gdx.audio.newSound(file));
		}
	}

	public void playSound(String name) {
		// An unknown name gets null from the map, so the name must match a loaded file.
		sounds.get(name).play();
	}
}
