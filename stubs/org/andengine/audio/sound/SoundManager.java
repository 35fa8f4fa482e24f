// Stand-in for AndEngine's sound manager (org.andengine.audio.sound); an empty holder.
package org.andengine.audio.sound;

public class SoundManager {
}
