/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle.initializer;

public abstract class BaseValueSpanParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mValues;

	protected BaseValueSpanParticleInitializer(final float... pValues) {
		this.mValues = pValues;
	}

	public float[] getValues() {
		return this.mValues;
	}
}
