// Stand-in for AndEngine's music factory (org.andengine.audio.music); opens no file.
package org.andengine.audio.music;

import android.content.Context;

public class MusicFactory {
	public static void setAssetBasePath(final String pAssetBasePath) {
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) {
		return new Music();
	}
}
