/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle.initializer;

import android.hardware.SensorManager;

public class GravityParticleInitializer<T> extends AccelerationParticleInitializer<T> {
	public GravityParticleInitializer() {
		super(0, 0, SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH);
	}
}
