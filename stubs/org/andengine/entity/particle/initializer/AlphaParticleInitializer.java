/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> extends BaseValueSpanParticleInitializer<T> {
	public AlphaParticleInitializer(final float pMinAlpha, final float pMaxAlpha) {
		super(pMinAlpha, pMaxAlpha);
	}
}
