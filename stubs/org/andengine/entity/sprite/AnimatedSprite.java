// Stand-in for AndEngine's animated sprite (org.andengine.entity.sprite): a sprite showing one tile
// of a tiled region; animate() steps the tile index with update time. No rendering.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	/** Shows every tile in turn, each for pFrameDurationEach ms, looping forever. */
	public void animate(final long pFrameDurationEach) {
		final long[] durations = new long[mTileCount];
		final int[] frames = new int[mTileCount];
		for (int i = 0; i < mTileCount; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		animate(durations, frames, true);
	}

	/** Shows pFrames[i] for pFrameDurations[i] ms each; without looping it stops on the last frame. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoop = pLoop;
		mAnimationSeconds = 0;
		mAnimationRunning = true;
		mCurrentTileIndex = pFrames[0];
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		long totalMillis = 0;
		for (final long duration : mFrameDurations) {
			totalMillis += duration;
		}
		final float total = totalMillis / 1000f;
		mAnimationSeconds += pSecondsElapsed;
		if (mAnimationSeconds >= total) {
			if (!mLoop || total <= 0) {
				mCurrentTileIndex = mFrames[mFrames.length - 1];
				mAnimationRunning = false;
				return;
			}
			mAnimationSeconds %= total;
		}
		float frameEnd = 0;
		for (int i = 0; i < mFrames.length; i++) {
			frameEnd += mFrameDurations[i] / 1000f;
			if (mAnimationSeconds < frameEnd) {
				mCurrentTileIndex = mFrames[i];
				return;
			}
		}
		mCurrentTileIndex = mFrames[mFrames.length - 1];
	}
}
