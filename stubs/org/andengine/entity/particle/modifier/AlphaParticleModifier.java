/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseValueSpanParticleInitializer;

public class AlphaParticleModifier<T> extends BaseValueSpanParticleInitializer<T> implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
