// Stand-in for AndEngine's sound factory (org.andengine.audio.sound); opens no file.
package org.andengine.audio.sound;

import android.content.Context;

public class SoundFactory {
	public static void setAssetBasePath(final String pAssetBasePath) {
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) {
		return new Sound();
	}
}
