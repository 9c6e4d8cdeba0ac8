/*
 * Robolectric tests that start each wallpaper service as the system would and inspect the
 * AndEngine state it builds. assertGame checks the loaded particle textures, the background atlas,
 * the ParallaxBackground2d colour, the sprite's region and the single emitter entity with its
 * particle systems. Other tests change stored options between hide and show, then check the
 * rebuilt or adjusted systems and the accelerometer listener. They also tilt the fake
 * accelerometer to move the background, rotate the screen to check scaling, and forward a touch.
 */
package com.QuaraRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * The eight snow particle textures, in the exact order the snow-style wallpapers are expected
	 * to load them.
	 */
	private static final List<String> SNOW_PARTICLES = Arrays.asList("gfx/e1.png", "gfx/e2.png", "gfx/e3.png", "gfx/e4.png", "gfx/e5.png", "gfx/e6.png", "gfx/e7.png", "gfx/e8.png");

	private SharedPreferences prefs;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	/**
	 * Set by start() and used later in the same test to hide, show or touch the wallpaper.
	 */
	private WallpaperService.Engine engine;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer must be registered with the shadow manager so that enabling the sensor
		// finds one and tilt() has a sensor to report from.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
	}

	/** What the wallpaper system does: create the service, its engine, the engine's surface, then show it. */
	private <T extends TouchLiveWallpaperService> T start(Class<T> serviceClass) {
		// create() runs the service's onCreate, which builds the game engine before any wallpaper
		// engine exists.
		T service = Robolectric.buildService(serviceClass).create().get();
		engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onVisibilityChanged(true);
		return service;
	}

	private static BitmapTextureAtlas atlas(TouchLiveWallpaperService service) {
		// Returns the first bitmap atlas loaded; the tests expect exactly one, holding the
		// background image.
		for (ITexture texture : service.getTextureManager().getTexturesLoaded()) {
			if (texture instanceof BitmapTextureAtlas) {
				return (BitmapTextureAtlas) texture;
			}
		}
		throw new AssertionError("no background atlas loaded");
	}

	private static void assertGame(TouchLiveWallpaperService service, Sprite bg, Entity emitters, List<String> particles, int systems, String background) {
		assertTrue(service.mEngine.isRunning());
		List<String> loaded = new ArrayList<String>();
		for (ITexture texture : service.getTextureManager().getTexturesLoaded()) {
			// Only asset textures are collected, which keeps the atlas out of the particle list;
			// their order must match the expected list exactly.
			if (texture instanceof AssetBitmapTexture) {
				loaded.add(((AssetBitmapTexture) texture).getAssetPath());
			}
		}
		assertEquals(particles, loaded);
		assertEquals(Arrays.asList("gfx/" + background + ".jpg"), atlas(service).getTextureAtlasSources());

		Scene scene = service.mEngine.getScene();
		ParallaxBackground2d parallax = (ParallaxBackground2d) scene.getBackground();
		// The background colour is expected to be 152, 212, 220 on the 0 to 255 scale, compared as
		// the engine's 0 to 1 floats.
		assertEquals(152 / 255f, parallax.getRed(), 0.0001f);
		assertEquals(212 / 255f, parallax.getGreen(), 0.0001f);
		assertEquals(220 / 255f, parallax.getBlue(), 0.0001f);
		// every bgN.jpg fills the 1100 x 1100 atlas, so the sprite is told by the region it holds
		assertSame(region(service, "BgTexture" + background.substring(2)), bg.getTextureRegion());

		// All particle systems are expected under one emitter entity, which is the scene's only
		// child.
		assertEquals(1, scene.getChildCount());
		assertSame(emitters, scene.getChildByIndex(0));
		assertEquals(systems, emitters.getChildCount());
		for (int i = 0; i < systems; i++) {
			assertTrue(emitters.getChildByIndex(i) instanceof BatchedPseudoSpriteParticleSystem);
		}
	}

	/**
	 * Reads a field by name, for example BgTexture4 for background bg4 in assertGame.
	 * getDeclaredField looks only at the service's own class, not its superclasses.
	 */
	private static Object region(TouchLiveWallpaperService service, String name) {
		try {
			Field field = service.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(service);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Each child of the emitter entity is cast, so a child of another type fails the test with
	 * ClassCastException.
	 */
	private static List<BatchedPseudoSpriteParticleSystem> systems(Entity emitters) {
		List<BatchedPseudoSpriteParticleSystem> systems = new ArrayList<BatchedPseudoSpriteParticleSystem>();
		for (int i = 0; i < emitters.getChildCount(); i++) {
			systems.add((BatchedPseudoSpriteParticleSystem) emitters.getChildByIndex(i));
		}
		return systems;
	}

	private static List<Float> velocitiesY(Entity emitters) {
		List<Float> velocities = new ArrayList<Float>();
		for (BatchedPseudoSpriteParticleSystem system : systems(emitters)) {
			int count = 0;
			for (IParticleInitializer<Entity> initializer : system.getParticleInitializers()) {
				if (initializer instanceof VelocityParticleInitializer) {
					count++;
					// Entry 3 of the initializer's values is collected as the Y velocity; each
					// system must carry exactly one velocity initializer.
					velocities.add(((VelocityParticleInitializer<Entity>) initializer).getValues()[3]);
				}
			}
			assertEquals(1, count);
		}
		return velocities;
	}

	private void tilt(float x, float y) {
		// Z stays at gravity so only X and Y vary, and the timestamp is the current elapsed time.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, 9.8f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	@Test
	public void randomWallpaperStartsWithTheChosenBackground() {
		// Stored before start, so the first setup already uses bg4.
		prefs.edit().putString("optionBackground", "bg4").commit();
		RandomWallpaperActivity service = start(RandomWallpaperActivity.class);
		assertGame(service, service.bg, service.PozadinaEmiteri, SNOW_PARTICLES, 8, "bg4");
	}

	@Test
	public void snowWallpaperStarts() {
		SnowWallpaperActivity service = start(SnowWallpaperActivity.class);
		assertGame(service, service.bg, service.PozadinaEmiteri, SNOW_PARTICLES, 8, "bg1");
	}

	@Test
	public void cloverWallpaperStarts() {
		CloverWallpaperActivity service = start(CloverWallpaperActivity.class);
		assertGame(service, service.bg, service.PozadinaEmiteri, SNOW_PARTICLES, 8, "bg1");
	}

	@Test
	public void plainWallpaperStarts() {
		WallpaperActivity service = start(WallpaperActivity.class);
		assertGame(service, service.bg, service.PozadinaEmiteri, SNOW_PARTICLES, 8, "bg1");

		// a second engine (the preview, then the home screen) shares the game created once
		Scene scene = service.mEngine.getScene();
		// mGameCreated stops this onCreate from building a second scene.
		service.onCreateEngine().onCreate(null);
		assertSame(scene, service.mEngine.getScene());
	}

	@Test
	public void rainWallpaperStarts() {
		RainWallpaperActivity service = start(RainWallpaperActivity.class);
		// Rain loads ten particle textures, e10 first, and builds ten systems.
		assertGame(service, service.bg, service.PozadinaEmiteri,
				Arrays.asList("gfx/e10.png", "gfx/e1.png", "gfx/e2.png", "gfx/e3.png", "gfx/e4.png", "gfx/e5.png", "gfx/e6.png", "gfx/e7.png", "gfx/e8.png", "gfx/e9.png"), 10, "bg1");
	}

	@Test
	public void resumeAppliesTheStoredOptions() {
		RandomWallpaperActivity service = start(RandomWallpaperActivity.class);
		Entity emitters = service.PozadinaEmiteri;
		List<BatchedPseudoSpriteParticleSystem> normal = systems(emitters);
		// The default speed gives a Y velocity of 50 on all eight systems, and the accelerometer
		// listener is registered.
		assertEquals(Arrays.asList(50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f), velocitiesY(emitters));
		assertTrue(shadowOf(sensorManager).hasListener(service.mEngine));

		engine.onVisibilityChanged(false);
		// The options change while the wallpaper is hidden; showing it again is expected to apply
		// them.
		prefs.edit().putString("optionBackground", "bg7").putString("optionSnowSpeed", "fast").putString("optionSnowDensity", "low").putBoolean("optionParallax", false).commit();
		engine.onVisibilityChanged(true);

		assertEquals(Arrays.asList("gfx/bg7.jpg"), atlas(service).getTextureAtlasSources());
		// fast takes the Y velocity from 50 to 100. Low density replaces every system, so none of
		// the new ones is in the old list.
		assertEquals(Arrays.asList(100f, 100f, 100f, 100f, 100f, 100f, 100f, 100f), velocitiesY(emitters));
		List<BatchedPseudoSpriteParticleSystem> low = systems(emitters);
		List<Integer> maxima = new ArrayList<Integer>();
		for (BatchedPseudoSpriteParticleSystem system : low) {
			assertFalse(normal.contains(system));
			maxima.add(system.getParticlesMaximum());
		}
		// Per-system maxima expected at low density, with a rate of 1 to 5 on the first system.
		assertEquals(Arrays.asList(50, 60, 70, 30, 30, 30, 3, 3), maxima);
		assertEquals(1f, low.get(0).getRateMinimum(), 0f);
		assertEquals(5f, low.get(0).getRateMaximum(), 0f);
		// optionParallax false leaves the accelerometer listener off.
		assertFalse(shadowOf(sensorManager).hasListener(service.mEngine));

		engine.onVisibilityChanged(false);
		prefs.edit().putString("optionSnowSpeed", "slow").putBoolean("optionParallax", true).commit();
		engine.onVisibilityChanged(true);

		// Density is unchanged this time, so the same systems are kept and only their velocity
		// changes, to 10 for slow.
		assertEquals(low, systems(emitters));
		assertEquals(Arrays.asList(10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f), velocitiesY(emitters));
		assertTrue(shadowOf(sensorManager).hasListener(service.mEngine));
	}

	@Test
	public void rainResumeReadsTheRainOptionsAndLeavesTheAccelerometerOff() {
		// Rain reads its own four option keys; they are set before start so the first build uses
		// them.
		prefs.edit().putString("optionRainSpeed", "fast").putString("optionRainDensity", "low").putString("optionRainDropsSpeed", "slow").putString("optionRainDropsDensity", "high").commit();
		RainWallpaperActivity service = start(RainWallpaperActivity.class);

		List<Float> velocities = new ArrayList<Float>();
		List<Integer> maxima = new ArrayList<Integer>();
		for (BatchedPseudoSpriteParticleSystem system : systems(service.PozadinaEmiteri)) {
			maxima.add(system.getParticlesMaximum());
			for (IParticleInitializer<Entity> initializer : system.getParticleInitializers()) {
				if (initializer instanceof VelocityParticleInitializer) {
					velocities.add(((VelocityParticleInitializer<Entity>) initializer).getValues()[3]);
				}
			}
		}
		// Only membership is checked, so the order of the systems is not part of the expectation.
		assertTrue(velocities.containsAll(Arrays.asList(550f, 1100f, 1900f, 30f, 60f, 8f)));
		assertTrue(maxima.containsAll(Arrays.asList(200, 100, 60, 18)));
		// With these options, rain is expected to leave the accelerometer listener off.
		assertFalse(shadowOf(sensorManager).hasListener(service.mEngine));
	}

	@Test
	public void onlyATiltOnBothAxesMovesTheBackground() {
		SnowWallpaperActivity service = start(SnowWallpaperActivity.class);
		Sprite bg = service.bg;
		// The background sprite starts at (-270, -50) in portrait.
		assertEquals(-270f, bg.getX(), 0f);
		assertEquals(-50f, bg.getY(), 0f);

		tilt(0.5f, 0.1f);
		assertEquals(-270f, bg.getX(), 0f);
		assertEquals(-50f, bg.getY(), 0f);

		// Each of the next two tilts moves the sprite by 0.1 x 17 times the running sum of its
		// readings. For x that is -270 + 1.7 x 0.5 = -269.15, then -270 + 1.7 x 0.3 = -269.49.
		tilt(0.5f, -0.3f);
		assertEquals(-270f + 0.1f * 17 * 0.5f, bg.getX(), 0.001f);
		assertEquals(-50f + 0.1f * 17 * -0.3f, bg.getY(), 0.001f);

		tilt(-0.2f, -0.2f);
		assertEquals(-270f + 0.1f * 17 * (0.5f - 0.2f), bg.getX(), 0.001f);
		assertEquals(-50f + 0.1f * 17 * (-0.3f - 0.2f), bg.getY(), 0.001f);
	}

	private static Configuration orientation(int orientation) {
		// Copies the current configuration and changes only the orientation, so the other fields
		// stay as the device has them.
		Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		configuration.orientation = orientation;
		return configuration;
	}

	@Test
	public void turningAPortraitWallpaperScalesTheParticlesAndBackground() {
		CloverWallpaperActivity service = start(CloverWallpaperActivity.class);

		service.onConfigurationChanged(orientation(Configuration.ORIENTATION_LANDSCAPE));
		// A portrait wallpaper turned landscape scales by 0.56 across and 1.79 down and shifts the
		// emitters to (220, -340); the sprite gets the same scale.
		assertEquals(0.56f, service.PozadinaEmiteri.getScaleX(), 0f);
		assertEquals(1.79f, service.PozadinaEmiteri.getScaleY(), 0f);
		assertEquals(220f, service.PozadinaEmiteri.getX(), 0f);
		assertEquals(-340f, service.PozadinaEmiteri.getY(), 0f);
		assertEquals(0.56f, service.bg.getScaleX(), 0f);
		assertEquals(1.79f, service.bg.getScaleY(), 0f);

		service.onConfigurationChanged(orientation(Configuration.ORIENTATION_PORTRAIT));
		// Turning back to portrait restores unit scale and puts the emitters at the origin.
		assertEquals(1f, service.PozadinaEmiteri.getScaleX(), 0f);
		assertEquals(1f, service.PozadinaEmiteri.getScaleY(), 0f);
		assertEquals(0f, service.PozadinaEmiteri.getX(), 0f);
		assertEquals(0f, service.PozadinaEmiteri.getY(), 0f);
		assertEquals(1f, service.bg.getScaleX(), 0f);
	}

	@Test
	@Config(qualifiers = "land")
	public void turningALandscapeWallpaperMirrorsTheScaling() {
		WallpaperActivity service = start(WallpaperActivity.class);
		// In a landscape start the sprite's coordinates are swapped relative to portrait: (-50,
		// -270).
		assertEquals(-50f, service.bg.getX(), 0f);
		assertEquals(-270f, service.bg.getY(), 0f);

		service.onConfigurationChanged(orientation(Configuration.ORIENTATION_PORTRAIT));
		// Portrait from a landscape start mirrors the factors: 1.79 across, 0.56 down, with the
		// emitters at (-400, 220).
		assertEquals(1.79f, service.PozadinaEmiteri.getScaleX(), 0f);
		assertEquals(0.56f, service.PozadinaEmiteri.getScaleY(), 0f);
		assertEquals(-400f, service.PozadinaEmiteri.getX(), 0f);
		assertEquals(220f, service.PozadinaEmiteri.getY(), 0f);
		assertEquals(1.79f, service.bg.getScaleX(), 0f);

		service.onConfigurationChanged(orientation(Configuration.ORIENTATION_LANDSCAPE));
		assertEquals(1f, service.PozadinaEmiteri.getScaleX(), 0f);
		assertEquals(0f, service.PozadinaEmiteri.getX(), 0f);
		assertEquals(1f, service.bg.getScaleY(), 0f);
	}

	@Test
	public void hidingTheWallpaperStopsTheEngineAndTheAccelerometer() {
		RandomWallpaperActivity service = start(RandomWallpaperActivity.class);
		assertTrue(shadowOf(sensorManager).hasListener(service.mEngine));

		engine.onVisibilityChanged(false);

		// Hiding stops the game engine and unregisters the accelerometer listener the engine held.
		assertFalse(service.mEngine.isRunning());
		assertFalse(shadowOf(sensorManager).hasListener(service.mEngine));
	}

	/**
	 * The base engine forwards touches only to services that are IOnTouchListener, so this
	 * subclass records whatever event reaches it.
	 */
	public static class TouchedWallpaper extends WallpaperActivity {
		MotionEvent touched;

		@Override
		public void onTouchEvent(MotionEvent event) {
			touched = event;
		}
	}

	@Test
	public void touchesReachTheWallpaper() {
		TouchedWallpaper service = start(TouchedWallpaper.class);
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);

		engine.onTouchEvent(event);

		// The very same event object arrives, not a copy.
		assertSame(event, service.touched);
	}
}
