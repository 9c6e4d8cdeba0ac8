/*
 * Runs an AndEngine live wallpaper that draws one background image on a parallax background, with
 * eight particle systems grouped under a single parent entity on top. The engine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in turn. Each step
 * relies on fields the previous one filled: camera size and MODE, then textures and regions, then
 * systems and sprite, then the parent entity. On every resume the preferences are read again, the
 * systems are rebuilt for the chosen density, velocity presets are applied for the chosen speed,
 * and the chosen image is put back into the shared atlas. Accelerometer readings shift the
 * parallax background, and orientation changes rescale the parent entity and sprite against MODE.
 */
package com.QuaraRen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.math.BigDecimal;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.IGameInterface;

/**
 * Acts as its own accelerometer listener and preference listener, passing this when registering in
 * onCreateResources and onResumeGame.
 */
public class CloverWallpaperActivity extends TouchLiveWallpaperService implements IAccelerationListener, SharedPreferences.OnSharedPreferenceChangeListener, IOnTouchListener{
	private static final int MAX_FRAMES_PER_SECOND = 30;
	public static boolean klik = false;

	//# Variables
	private Camera mCamera;
	/**
	 * Built in onCreateScene; onPopulateScene attaches the emitter group PozadinaEmiteri to it.
	 */
	private Scene mScene;
	/**
	 * Opened with MainActivity.SHARED_PREFS_NAME in private mode, and opened again on every
	 * resume.
	 */
	private SharedPreferences mPrefs;
	/**
	 * Static, so every instance of this class shares it. It is 1 when the display was wider than
	 * tall at the last onCreateEngineOptions call and 0 otherwise. onConfigurationChanged compares
	 * the new orientation against it.
	 */
	private static int MODE;
	/**
	 * Camera size in scene units, either 1000 by 560 or 560 by 1000, set together with MODE.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;

	/**
	 * Refreshed in onCreateEngineOptions, onCreateScene, onResumeGame and in every branch of
	 * onConfigurationChanged that matches; onCreateScene compares the two to place the background
	 * sprite.
	 */
	int sirina, visina;		// Ovde se pamti sirina i visina telefona koji se trenutno koristi

	/**
	 * Filled from the default display by each method that refreshes sirina and visina.
	 */
	DisplayMetrics displayMetrics;

	/**
	 * Parent of all eight particle systems, so scaling or moving it moves them together. It stays
	 * null until onPopulateScene runs, and both promenaParticlaGustina and onConfigurationChanged
	 * depend on it.
	 */
	Entity PozadinaEmiteri; 
	/**
	 * Holds the background sprite bg and receives tilt offsets through setParallaxValue from
	 * onAccelerationChanged.
	 */
	ParallaxBackground2d parallaxBackground;

	/**
	 * Last options built by onCreateEngineOptions, including on the calls made from
	 * onConfigurationChanged.
	 */
	EngineOptions options;

	//# Textures
	private ITexture mSnowParticleSrednji3; 
	/**
	 * One texture per particle system, each read from its own asset file with premultiplied-alpha
	 * bilinear filtering in onCreateResources.
	 */
	private ITexture mSnowParticleSrednji2;
	private ITexture mSnowParticleSrednji1;
	private ITexture mSnowParticleNajmanji1;
	private ITexture mSnowParticleNajmanji2;
	private ITexture mSnowParticleNajmanji3;

	private ITexture mSnowParticleNajveci1;
	private ITexture mSnowParticleNajveci2;

	//# ITextureRegions
	// Particles 
	private ITextureRegion mSnowParticleRegionSrednji3; 
	/**
	 * Regions covering each whole texture, assigned in onCreateResources and passed to every
	 * particle system built in onCreateScene and promenaParticlaGustina.
	 */
	private ITextureRegion mSnowParticleRegionSrednji2;
	private ITextureRegion mSnowParticleRegionSrednji1;
	private ITextureRegion mSnowParticleRegionNajmanji1;
	private ITextureRegion mSnowParticleRegionNajmanji2;
	private ITextureRegion mSnowParticleRegionNajmanji3;
	private ITextureRegion mSnowParticleRegion1;
	private ITextureRegion mSnowParticleRegion2;
	private ITextureRegion mSnowParticleRegion3;

	private ITextureRegion mSnowParticleRegionNajveci1;
	private ITextureRegion mSnowParticleRegionNajveci2;

	// Backgrounds
	private BitmapTextureAtlas BackgroundTexture;

	/**
	 * Regions into BackgroundTexture, one per background choice; onCreateScene picks BgTexture1 to
	 * BgTexture10 by the pozadina preference.
	 */
	private ITextureRegion BgTexture;
	private ITextureRegion BgTexture1;
	private ITextureRegion BgTexture2;
	private ITextureRegion BgTexture3;
	private ITextureRegion BgTexture4;
	private ITextureRegion BgTexture5;
	private ITextureRegion BgTexture6;
	private ITextureRegion BgTexture7;
	private ITextureRegion BgTexture8;
	private ITextureRegion BgTexture9;
	private ITextureRegion BgTexture10;

	/**
	 * Background sprite placed in parallaxBackground and rescaled by onConfigurationChanged; it
	 * keeps its previous value, null on first creation, when pozadina matches none of bg1 to bg10.
	 */
	Sprite bg;

	//# Particles	
	BatchedPseudoSpriteParticleSystem particleSystemNajmanji1;
	/**
	 * The eight particle systems, children of PozadinaEmiteri after onPopulateScene;
	 * promenaParticlaGustina replaces each with a new instance whenever the density changes.
	 */
	BatchedPseudoSpriteParticleSystem particleSystemNajmanji2;
	BatchedPseudoSpriteParticleSystem particleSystemNajmanji3;
	BatchedPseudoSpriteParticleSystem particleSystemSrednji1;
	BatchedPseudoSpriteParticleSystem particleSystemSrednji2;
	BatchedPseudoSpriteParticleSystem particleSystemSrednji3;
	BatchedPseudoSpriteParticleSystem particleSystemNajveci1;
	BatchedPseudoSpriteParticleSystem particleSystemNajveci2;

	//# Sensor values
	float aspect;
	/**
	 * Last tilt values that passed the threshold in onAccelerationChanged, added to the next
	 * accepted values before scaling.
	 */
	float oldpomeraj = 0, pomerajXPrethodni = 0,pomerajYPrethodni = 0;	
	/**
	 * Read from optionParallax on every resume; it decides whether the accelerometer stays
	 * registered.
	 */
	Boolean Parallax;
	/**
	 * Label last written by getRotation, one of four rotation names.
	 */
	String orientation;
	/**
	 * Current tilt, rounded to two decimals and mapped to screen axes for the current rotation.
	 */
	float pomerajX, pomerajY;
	float X, Y;
	int minX = -15, maxX = 15, minY = 2, maxY = 4;

	//# Ostalo
	String pozadina, SnowBrzina, SnowGustina, TrenutnaGustina;


	//# Promenjive cestica
	private float MinNajmanji1;
	/**
	 * Emission-rate bounds in particles per second and the cap on live particles, one triple per
	 * system. They are written just before each system is constructed and passed as primitives, so
	 * changing a field afterwards does not affect a running system.
	 */
	private float MaxNajmanji1;
	private int MaxBrojCesticaNajmanji1;
	private float MinNajmanji2;
	private float MaxNajmanji2;
	private int MaxBrojCesticaNajmanji2;
	private float MinNajmanji3;
	private float MaxNajmanji3;
	private int MaxBrojCesticaNajmanji3;
	
	private float MinNajveci1;
	private float MaxNajveci1;
	private int MaxBrojCesticaNajveci1;
	private float MinNajveci2;
	private float MaxNajveci2;
	private int MaxBrojCesticaNajveci2;

	private float MinSrednji1;
	private float MaxSrednji1;
	private int MaxBrojCesticaSrednji1;
	private float MinSrednji2;
	private float MaxSrednji2;
	private int MaxBrojCesticaSrednji2;
	private float MinSrednji3;
	private float MaxSrednji3;
	private int MaxBrojCesticaSrednji3;


	/**
	 * Velocity initializer most recently added to each system, kept so promenaParticlaBrzina can
	 * remove it before adding the next preset; all are null before its first call.
	 */
	private VelocityParticleInitializer<Entity> BrzinaNajmanji1;
	
	private VelocityParticleInitializer<Entity> BrzinaSrednji1;
	private VelocityParticleInitializer<Entity> BrzinaSrednji2;
	private VelocityParticleInitializer<Entity> BrzinaSrednji3;
	
	private VelocityParticleInitializer<Entity> BrzinaNajveci1;
	private VelocityParticleInitializer<Entity> BrzinaNajveci2;
	
	private VelocityParticleInitializer<Entity> BrzinaNajmanji2;
	private VelocityParticleInitializer<Entity> BrzinaNajmanji3;

	/**
	 * Velocity presets in the order minX, maxX, minY, maxY, built once and reused. Each system has
	 * slow, normal and fast variants whose vertical bounds grow in magnitude from one to the next,
	 * for example -20..-70, then -50..-100, then -80..-130 here.
	 */
	private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji1Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -20.0f, -70.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji1Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -50.0f, -100.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastNajmanji1Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -80.0f, -130.0f);
	private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji2Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -40.0f, -70.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji2Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -60.0f, -100.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastNajmanji2Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -90.0f, -140.0f);
	private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji3Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -30.0f, -70.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji3Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -50.0f, -100.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastNajmanji3Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -80.0f, -130.0f);
	
	private VelocityParticleInitializer<Entity> BrzinaSlowSrednji1Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -40.0f, -120.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalSrednji1Particle = new VelocityParticleInitializer<Entity>(-90.0f, 90.0f, -70.0f, -170.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastSrednji1Particle = new VelocityParticleInitializer<Entity>(-90.0f, 90.0f, -100.0f, -200.0f);
	private VelocityParticleInitializer<Entity> BrzinaSlowSrednji2Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -5.0f, -110.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalSrednji2Particle = new VelocityParticleInitializer<Entity>(-90.0f, 90.0f, -80.0f, -180.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastSrednji2Particle = new VelocityParticleInitializer<Entity>(-90.0f, 90.0f, -110.0f, -210.0f);
	private VelocityParticleInitializer<Entity> BrzinaSlowSrednji3Particle = new VelocityParticleInitializer<Entity>(-60.0f, 60.0f, -50.0f, -90.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalSrednji3Particle = new VelocityParticleInitializer<Entity>(-90.0f, 90.0f, -80.0f, -120.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastSrednji3Particle = new VelocityParticleInitializer<Entity>(-90.0f, 90.0f, -110.0f, -150.0f);
	
	/**
	 * Najveci presets have the widest ranges: Najveci1 has negative horizontal bounds and Najveci2
	 * positive ones, so these two layers move to opposite sides.
	 */
	private VelocityParticleInitializer<Entity> BrzinaSlowNajveci1Particle = new VelocityParticleInitializer<Entity>(-250.0f, -450.0f, -150.0f, -400.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalNajveci1Particle = new VelocityParticleInitializer<Entity>(-250.0f, -450.0f, -200.0f, -480.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastNajveci1Particle = new VelocityParticleInitializer<Entity>(-250.0f, -450.0f, -250.0f, -530.0f);
	private VelocityParticleInitializer<Entity> BrzinaSlowNajveci2Particle = new VelocityParticleInitializer<Entity>(250.0f, 350.0f, -300.0f, -360.0f);
	private VelocityParticleInitializer<Entity> BrzinaNormalNajveci2Particle = new VelocityParticleInitializer<Entity>(350.0f, 450.0f, -400.0f, -460.0f);
	private VelocityParticleInitializer<Entity> BrzinaFastNajveci2Particle = new VelocityParticleInitializer<Entity>(350.0f, 450.0f, -450.0f, -510.0f);

	float pCenterX = 0, pCenterY = 0;

	/**
	 * Arguments are centre x, centre y, width and height: both emitters are centred at (500, 1000)
	 * and 1000 wide, covering x 0 to 1000. They differ only in height, -100 for SnegEmiter and 200
	 * for SnegEmiterDesno. Each system is bound to one of them when constructed.
	 */
	RectangleParticleEmitter SnegEmiter = new RectangleParticleEmitter(500, 1000, 1000, -100);
	RectangleParticleEmitter SnegEmiterDesno = new RectangleParticleEmitter(500, 1000, 1000, 200);
	RectangleParticleEmitter Proba = new RectangleParticleEmitter(500, 1000, 1000, 200);

	//# Live Wallpaper	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Sizes the scene from the current display. When pixel width exceeds height, the camera is
		// 1000 by 560 and MODE is 1; otherwise it is 560 by 1000 and MODE is 0, so a square
		// display takes the portrait branch.
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		sirina = displayMetrics.widthPixels;	// Ovim se dobijaju vrednosti za sirinu i visinu
		visina = displayMetrics.heightPixels;

		// The 220 offset centres the 560-unit side of the camera inside a 1000-unit square: (1000
		// − 560) / 2 = 220. A landscape camera therefore spans y 220 to 780, and a portrait one x
		// 220 to 780, of the same width the emitters cover.
		if ( sirina > visina){		// Ovo je landscape
			CAMERA_WIDTH = 1000;
			CAMERA_HEIGHT = 560;
			MODE = 1;
			mCamera = new Camera(0, 220, CAMERA_WIDTH, CAMERA_HEIGHT); 

			// RatioResolutionPolicy keeps the 1000:560 ratio on screen, and the first argument
			// requests full screen.
			options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(
					CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
			return options;
		}
		else{		// Ovo je portrait
			CAMERA_WIDTH = 560;
			CAMERA_HEIGHT = 1000;
			MODE = 0;
			mCamera = new Camera(220, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
			// Same policy for the portrait ratio; PORTRAIT_SENSOR lets the sensor choose between
			// the two portrait rotations.
			options = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new RatioResolutionPolicy(
					CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
			return options;
		}
	}

	/**
	 * Loads the eight particle textures and the background atlas, then registers this object for
	 * accelerometer updates. onCreateResourcesFinished comes last because it tells the engine to
	 * move on to onCreateScene.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws Exception {
		//**************************************
		// Snow texture	
		try{
		// Every AssetBitmapTexture constructor can throw IOException, and one catch covers all
		// eight. A failure prints the trace and leaves that texture and the ones after it
		// unassigned.
		this.mSnowParticleNajveci1 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e1.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSnowParticleNajveci2 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e2.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mSnowParticleSrednji1 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e3.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSnowParticleSrednji2 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e4.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSnowParticleSrednji3 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e5.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mSnowParticleNajmanji1 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e6.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSnowParticleNajmanji2 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e7.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSnowParticleNajmanji3 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(),"gfx/e8.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}
		catch (IOException e){
			e.printStackTrace();
		}	
		// Each region spans the whole texture, so a particle draws the full image.
		this.mSnowParticleRegionNajveci1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajveci1);
		this.mSnowParticleRegionNajveci2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajveci2);
		this.mSnowParticleRegionSrednji1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji1);
		this.mSnowParticleRegionSrednji2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji2);
		this.mSnowParticleRegionSrednji3 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji3);
		this.mSnowParticleRegionNajmanji1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji1);
		this.mSnowParticleRegionNajmanji2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji2);
		this.mSnowParticleRegionNajmanji3 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji3);
		// load() uploads each texture; the regions above only describe what part of it to draw.
		this.mSnowParticleNajveci1.load();
		this.mSnowParticleNajveci2.load();
		this.mSnowParticleSrednji1.load();
		this.mSnowParticleSrednji2.load();
		this.mSnowParticleSrednji3.load();
		this.mSnowParticleNajmanji1.load();
		this.mSnowParticleNajmanji2.load();
		this.mSnowParticleNajmanji3.load();

		//******************************************
		// Backgrounds
		BackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1100, 1100, TextureOptions.BILINEAR);
		// Every background region is placed at 0,0 in the 1100 by 1100 atlas, so all eleven
		// overlap, and the atlas must be at least as large as the biggest image. BgTexture and
		// BgTexture1 both come from bg1.jpg. onResumeGame later clears the sources and adds only
		// the chosen image at 0,0.
		this.BgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		this.BgTexture1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		this.BgTexture2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
		this.BgTexture3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
		this.BgTexture4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
		this.BgTexture5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
		this.BgTexture6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
		this.BgTexture7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
		this.BgTexture8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
		this.BgTexture9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
		this.BgTexture10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);
		// One load() uploads the atlas with all the sources added above.
		this.BackgroundTexture.load();

		// From here onAccelerationChanged receives readings; onResumeGame may unregister again
		// depending on optionParallax.
		this.enableAccelerationSensor(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Turns on dithering in the render options before the engine is built from them.
	 */
	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {

		pEngineOptions.getRenderOptions().setDithering(true);
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	//# On create scene
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		// Builds the scene, the parallax background and eight particle systems with the starting
		// rates and no velocity initializer. Because TrenutnaGustina starts null, onResumeGame
		// rebuilds every system once for a stored density of low, normal or high, then adds
		// velocities. The sprite comes from optionBackground, and its position depends on whether
		// the display is currently taller than wide.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mScene = new Scene();

		// Clear colour as RGB fractions: 152/255 ≈ 0.596, 212/255 ≈ 0.831, 220/255 ≈ 0.863. The f
		// suffix makes each one a float division; 152 / 255 in int arithmetic would be 0.
		this.parallaxBackground = new ParallaxBackground2d(152 / 255f, 212 / 255f, 220 / 255f);
		
		// Najmanji1 emits 5 to 15 particles per second and keeps at most 150 alive;
		// promenaParticlaGustina overwrites these same fields.
		this.MinNajmanji1 = 5; this.MaxNajmanji1 = 15; this.MaxBrojCesticaNajmanji1 = 150;
		// Najmanji1 is bound to SnegEmiterDesno; the other two Najmanji systems use SnegEmiter.
		this.particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, this.MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager()); 
		
		// GL_SRC_ALPHA with GL_ONE blends additively: each particle adds its alpha-weighted colour
		// to what is already drawn, so overlapping particles brighten.
		this.particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Each new particle gets a random lifetime of 3 to 12 seconds, a start angle of 0 to 50
		// degrees, a scale of 0.2 to 0.7 and an alpha of 0.5 to 1.
		this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(3, 12));
		this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.7f));
		this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));

		this.MinNajmanji2 = 10; this.MaxNajmanji2 = 20; this.MaxBrojCesticaNajmanji2 = 200;
		this.particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji2, MaxNajmanji2, this.MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager()); 
		
		this.particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(3, 12));
		this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.8f));
		this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));

		this.MinNajmanji3 = 15; this.MaxNajmanji3 = 25; this.MaxBrojCesticaNajmanji3 = 250;
		this.particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji3, MaxNajmanji3, this.MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager()); 
		
		this.particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(3, 12));
		this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
		this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));

		// The Srednji systems add two rotation modifiers that each turn a particle a full 360
		// degrees. One acts over seconds 0 to 6 of its life and the other over 6 to 12, matching
		// the 12-second lifetime ceiling.
		this.MinSrednji1 = 5; this.MaxSrednji1 = 10; this.MaxBrojCesticaSrednji1 = 100;
		this.particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji1, MaxSrednji1, this.MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager()); 
		
		this.particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(3, 12));
		this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
		this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
		this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		
		this.MinSrednji2 = 10; this.MaxSrednji2 = 15; this.MaxBrojCesticaSrednji2 = 150;
		this.particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinSrednji2, MaxSrednji2, this.MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager()); 
		
		this.particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(3, 12));
		this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.8f));
		this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
		this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));

		this.MinSrednji3 = 10; this.MaxSrednji3 = 15; this.MaxBrojCesticaSrednji3 = 150;
		this.particleSystemSrednji3= new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji3, MaxSrednji3, this.MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager()); 
		
		this.particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(3, 12));
		this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1.0f));
		this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
		this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));

		// The Najveci systems emit only 1 to 2 per second, capped at 20, and their particles live
		// 1 to 6 seconds at scales up to 2.
		this.MinNajveci1 = 1; this.MaxNajveci1 = 2; this.MaxBrojCesticaNajveci1 = 20;
		this.particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajveci1, MaxNajveci1, this.MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager()); 
		
		this.particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(1, 6));
		this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 2.0f));
		this.particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1.0f));
		this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));

		this.MinNajveci2 = 1; this.MaxNajveci2 = 2; this.MaxBrojCesticaNajveci2 = 20;
		// Najveci2 uses SnegEmiterDesno, like Najmanji1 and Srednji2.
		this.particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinNajveci2, MaxNajveci2, this.MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager()); 
		
		this.particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(1, 6));
		this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 2.0f));
		this.particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
		this.particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1.0f));
		this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));

		//************************************
		//******** Preferences  ***************
		this.mPrefs = this.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);				
		// onSharedPreferenceChanged is empty, so the values that take effect are the ones read
		// here and in onResumeGame.
		this.mPrefs.registerOnSharedPreferenceChangeListener(this);
		// Called directly with a null key; with the empty handler, this call changes nothing.
		onSharedPreferenceChanged(this.mPrefs, null);
		// The string-resource defaults apply when a key has never been stored.
		this.pozadina = this.mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		this.SnowBrzina = this.mPrefs.getString("optionSnowSpeed", getString(R.string.firstSnowSpeed));
		this.SnowGustina = this.mPrefs.getString("optionSnowDensity", getString(R.string.firstSnowDensity));

		// This local DisplayMetrics shadows the field, so only sirina and visina keep the result.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		this.sirina = displayMetrics.widthPixels;	// Ovim se dobijaju vrednosti za sirinu i visinu
		this.visina = displayMetrics.heightPixels;


		// The branch follows the current display rather than MODE: portrait places the sprite at
		// (-270, -50) and landscape at (-50, -270).
		if (this.visina > this.sirina){


			// equalsIgnoreCase accepts any letter case, so BG3 also selects BgTexture3.
			if ( this.pozadina.equalsIgnoreCase("bg1") ) {
				bg = new Sprite(-270, -50, this.BgTexture1, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg2") ) {
				bg = new Sprite(-270, -50, this.BgTexture2, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg3") ) {
				bg = new Sprite(-270, -50, this.BgTexture3, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg4") ) {
				bg = new Sprite(-270, -50, this.BgTexture4, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg5") ) {
				bg = new Sprite(-270, -50, this.BgTexture5, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg6") ) {
				bg = new Sprite(-270, -50, this.BgTexture6, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg7") ) {
				bg = new Sprite(-270, -50, this.BgTexture7, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg8") ) {
				bg = new Sprite(-270, -50, this.BgTexture8, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg9") ) {
				bg = new Sprite(-270, -50, this.BgTexture9, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg10") ) {
				bg = new Sprite(-270, -50, this.BgTexture10, this.getVertexBufferObjectManager());
			}
		}
		else{
			if ( this.pozadina.equalsIgnoreCase("bg1") ) {
				bg = new Sprite(-50, -270, this.BgTexture1, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg2") ) {
				bg = new Sprite(-50, -270, this.BgTexture2, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg3") ) {
				bg = new Sprite(-50, -270, this.BgTexture3, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg4") ) {
				bg = new Sprite(-50, -270, this.BgTexture4, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg5") ) {
				bg = new Sprite(-50, -270, this.BgTexture5, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg6") ) {
				bg = new Sprite(-50, -270, this.BgTexture6, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg7") ) {
				bg = new Sprite(-50, -270, this.BgTexture7, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg8") ) {
				bg = new Sprite(-50, -270, this.BgTexture8, this.getVertexBufferObjectManager());
			}
			else if ( this.pozadina.equalsIgnoreCase("bg9") ) {
				bg = new Sprite(-50, -270, this.BgTexture9, this.getVertexBufferObjectManager());
			} 
			else if ( this.pozadina.equalsIgnoreCase("bg10") ) {
				bg = new Sprite(-50, -270, this.BgTexture10, this.getVertexBufferObjectManager());
			}
		}
		// bg is the only parallax entity, and onConfigurationChanged later scales this same
		// sprite.
		this.parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.1f, 0.1f, this.bg));
		// Enabling the background makes the scene draw it behind the particle systems attached in
		// onPopulateScene.
		this.mScene.setBackground(this.parallaxBackground);
		this.mScene.setBackgroundEnabled(true);

		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	/**
	 * Runs after onCreateScene and groups the eight systems under PozadinaEmiteri so that
	 * orientation changes can scale and move them together. Children draw in attach order, so the
	 * Najveci systems, attached last, draw over the smaller ones.
	 */
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		this.PozadinaEmiteri = new Entity();
		this.PozadinaEmiteri.attachChild(particleSystemNajmanji1);
		this.PozadinaEmiteri.attachChild(particleSystemNajmanji2);
		this.PozadinaEmiteri.attachChild(particleSystemNajmanji3); 
		
		this.PozadinaEmiteri.attachChild(particleSystemSrednji1);
		this.PozadinaEmiteri.attachChild(particleSystemSrednji2);
		this.PozadinaEmiteri.attachChild(particleSystemSrednji3);
		
		this.PozadinaEmiteri.attachChild(particleSystemNajveci1);
		this.PozadinaEmiteri.attachChild(particleSystemNajveci2);

		// The group goes onto mScene, the scene built in onCreateScene.
		this.mScene.attachChild(this.PozadinaEmiteri);

		// Signals the engine that population is finished.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}


	//************************
	//******** SENSOR ********
	//************************
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) { 
	}

	/**
	 * Maps the rounded accelerometer axes to screen axes for the current rotation. It moves the
	 * background only when the tilt exceeds 0.15 in magnitude on both axes at once.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		pAccelerationData.setAccuracy(1);    

		// endsWith matches both portrait and reverse portrait, which keep the sensor X axis as X;
		// both landscape rotations swap X and Y.
		this.orientation = this.getRotation(this);
		if ( this.orientation.endsWith("portrait")){
			this.pomerajX = CloverWallpaperActivity.precision(2, pAccelerationData.getX());
			this.pomerajY = CloverWallpaperActivity.precision(2, pAccelerationData.getY());
		}
		else{
			this.pomerajX = CloverWallpaperActivity.precision(2, pAccelerationData.getY());
			this.pomerajY = CloverWallpaperActivity.precision(2, pAccelerationData.getX());
		}

		// Pozadina se pomera samo kada je nagib izrazen po obe ose
		if ( (this.pomerajX > 0.15 && this.pomerajY > 0.15) || (this.pomerajX > 0.15 && this.pomerajY < -0.15) || (this.pomerajX < -0.15 && this.pomerajY < -0.15) || (this.pomerajX < -0.15 && this.pomerajY > 0.15) ){
			// The four sign cases together mean |x| > 0.15 and |y| > 0.15, so a reading of (0.40,
			// 0.10) is ignored. The value passed is the sum of this reading and the last accepted
			// one, times 17: previous 0.30 and current 0.50 give (0.30 + 0.50) × 17 = 13.6.
			this.parallaxBackground.setParallaxValue( (this.pomerajXPrethodni+this.pomerajX)*17 , (this.pomerajYPrethodni+this.pomerajY)*17 );
			// The previous values advance only on accepted readings, so small tilts in between do
			// not reset them.
			this.pomerajXPrethodni = this.pomerajX; this.pomerajYPrethodni = this.pomerajY;
		}
	}

	//# Zaokruzuje vrednost na zadati broj decimala
	public static Float precision(int decimalPlace, Float d) {
		// Rounds through the decimal string form of the float, so 1.2345f becomes 1.23 without
		// carrying extra binary digits. ROUND_HALF_DOWN sends an exact tie downward: 0.125 gives
		// 0.12, while 0.126 gives 0.13. A null argument throws when it is unboxed, and the result
		// is the float nearest the rounded decimal.
		BigDecimal bd = new BigDecimal(Float.toString(d)); 
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN); 
		return bd.floatValue(); 
	}

	//#
	public String getRotation(Context context){
		// Returns one of four labels for the default display's rotation and also stores it in
		// orientation. ROTATION_270, and any other value, falls to the default case and becomes
		// reverse landscape.
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final int rotation = windowManager.getDefaultDisplay().getOrientation();
		switch (rotation) {
		case Surface.ROTATION_0:
			orientation = "portrait";  return "portrait";
		case Surface.ROTATION_90:
			orientation = "landscape"; return "landscape";
		case Surface.ROTATION_180:
			orientation = "reverse portrait";  return "reverse portrait";
		default:
			orientation = "reverse landscape";  return "reverse landscape";
		}
	}

	/**
	 * Rereads every preference on each resume and applies them in order: the sensor on or off for
	 * optionParallax, then the density rebuild, then speed, then the background image. This relies
	 * on onPopulateScene having set PozadinaEmiteri, because promenaParticlaGustina uses it.
	 */
	@Override
	public void onResumeGame() {

		this.mPrefs = this.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		this.mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(this.mPrefs, null);
		this.pozadina = this.mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		this.SnowBrzina = this.mPrefs.getString("optionSnowSpeed", getString(R.string.firstSnowSpeed));
		this.SnowGustina = this.mPrefs.getString("optionSnowDensity", getString(R.string.firstSnowDensity));
		// Defaults to true, so the tilt sensor stays on when the key is absent.
		this.Parallax = this.mPrefs.getBoolean("optionParallax", true);

		this.displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(this.displayMetrics);

		this.sirina = this.displayMetrics.widthPixels;	// Ovim se dobijaju vrednosti za sirinu i visinu
		this.visina = this.displayMetrics.heightPixels;

		// With optionParallax off, no further setParallaxValue calls are made and the background
		// keeps its last offset.
		if ( this.Parallax )
			this.enableAccelerationSensor(this);
		else
			disableAccelerationSensor();

		// Density must come first: it may replace every system with one that has no velocity, and
		// the speed step then adds velocities to whichever systems are current.
		promenaParticlaGustina();
		promenaParticlaBrzina();
		super.onResumeGame();

		// Clears the atlas sources and adds only the chosen image at 0,0, the spot every BgTexture
		// region points at; an unrecognised pozadina leaves the atlas as it was.
		if ( this.pozadina.equalsIgnoreCase("bg1") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		}
		else if ( this.pozadina.equalsIgnoreCase("bg2") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
		}
		else if ( this.pozadina.equalsIgnoreCase("bg3") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
		} 
		else if ( this.pozadina.equalsIgnoreCase("bg4") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
		}
		else if ( this.pozadina.equalsIgnoreCase("bg5") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
		} 
		else if ( this.pozadina.equalsIgnoreCase("bg6") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
		}
		else if ( this.pozadina.equalsIgnoreCase("bg7") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
		} 
		else if ( this.pozadina.equalsIgnoreCase("bg8") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
		}
		else if ( this.pozadina.equalsIgnoreCase("bg9") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
		} 
		else if ( this.pozadina.equalsIgnoreCase("bg10") ) {
			this.BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);
		}
	}

	/**
	 * Unregisters this listener from the engine and returns the engine's result; onPauseGame and
	 * onResumeGame both use it.
	 */
	protected boolean disableAccelerationSensor() { 
		return this.mEngine.disableAccelerationSensor(this); 
	}


	@Override 
	public void onPauseGame() { 
		// The sensor is released on every pause, so onResumeGame decides again from optionParallax
		// whether to register it.
		super.onPauseGame(); 
		disableAccelerationSensor(); 
	} 

	//#
	@Override
	public void onDestroy() { 
		// Stops the service, asks the runtime for a garbage collection, then lets the superclass
		// tear down.
		stopSelf();    
		System.gc();
		super.onDestroy();
	}

	/**
	 * Empty: preference changes are not applied here; onResumeGame picks them up when it reads
	 * them again.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}


	// Prilagodjava skalu i polozaj emitera i pozadine kada se orijentacija razlikuje od pocetne
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// When the new orientation differs from MODE, the group and sprite are stretched by 1.79 ≈
		// 1000 / 560 along the new long axis and squashed by 0.56 = 560 / 1000 along the other,
		// and the group is shifted. When it matches MODE again, the scale returns to 1, the group
		// goes back to the origin and onCreateEngineOptions recomputes the camera fields. Every
		// matching branch refreshes sirina and visina; PozadinaEmiteri and bg must already exist.
		super.onConfigurationChanged(newConfig);

		if ( MODE == 0 ){
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){
				// The returned options are discarded; the call is made for what it sets in
				// CAMERA_WIDTH, CAMERA_HEIGHT, MODE, mCamera and options.
				this.onCreateEngineOptions();
				// Back in the starting portrait orientation: setScale(1) resets both axes and the
				// group returns to the origin.
				PozadinaEmiteri.setScale(1);
				PozadinaEmiteri.setPosition(0, 0);
				bg.setScale(1);

				this.displayMetrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(this.displayMetrics);
				this.sirina = this.displayMetrics.widthPixels;	// Ovim se dobijaju vrednosti za sirinu i visinu
				this.visina = this.displayMetrics.heightPixels;

			}                
			else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ){	            
				// A portrait start turned landscape: Y grows 1.79 times, X shrinks to 0.56, and
				// the group moves to (220, -340); the sprite gets the same factors but keeps its
				// position.
				PozadinaEmiteri.setScaleY(1.79f);
				PozadinaEmiteri.setScaleX(0.56f);
				PozadinaEmiteri.setPosition(220, -340);
				bg.setScaleY(1.79f);
				bg.setScaleX(0.56f);

				this.displayMetrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(this.displayMetrics);

				this.sirina = this.displayMetrics.widthPixels;	// Ovim se dobijaju vrednosti za sirinu i visinu
				this.visina = this.displayMetrics.heightPixels;
			}
		}

		else
			if ( MODE == 1){
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){		            
					// A landscape start turned portrait: the factors are swapped relative to the
					// portrait-start case, and the group moves to (-400, 220).
					PozadinaEmiteri.setScaleY(0.56f);
					PozadinaEmiteri.setScaleX(1.79f);
					PozadinaEmiteri.setPosition(-400, 220);
					bg.setScaleY(0.56f);
					bg.setScaleX(1.79f);

					this.displayMetrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(this.displayMetrics);

					this.sirina = this.displayMetrics.widthPixels;	// Ovim se dobijaju vrednosti za sirinu i visinu
					this.visina = this.displayMetrics.heightPixels;

				}                
				else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ){
					// Back in the starting landscape orientation after a portrait turn: the camera
					// fields are recomputed and the scale and position are reset.
					this.onCreateEngineOptions();

					PozadinaEmiteri.setScale(1);
					PozadinaEmiteri.setPosition(0, 0);
					bg.setScale(1);

					this.displayMetrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(this.displayMetrics);

					this.sirina = this.displayMetrics.widthPixels;	// Ovim se dobijaju vrednosti za sirinu i visinu
					this.visina = this.displayMetrics.heightPixels;
				}
			}
	}

	/**
	 * Empty, so touches have no effect on the wallpaper.
	 */
	@Override
	public void onTouchEvent(MotionEvent event) {
	}	

	/**
	 * Swaps each system's velocity initializer for the preset that matches SnowBrzina (slow,
	 * normal or fast, in any case). For each system, it removes the initializer recorded in the
	 * Brzina field, points the field at the preset and adds that preset. The field is what makes
	 * the removal possible, so it must always name the initializer last added. Any other speed
	 * value leaves all eight unchanged.
	 */
	void promenaParticlaBrzina(){

		//***************************************
		//*************** BRZINA  ***************
		//***************************************
		if ( this.SnowBrzina.equalsIgnoreCase("slow")){
			// On a system freshly rebuilt by promenaParticlaGustina, the recorded initializer
			// belonged to the detached instance, and the add below gives the new system its first
			// velocity.
			particleSystemNajmanji1.removeParticleInitializer(BrzinaNajmanji1);			
			BrzinaNajmanji1 = BrzinaSlowNajmanji1Particle;
			particleSystemNajmanji1.addParticleInitializer(BrzinaNajmanji1);

			particleSystemNajmanji2.removeParticleInitializer(BrzinaNajmanji2);			
			BrzinaNajmanji2 = BrzinaSlowNajmanji2Particle;
			particleSystemNajmanji2.addParticleInitializer(BrzinaNajmanji2);
			
			particleSystemNajmanji3.removeParticleInitializer(BrzinaNajmanji3);			
			BrzinaNajmanji3 = BrzinaSlowNajmanji3Particle;
			particleSystemNajmanji3.addParticleInitializer(BrzinaNajmanji3);

			particleSystemSrednji1.removeParticleInitializer(BrzinaSrednji1);			
			BrzinaSrednji1 = BrzinaSlowSrednji1Particle;
			particleSystemSrednji1.addParticleInitializer(BrzinaSrednji1);
			
			particleSystemSrednji2.removeParticleInitializer(BrzinaSrednji2);			
			BrzinaSrednji2 = BrzinaSlowSrednji2Particle;
			particleSystemSrednji2.addParticleInitializer(BrzinaSrednji2);
			
			particleSystemSrednji3.removeParticleInitializer(BrzinaSrednji3);			
			BrzinaSrednji3 = BrzinaSlowSrednji3Particle;
			particleSystemSrednji3.addParticleInitializer(BrzinaSrednji3);

			particleSystemNajveci1.removeParticleInitializer(BrzinaNajveci1);			
			BrzinaNajveci1 = BrzinaSlowNajveci1Particle;
			particleSystemNajveci1.addParticleInitializer(BrzinaNajveci1);
			
			particleSystemNajveci2.removeParticleInitializer(BrzinaNajveci2);			
			BrzinaNajveci2 = BrzinaSlowNajveci2Particle;
			particleSystemNajveci2.addParticleInitializer(BrzinaNajveci2);
		}
		else if ( this.SnowBrzina.equalsIgnoreCase("normal")){
			particleSystemNajmanji1.removeParticleInitializer(BrzinaNajmanji1);			
			BrzinaNajmanji1 = BrzinaNormalNajmanji1Particle;
			particleSystemNajmanji1.addParticleInitializer(BrzinaNajmanji1);
			
			particleSystemNajmanji2.removeParticleInitializer(BrzinaNajmanji2);			
			BrzinaNajmanji2 = BrzinaNormalNajmanji2Particle;
			particleSystemNajmanji2.addParticleInitializer(BrzinaNajmanji2);
			
			particleSystemNajmanji3.removeParticleInitializer(BrzinaNajmanji3);			
			BrzinaNajmanji3 = BrzinaNormalNajmanji3Particle;
			particleSystemNajmanji3.addParticleInitializer(BrzinaNajmanji3);

			particleSystemSrednji1.removeParticleInitializer(BrzinaSrednji1);			
			BrzinaSrednji1 = BrzinaNormalSrednji1Particle;
			particleSystemSrednji1.addParticleInitializer(BrzinaSrednji1);
			
			particleSystemSrednji2.removeParticleInitializer(BrzinaSrednji2);			
			BrzinaSrednji2 = BrzinaNormalSrednji2Particle;
			particleSystemSrednji2.addParticleInitializer(BrzinaSrednji2);
			
			particleSystemSrednji3.removeParticleInitializer(BrzinaSrednji3);			
			BrzinaSrednji3 = BrzinaNormalSrednji3Particle;
			particleSystemSrednji3.addParticleInitializer(BrzinaSrednji3);

			particleSystemNajveci1.removeParticleInitializer(BrzinaNajveci1);			
			BrzinaNajveci1 = BrzinaNormalNajveci1Particle;
			particleSystemNajveci1.addParticleInitializer(BrzinaNajveci1);
			
			particleSystemNajveci2.removeParticleInitializer(BrzinaNajveci2);			
			BrzinaNajveci2 = BrzinaNormalNajveci2Particle;
			particleSystemNajveci2.addParticleInitializer(BrzinaNajveci2);
		}
		else if ( this.SnowBrzina.equalsIgnoreCase("fast")){
			particleSystemNajmanji1.removeParticleInitializer(BrzinaNajmanji1);			
			BrzinaNajmanji1 = BrzinaFastNajmanji1Particle;
			particleSystemNajmanji1.addParticleInitializer(BrzinaNajmanji1);
			
			particleSystemNajmanji2.removeParticleInitializer(BrzinaNajmanji2);			
			BrzinaNajmanji2 = BrzinaFastNajmanji2Particle;
			particleSystemNajmanji2.addParticleInitializer(BrzinaNajmanji2);
			
			particleSystemNajmanji3.removeParticleInitializer(BrzinaNajmanji3);			
			BrzinaNajmanji3 = BrzinaFastNajmanji3Particle;
			particleSystemNajmanji3.addParticleInitializer(BrzinaNajmanji3);

			particleSystemSrednji1.removeParticleInitializer(BrzinaSrednji1);			
			BrzinaSrednji1 = BrzinaFastSrednji1Particle;
			particleSystemSrednji1.addParticleInitializer(BrzinaSrednji1);
			
			particleSystemSrednji2.removeParticleInitializer(BrzinaSrednji2);			
			BrzinaSrednji2 = BrzinaFastSrednji2Particle;
			particleSystemSrednji2.addParticleInitializer(BrzinaSrednji2);
			
			particleSystemSrednji3.removeParticleInitializer(BrzinaSrednji3);			
			BrzinaSrednji3 = BrzinaFastSrednji3Particle;
			particleSystemSrednji3.addParticleInitializer(BrzinaSrednji3);

			particleSystemNajveci1.removeParticleInitializer(BrzinaNajveci1);			
			BrzinaNajveci1 = BrzinaFastNajveci1Particle;
			particleSystemNajveci1.addParticleInitializer(BrzinaNajveci1);
			
			particleSystemNajveci2.removeParticleInitializer(BrzinaNajveci2);			
			BrzinaNajveci2 = BrzinaFastNajveci2Particle;
			particleSystemNajveci2.addParticleInitializer(BrzinaNajveci2);
		}
	}
	
	/**
	 * Rebuilds all eight particle systems when SnowGustina differs from the density last applied.
	 * For each system it detaches the old one from PozadinaEmiteri, sets new rate bounds and a new
	 * cap, builds a fresh system with its initializers and attaches it. Detaching and attaching in
	 * a fixed order keeps the draw order, since each system is appended after the previous one.
	 * The new systems carry no velocity, so promenaParticlaBrzina must run afterwards.
	 */
	void promenaParticlaGustina(){
		//**************************************************************************************
		//*************************************** GUSTINA ***************************************
		//**************************************************************************************
		if ( !this.SnowGustina.equals(this.TrenutnaGustina)){
			this.TrenutnaGustina = this.SnowGustina;
			
			if ( this.SnowGustina.equalsIgnoreCase("low")){
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji1);
				// Low cuts Najmanji1 from 5 to 15 per second with a cap of 150 down to 2 to 6 per
				// second with a cap of 60.
				this.MinNajmanji1 = 2; this.MaxNajmanji1 = 6; this.MaxBrojCesticaNajmanji1 = 60;
				this.particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, this.MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager()); 
				
				this.particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				// Rebuilt systems give every particle a fixed 18-second lifetime instead of 3 to
				// 12 seconds; particles of the detached system stop being drawn along with it.
				this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.5f));
				this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji2);
				this.MinNajmanji2 = 3; this.MaxNajmanji2 = 6; this.MaxBrojCesticaNajmanji2 = 60;
				this.particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji2, MaxNajmanji2, this.MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager()); 

				this.particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.6f));
				this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji2);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji3);
				this.MinNajmanji3 = 3; this.MaxNajmanji3 = 6; this.MaxBrojCesticaNajmanji3 = 60;
				this.particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji3, MaxNajmanji3, this.MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager()); 

				this.particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji3);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji1);
				// The rotation modifiers now span 0 to 9 and 9 to 18 seconds, one full turn in
				// each half of the 18-second life.
				this.MinSrednji1 = 1; this.MaxSrednji1 = 2; this.MaxBrojCesticaSrednji1 = 20;
				this.particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji1, MaxSrednji1, this.MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji1);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji2);
				// A minimum rate of 0 lets the chosen emission rate fall to nothing; this system
				// emits at most 2 per second and keeps at most 20 particles.
				this.MinSrednji2 = 0; this.MaxSrednji2 = 2; this.MaxBrojCesticaSrednji2 = 20;
				this.particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinSrednji2, MaxSrednji2, this.MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji2);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji3);
				this.MinSrednji3 = 0; this.MaxSrednji3 = 2; this.MaxBrojCesticaSrednji3 = 20;
				this.particleSystemSrednji3 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji3, MaxSrednji3, this.MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji3);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajveci1);
				// Low Najveci systems get only lifetime and scale initializers, with no rotation
				// or alpha initializer and no rotation modifier, and they are capped at 10 and 5
				// particles.
				this.MinNajveci1 = 0; this.MaxNajveci1 = 1; this.MaxBrojCesticaNajveci1 = 10;
				this.particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajveci1, MaxNajveci1, this.MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager()); 

				this.particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				// Najveci lifetimes are fixed at 12 seconds in every density branch.
				this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajveci1);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajveci2);
				this.MinNajveci2 = 1; this.MaxNajveci2 = 2; this.MaxBrojCesticaNajveci2 = 5;
				this.particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinNajveci2, MaxNajveci2, this.MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager()); 

				this.particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajveci2);
			}
			else if ( this.SnowGustina.equalsIgnoreCase("normal")){
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji1);
				this.MinNajmanji1 = 5; this.MaxNajmanji1 = 15; this.MaxBrojCesticaNajmanji1 = 150;
				this.particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, this.MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager()); 
				
				this.particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.5f));
				this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji2);
				this.MinNajmanji2 = 10; this.MaxNajmanji2 = 20; this.MaxBrojCesticaNajmanji2 = 200;
				this.particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji2, MaxNajmanji2, this.MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager()); 

				this.particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.6f));
				this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji2);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji3);
				this.MinNajmanji3 = 15; this.MaxNajmanji3 = 25; this.MaxBrojCesticaNajmanji3 = 250;
				this.particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji3, MaxNajmanji3, this.MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager()); 

				this.particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji3);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji1);
				this.MinSrednji1 = 1; this.MaxSrednji1 = 2; this.MaxBrojCesticaSrednji1 = 30;
				this.particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji1, MaxSrednji1, this.MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji1);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji2);
				this.MinSrednji2 = 1; this.MaxSrednji2 = 2; this.MaxBrojCesticaSrednji2 = 30;
				this.particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinSrednji2, MaxSrednji2, this.MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji2);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji3);
				this.MinSrednji3 = 1; this.MaxSrednji3 = 2; this.MaxBrojCesticaSrednji3 = 30;
				this.particleSystemSrednji3 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji3, MaxSrednji3, this.MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji3);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajveci1);
				// Both Najveci systems emit 0 to 1 per second here, capped at 10; only Najveci1
				// gets an alpha initializer.
				this.MinNajveci1 = 0; this.MaxNajveci1 = 1; this.MaxBrojCesticaNajveci1 = 10;
				this.particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajveci1, MaxNajveci1, this.MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager()); 

				this.particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 1.0f));
				this.particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajveci1);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajveci2);
				this.MinNajveci2 = 0; this.MaxNajveci2 = 1; this.MaxBrojCesticaNajveci2 = 10;
				this.particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiterDesno, MinNajveci2, MaxNajveci2, this.MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager()); 

				this.particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajveci2);
			}
			else if ( this.SnowGustina.equalsIgnoreCase("high")){
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji1);
				this.MinNajmanji1 = 10; this.MaxNajmanji1 = 20; this.MaxBrojCesticaNajmanji1 = 250;
				this.particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji1, MaxNajmanji1, this.MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager()); 
				
				this.particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.5f));
				this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji2);
				this.MinNajmanji2 = 15; this.MaxNajmanji2 = 25; this.MaxBrojCesticaNajmanji2 = 300;
				this.particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji2, MaxNajmanji2, this.MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager()); 

				this.particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.6f));
				this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji2);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajmanji3);
				this.MinNajmanji3 = 20; this.MaxNajmanji3 = 30; this.MaxBrojCesticaNajmanji3 = 350;
				this.particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajmanji3, MaxNajmanji3, this.MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager()); 

				this.particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajmanji3);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji1);
				// Each Srednji system runs at 2 to 5 per second with a cap of 80 in high density,
				// compared with a cap of 30 in normal.
				this.MinSrednji1 = 2; this.MaxSrednji1 = 5; this.MaxBrojCesticaSrednji1 = 80;
				this.particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji1, MaxSrednji1, this.MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji1);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji2);
				this.MinSrednji2 = 2; this.MaxSrednji2 = 5; this.MaxBrojCesticaSrednji2 = 80;
				this.particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji2, MaxSrednji2, this.MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji2);
				
				this.PozadinaEmiteri.detachChild(particleSystemSrednji3);
				this.MinSrednji3 = 2; this.MaxSrednji3 = 5; this.MaxBrojCesticaSrednji3 = 80;
				this.particleSystemSrednji3 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinSrednji3, MaxSrednji3, this.MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager()); 

				this.particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(18));
				this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
				this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f, 50.0f));
				this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1.0f));
				this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 9, 0, 360));
				this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(9, 18, 0, 360));
				this.PozadinaEmiteri.attachChild(particleSystemSrednji3);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajveci1);
				// Najveci1 emits 0 to 2 per second and Najveci2 1 to 2, each capped at 20; both
				// get the 0.9 to 1 alpha initializer.
				this.MinNajveci1 = 0; this.MaxNajveci1 = 2; this.MaxBrojCesticaNajveci1 = 20;
				this.particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajveci1, MaxNajveci1, this.MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager()); 

				this.particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 1.0f));
				this.particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajveci1);
				
				this.PozadinaEmiteri.detachChild(particleSystemNajveci2);
				this.MinNajveci2 = 1; this.MaxNajveci2 = 2; this.MaxBrojCesticaNajveci2 = 20;
				this.particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(this.SnegEmiter, MinNajveci2, MaxNajveci2, this.MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager()); 

				this.particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 1.0f));
				this.particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1.0f));
				this.PozadinaEmiteri.attachChild(particleSystemNajveci2);
			}	
		}
	}
}
