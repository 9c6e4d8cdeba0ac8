/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseValueSpanParticleInitializer;

public class ExpireParticleInitializer<T> extends BaseValueSpanParticleInitializer<T> {
	public ExpireParticleInitializer(final float pLifeTime) {
		super(pLifeTime, pLifeTime);
	}

	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
		super(pMinLifeTime, pMaxLifeTime);
	}
}
