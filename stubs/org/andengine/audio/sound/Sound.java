// Stand-in for AndEngine's sound (org.andengine.audio.sound); play() does nothing audible.
package org.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
