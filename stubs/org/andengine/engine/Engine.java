/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine, whose running engine calls its registered update handlers and draws the scene
 * each frame, this stub only stores handlers and the scene, and start and stop just flip a flag.
 * The accelerometer data it forwards is the only live input.
 */
public class Engine implements SensorEventListener {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;
	private boolean mRunning;
	private IAccelerationListener mAccelerationListener;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void start() {
		this.mRunning = true;
	}

	public void stop() {
		this.mRunning = false;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		sensorManager.unregisterListener(this);
		this.mAccelerationListener = pAccelerationListener;
		return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerationSensor(final Context pContext) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			return false;
		}
		sensorManager.unregisterListener(this);
		this.mAccelerationListener = null;
		return true;
	}

	@Override
	public void onSensorChanged(final SensorEvent pEvent) {
		if (this.mAccelerationListener != null) {
			this.mAccelerationListener.onAccelerationChanged(new AccelerationData(pEvent.values[0], pEvent.values[1], pEvent.values[2]));
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
	}
}
