// Stand-in for AndEngine's music manager (org.andengine.audio.music); an empty holder.
package org.andengine.audio.music;

public class MusicManager {
}
