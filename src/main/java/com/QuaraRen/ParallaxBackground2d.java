/*
 * A colour background that moves attached entities by a parallax value. Each entity remembers
 * where its shape stood when it was wrapped. setParallaxValue places every shape at that origin
 * plus its own factor times the value on each axis.
 */
package com.QuaraRen;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

public class ParallaxBackground2d extends Background {
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	public void setParallaxValue(float pParallaxValueX, float pParallaxValueY) {
		for (ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
			// Positions are absolute, not cumulative: an origin x of -270 with factor 0.1 and
			// value 8.5 gives -269.15 on every call, wherever the shape was moved in between.
			parallaxEntity.mShape.setPosition(parallaxEntity.mX + parallaxEntity.mParallaxFactorX * pParallaxValueX,
					parallaxEntity.mY + parallaxEntity.mParallaxFactorY * pParallaxValueY);
		}
	}

	public static class ParallaxBackground2dEntity {
		final float mParallaxFactorX;
		final float mParallaxFactorY;
		final Entity mShape;
		final float mX;
		final float mY;

		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, Entity pShape) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mShape = pShape;
			// The origin is read from the shape now, so the shape must already be placed; the next
			// setParallaxValue overwrites any later direct move.
			mX = pShape.getX();
			mY = pShape.getY();
		}
	}
}
