/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseValueSpanParticleInitializer;

public class ScaleParticleModifier<T> extends BaseValueSpanParticleInitializer<T> implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}
}
