/*
 * Base for live wallpapers that drive one AndEngine engine from the Android wallpaper lifecycle.
 * The game engine is built once in the service's onCreate from the subclass's options. The first
 * wallpaper Engine to get a surface runs the setup chain: resources, then the scene, which is set
 * on the engine, then population. Later engines reuse that scene. The visibility of any engine
 * starts or stops the shared game engine, and touches are forwarded to the service when it is an
 * IOnTouchListener.
 */
package com.QuaraRen;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class TouchLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;
	/**
	 * Set on the first surface creation and never reset in this class, so a second wallpaper
	 * engine does not rebuild resources or the scene.
	 */
	private boolean mGameCreated;

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = onCreateEngine(onCreateEngineOptions());
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	/**
	 * Two overloads share the name: the one taking options builds the game engine, and this one
	 * builds the platform's per-surface engine.
	 */
	@Override
	public Engine onCreateEngine() {
		return new TouchWallpaperEngine();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	protected boolean enableAccelerationSensor(IAccelerationListener pAccelerationListener) {
		return mEngine.enableAccelerationSensor(this, pAccelerationListener);
	}

	@Override
	public void onResumeGame() {
		mEngine.start();
	}

	@Override
	public void onPauseGame() {
		mEngine.stop();
	}

	@Override
	public void onDestroy() {
		onPauseGame();
		super.onDestroy();
	}

	private void onCreateGame() throws Exception {
		onCreateResources(new IGameInterface.OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					onCreateScene(new IGameInterface.OnCreateSceneCallback() {
						@Override
						public void onCreateSceneFinished(Scene pScene) {
							// The scene is set on the engine before population runs, so it is in
							// place even if onPopulateScene throws.
							mEngine.setScene(pScene);
							try {
								onPopulateScene(pScene, new IGameInterface.OnPopulateSceneCallback() {
									@Override
									public void onPopulateSceneFinished() {
									}
								});
							} catch (Exception e) {
								// The callback methods cannot declare checked exceptions, so
								// failures from the subclass steps are rethrown unchecked,
								// wrapping the cause.
								throw new RuntimeException(e);
							}
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public class TouchWallpaperEngine extends Engine {
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			if (!mGameCreated) {
				mGameCreated = true;
				try {
					onCreateGame();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				onResumeGame();
			} else {
				onPauseGame();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (TouchLiveWallpaperService.this instanceof IOnTouchListener) {
				((IOnTouchListener) TouchLiveWallpaperService.this).onTouchEvent(event);
			}
		}
	}
}
