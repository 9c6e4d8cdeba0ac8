/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine, which spawns up to the particle maximum at a rate between the two rates and
 * draws them, this stub only stores its arguments, blend function, initializers and modifiers, and
 * never emits a particle.
 */
public class BatchedPseudoSpriteParticleSystem extends Entity {
	private final RectangleParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private int mBlendFunctionSource;
	private int mBlendFunctionDestination;
	private final ArrayList<IParticleInitializer<Entity>> mParticleInitializers = new ArrayList<IParticleInitializer<Entity>>();
	private final ArrayList<IParticleModifier<Entity>> mParticleModifiers = new ArrayList<IParticleModifier<Entity>>();

	public BatchedPseudoSpriteParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public float getRateMinimum() {
		return this.mRateMinimum;
	}

	public float getRateMaximum() {
		return this.mRateMaximum;
	}

	public int getParticlesMaximum() {
		return this.mParticlesMaximum;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	public ArrayList<IParticleInitializer<Entity>> getParticleInitializers() {
		return this.mParticleInitializers;
	}

	public void addParticleInitializer(final IParticleInitializer<Entity> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public boolean removeParticleInitializer(final IParticleInitializer<Entity> pParticleInitializer) {
		return this.mParticleInitializers.remove(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<Entity> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}
}
