/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseValueSpanParticleInitializer;

public class RotationParticleModifier<T> extends BaseValueSpanParticleInitializer<T> implements IParticleModifier<T> {
	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}
}
