/*
 * Runs an animated snowfall live wallpaper on AndEngine. Eight batched particle systems in three
 * flake-size groups spawn inside two rectangular emitter bands and fall over a picture background
 * that shifts with device tilt. The engine calls onCreateEngineOptions first, which sizes the
 * camera from the display shape. Then onCreateResources loads the flake textures, the ten
 * background regions and the sensor, onCreateScene builds the systems and background sprite, and
 * onPopulateScene groups the systems under one parent entity. Each onResumeGame rereads the stored
 * preferences, rebuilds the systems when density changed, reinstalls speed initializers, toggles
 * the sensor and swaps the background image. Tilt readings and rotation changes then move or
 * rescale that shared scene state.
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
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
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
 * The preference-change and touch callbacks have empty bodies. Only the acceleration callback, the
 * lifecycle overrides and the two helper methods drive behaviour.
 */
public class SnowWallpaperActivity extends TouchLiveWallpaperService implements IAccelerationListener, SharedPreferences.OnSharedPreferenceChangeListener,IOnTouchListener {
	
	private static final int MAX_FRAMES_PER_SECOND = 30;
	
	/**
	 * Opened on the file named by MainActivity.SHARED_PREFS_NAME in onCreateScene and again on
	 * every resume. Values are read from the keys optionBackground, optionSnowSpeed,
	 * optionSnowDensity and optionParallax.
	 */
	private SharedPreferences mPrefs;
	
	/**
	 * Recreated by each onCreateEngineOptions call, together with CAMERA_WIDTH and CAMERA_HEIGHT.
	 * The size is 1000 by 560 when the display is wider than tall, otherwise 560 by 1000.
	 */
	private Camera mCamera;
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	
	private Scene mScene;
	/**
	 * Parent of all eight particle systems, created in onPopulateScene. promenaParticlaGustina
	 * detaches and attaches children on it, and onConfigurationChanged scales and moves it. Both
	 * therefore need onPopulateScene to have run first.
	 */
	Entity PozadinaEmiteri;
	/**
	 * Static, so it holds the shape seen by the most recent onCreateEngineOptions call: 1 for
	 * landscape, 0 for portrait. onConfigurationChanged compares each new orientation against it
	 * to decide whether to restore or stretch the scene.
	 */
	private static int MODE;
	/**
	 * Loaded from optionParallax, which defaults to true. Only onResumeGame reads it, to decide
	 * whether the acceleration sensor stays registered.
	 */
	Boolean Parallax;

	private ITextureRegion mSnowParticleRegion1;
	private ITextureRegion mSnowParticleRegion2;	
	private ITextureRegion mSnowParticleRegion3;	
	/**
	 * Each of these eight textures backs exactly one region below and one particle system. The
	 * Najveci pair feeds the two front systems, the Srednji trio the middle group, and the
	 * Najmanji trio the back group.
	 */
	private ITexture mSnowParticleNajveci1;
	private ITexture mSnowParticleNajveci2;
	private ITexture mSnowParticleSrednji1;
	private ITexture mSnowParticleSrednji2;
	private ITexture mSnowParticleSrednji3;
	private ITexture mSnowParticleNajmanji1;
	private ITexture mSnowParticleNajmanji2;
	private ITexture mSnowParticleNajmanji3;
	private ITextureRegion mSnowParticleRegionNajveci1;
	private ITextureRegion mSnowParticleRegionNajveci2;
	private ITextureRegion mSnowParticleRegionSrednji1;
	private ITextureRegion mSnowParticleRegionSrednji2;
	private ITextureRegion mSnowParticleRegionSrednji3;
	private ITextureRegion mSnowParticleRegionNajmanji1;
	private ITextureRegion mSnowParticleRegionNajmanji2;
	private ITextureRegion mSnowParticleRegionNajmanji3;
		
	 /**
	  * These fields are replaced with new instances whenever the density setting changes. Any
	  * reference to an earlier instance held elsewhere then points at a system that is no longer
	  * attached to PozadinaEmiteri.
	  */
	 BatchedPseudoSpriteParticleSystem particleSystemNajveci1;
	 BatchedPseudoSpriteParticleSystem particleSystemNajveci2;
	 BatchedPseudoSpriteParticleSystem particleSystemSrednji1;
	 BatchedPseudoSpriteParticleSystem particleSystemSrednji2;
	 BatchedPseudoSpriteParticleSystem particleSystemSrednji3;
	 BatchedPseudoSpriteParticleSystem particleSystemNajmanji1;
	 BatchedPseudoSpriteParticleSystem particleSystemNajmanji2;
	 BatchedPseudoSpriteParticleSystem particleSystemNajmanji3;

	/**
	 * Min and Max are the spawn rate bounds in particles per second passed to each
	 * BatchedPseudoSpriteParticleSystem, and MaxBrojCestica caps the particles alive at once.
	 * Every particle expires after 12 seconds, so rate times 12 estimates the live count. Example:
	 * 1 to 3 per second for Najveci1 gives at most 36 alive, under its cap of 40.
	 */
	private float MinNajveci1,MaxNajveci1 ,MinNajveci2,MaxNajveci2,MinSrednji1,MaxSrednji1,MinSrednji2,MaxSrednji2,MinSrednji3,MaxSrednji3;
	private int MaxBrojCesticaNajveci1,MaxBrojCesticaNajveci2 ,MaxBrojCesticaSrednji1,MaxBrojCesticaSrednji2,MaxBrojCesticaSrednji3;

	private float MinNajmanji1,MaxNajmanji1,MinNajmanji2,MaxNajmanji2,MinNajmanji3,MaxNajmanji3;
	private int MaxBrojCesticaNajmanji1,MaxBrojCesticaNajmanji2,MaxBrojCesticaNajmanji3;
	
    /**
     * TrenutnaGustina is the density string last applied by promenaParticlaGustina. It stays null
     * until that method first runs, so the first call always rebuilds the systems. SnowGustina and
     * SnowBrzina are the density and speed strings read from preferences.
     */
    String TrenutnaGustina;
    String SnowGustina;
    String SnowBrzina;
    /**
     * pomerajX and pomerajY hold the latest tilt readings rounded to two decimals. In landscape
     * the device X and Y axes are swapped, so they follow the screen rather than the device.
     */
    float X,Y,pomerajX,pomerajY,oldpomeraj = 0;
    String orientation;
	String pozadina;
	EngineOptions options;
	/**
	 * A single 1100 by 1100 atlas holds every background region. onResumeGame rewrites its
	 * contents to change the picture.
	 */
	private BitmapTextureAtlas BackgroundTexture;
	Sprite bg;
	/**
	 * Pixel width and height of the display, refreshed on scene creation, each resume and each
	 * configuration change.
	 */
	int sirina, visina;
	DisplayMetrics displayMetrics;
    float aspect;
	/**
	 * The last tilt pair that passed the dead-zone test in onAccelerationChanged. It is added to
	 * the next accepted pair before scaling.
	 */
	float pomerajXPrethodni = 0,pomerajYPrethodni = 0;
	
	//Maksimalni horizontalni i vertikalni promeraji za snow accelerometer efekat
	int minX = -15;
	int maxX = 15;
	int minY = 2;
	int maxY = 4;
   
	private ITextureRegion BgTexture;
	private ITextureRegion BgTexture1,BgTexture2,BgTexture3,BgTexture4,BgTexture5,BgTexture6,BgTexture7,BgTexture8,BgTexture9,BgTexture10;
	ParallaxBackground2d parallaxBackground;
	
	//Brzina za najveci tip cestica
	private VelocityParticleInitializer<Entity> BrzinaSlowNajveci1Particle = new VelocityParticleInitializer<Entity>(-15,+15, 360, 420);		
	private VelocityParticleInitializer<Entity> BrzinaNormalNajveci1Particle = new VelocityParticleInitializer<Entity>(-15,+15, 520, 580);		
	private VelocityParticleInitializer<Entity> BrzinaFastNajveci1Particle = new VelocityParticleInitializer<Entity>(-15,+15, 580, 640);
	private VelocityParticleInitializer<Entity> BrzinaSlowNajveci2Particle = new VelocityParticleInitializer<Entity>(-58,+34, 480, 500);	
	private VelocityParticleInitializer<Entity> BrzinaNormalNajveci2Particle = new VelocityParticleInitializer<Entity>(-58,+34, 540, 560);	
	private VelocityParticleInitializer<Entity> BrzinaFastNajveci2Particle = new VelocityParticleInitializer<Entity>(-58,+34, 600, 620);	
	
	//Brzina za srednji tip cestica
	private VelocityParticleInitializer<Entity> BrzinaSlowSrednji1Particle = new VelocityParticleInitializer<Entity>(-60,+60, 300, 320);	
	private VelocityParticleInitializer<Entity> BrzinaNormalSrednji1Particle = new VelocityParticleInitializer<Entity>(-60,+60, 300, 320);	
	private VelocityParticleInitializer<Entity> BrzinaFastSrednji1Particle = new VelocityParticleInitializer<Entity>(-60,+60, 420, 440);
	private VelocityParticleInitializer<Entity> BrzinaSlowSrednji2Particle = new VelocityParticleInitializer<Entity>(-60,+60, 260, 280);
	private VelocityParticleInitializer<Entity> BrzinaNormalSrednji2Particle = new VelocityParticleInitializer<Entity>(-60,+60, 260, 280);	
	private VelocityParticleInitializer<Entity> BrzinaFastSrednji2Particle = new VelocityParticleInitializer<Entity>(-60,+60, 380, 400);
	private VelocityParticleInitializer<Entity> BrzinaSlowSrednji3Particle = new VelocityParticleInitializer<Entity>(-60,+60, 200, 220);
	private VelocityParticleInitializer<Entity> BrzinaNormalSrednji3Particle = new VelocityParticleInitializer<Entity>(-60,+60, 200, 220);	
	private VelocityParticleInitializer<Entity> BrzinaFastSrednji3Particle = new VelocityParticleInitializer<Entity>(-60,+60, 320, 340);
	
	//Brzina za najmanji tip cestica
	private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji1Particle = new VelocityParticleInitializer<Entity>(-48,+24, 180, 200);	
	private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji1Particle = new VelocityParticleInitializer<Entity>(-48,+24, 240, 260);	
	private VelocityParticleInitializer<Entity> BrzinaFastNajmanji1Particle = new VelocityParticleInitializer<Entity>(-48,+24, 300, 320);
	
	/**
	 * Najmanji2 uses a narrow drift of -12 to 12, and Najmanji3 has no horizontal drift at all (0
	 * to 0). This makes the farthest layer fall straight down and slowest, at 10 to 30 when slow.
	 */
	private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji2Particle = new VelocityParticleInitializer<Entity>(-12,+12, 60, 80);
	private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji2Particle = new VelocityParticleInitializer<Entity>(-12,+12, 120, 140);	
	private VelocityParticleInitializer<Entity> BrzinaFastNajmanji2Particle = new VelocityParticleInitializer<Entity>(-12,+12, 180, 200);
	
	private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji3Particle = new VelocityParticleInitializer<Entity>(0,0, 10, 30);
	private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji3Particle = new VelocityParticleInitializer<Entity>(0,0, 60, 80);	
	private VelocityParticleInitializer<Entity> BrzinaFastNajmanji3Particle = new VelocityParticleInitializer<Entity>(0,0, 110, 130);
	
	//Trenutna brzina za 8 razlicitih tipova cestica snega
	private VelocityParticleInitializer<Entity> BrzinaNajmanji1;
	private VelocityParticleInitializer<Entity> BrzinaNajmanji2;
	private VelocityParticleInitializer<Entity> BrzinaNajmanji3;
	private VelocityParticleInitializer<Entity> BrzinaNajveci1;
	private VelocityParticleInitializer<Entity> BrzinaNajveci2;
	private VelocityParticleInitializer<Entity> BrzinaSrednji1;
	private VelocityParticleInitializer<Entity> BrzinaSrednji2;
	private VelocityParticleInitializer<Entity> BrzinaSrednji3;
	
	float pCenterX = 0, pCenterY = 0;
	public static boolean klik =false;
    /**
     * Constructor arguments are centre X, centre Y, width and height. SnegEmiter spans x 0 to 1000
     * and y -100 to 0. SnegEmiterDesno spans x 250 to 1750 and y -200 to 0, reaching past the
     * right edge of a 1000-wide camera. Several systems share each emitter instance.
     */
    RectangleParticleEmitter SnegEmiter = new RectangleParticleEmitter(500,-50, 1000, -100);
    RectangleParticleEmitter SnegEmiterDesno = new RectangleParticleEmitter(1000,-100, 1500, -200);

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina = displayMetrics.widthPixels;
		visina= displayMetrics.heightPixels;
		// A square display (equal width and height) takes the portrait branch.
		if (sirina>visina)
		{
			CAMERA_WIDTH=1000;
			CAMERA_HEIGHT=560;
			MODE=1;
			// The landscape camera is offset 220 units along Y, the portrait one 220 units along
			// X. Both keep the same 1000 by 560 proportions, just rotated.
			this.mCamera = new Camera(0, 220, CAMERA_WIDTH, CAMERA_HEIGHT);
			this.options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
			return options;
		}
		else
		{
			CAMERA_WIDTH=560;
			CAMERA_HEIGHT=1000;
			MODE=0;
			this.mCamera = new Camera(220, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			this.options = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
			return options;
		}
	    
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// The eight flake images load with premultiplied-alpha bilinear filtering. An IOException
		// is only printed, and execution continues to the region and load steps below.
		try {
			this.mSnowParticleNajveci1 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e1.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mSnowParticleNajveci2 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e2.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mSnowParticleSrednji1 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e3.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mSnowParticleSrednji2 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e4.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mSnowParticleSrednji3 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e5.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mSnowParticleNajmanji1 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e6.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
			this.mSnowParticleNajmanji2 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e7.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
			this.mSnowParticleNajmanji3 = new AssetBitmapTexture(getTextureManager(),getAssets(),"gfx/e8.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Each region spans its whole texture, and the particle systems built in onCreateScene
		// draw from these regions.
		this.mSnowParticleRegionNajveci1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajveci1);
		this.mSnowParticleRegionNajveci2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajveci2);
		this.mSnowParticleRegionSrednji1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji1);
		this.mSnowParticleRegionSrednji2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji2);
		this.mSnowParticleRegionSrednji3 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji3);
		this.mSnowParticleRegionNajmanji1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji1);
		this.mSnowParticleRegionNajmanji2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji2);
		this.mSnowParticleRegionNajmanji3 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji3);
		// Textures are loaded only after their regions exist. Particle systems created later
		// reference the regions, not the textures directly.
		this.mSnowParticleNajveci1.load();
		this.mSnowParticleNajveci2.load();
		this.mSnowParticleSrednji1.load();
		this.mSnowParticleSrednji2.load();
		this.mSnowParticleSrednji3.load();
		this.mSnowParticleNajmanji1.load();
		this.mSnowParticleNajmanji2.load();
		this.mSnowParticleNajmanji3.load();
		

		// Every background region below is created at atlas position (0, 0), so all ten share the
		// same atlas area. Plain BILINEAR is used here because the backgrounds are JPEGs without
		// alpha.
		this.BackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1100, 1100,TextureOptions.BILINEAR);
		this.BgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg1.jpg",0,0);
		this.BgTexture1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg1.jpg",0,0);
		this.BgTexture2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg2.jpg",0,0);
		this.BgTexture3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg3.jpg",0,0);
		this.BgTexture4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg4.jpg",0,0);
		this.BgTexture5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg5.jpg",0,0);
		this.BgTexture6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg6.jpg",0,0);
		this.BgTexture7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg7.jpg",0,0);
		this.BgTexture8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg8.jpg",0,0);
		this.BgTexture9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg9.jpg",0,0);
		this.BgTexture10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg10.jpg",0,0);
		this.BackgroundTexture.load();
		// Registers this object as the acceleration listener from the start. onResumeGame later
		// keeps or removes it depending on the Parallax preference, and onPauseGame always removes
		// it.
		enableAccelerationSensor(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		
		// Dithering is set on the options object before the Engine is constructed from it.
		pEngineOptions.getRenderOptions().setDithering(true);
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		
		// FPSLogger is registered as an update handler on the engine, which logs the frame rate
		// while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		// The background clear colour is RGB 152, 212, 220 scaled to the 0 to 1 range. For example
		// 152 / 255f is about 0.596.
		parallaxBackground = new ParallaxBackground2d(152 / 255f, 212 / 255f, 220 / 255f);
		
			
			//NAJVECI
				MinNajveci1=1;
				MaxNajveci1=3;
				MaxBrojCesticaNajveci1=40;
				
				particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
				// GL_SRC_ALPHA with GL_ONE is additive blending, so flakes brighten the background
				// and overlapping flakes add together rather than hide each other.
				particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				// GravityParticleInitializer gives each particle a constant acceleration along Y,
				// on top of the velocity preset added later by promenaParticlaBrzina.
				particleSystemNajveci1.addParticleInitializer(new GravityParticleInitializer<Entity>());
				// Each particle is removed 12 seconds after it spawns. This lifetime and the spawn
				// rate together set how many particles are alive.
				particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
				particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
				// The two modifiers cover seconds 0 to 6 and 6 to 12 of a particle's life, each
				// sweeping 0 to 360 degrees. That gives two full turns over the 12-second
				// lifetime.
				particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
				particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
				
				
				
				MinNajveci2=1;
				MaxNajveci2=3;
				MaxBrojCesticaNajveci2=40;
				
				// Najveci2 mirrors Najveci1 but spawns from the wider right-hand band
				// SnegEmiterDesno and uses the second large-flake texture.
				particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
				particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemNajveci2.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
				particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
				particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
				particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
				
			//SREDNJI
				MinSrednji1=4;
				MaxSrednji1=8;
				MaxBrojCesticaSrednji1=80;
				
				particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
				particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemSrednji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 0.8f));
				particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
				particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
				particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
				
				
				// 10 to 16 per second from SnegEmiterDesno, capped at 160. At about 13 per second,
				// 12 seconds of spawning leaves 156 alive, just under the cap.
				MinSrednji2=10;
				MaxSrednji2=16;
				MaxBrojCesticaSrednji2=160;
				
				particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
				particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemSrednji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.6f));
				particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
				particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
				particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
				

				// 14 to 20 per second, capped at 200. At the top rate, 240 would be alive over 12
				// seconds, so the cap limits this layer.
				MinSrednji3=14;
				MaxSrednji3=20;
				MaxBrojCesticaSrednji3=200;
				
				particleSystemSrednji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
				particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemSrednji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.7f));
				particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
				particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
				particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
			
			//NAJMANJI
				MinNajmanji1=5;
				MaxNajmanji1=15;
				MaxBrojCesticaNajmanji1=150;
				
				particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
				particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemNajmanji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
				particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
				
				
				MinNajmanji2=15;
				MaxNajmanji2=25;
				MaxBrojCesticaNajmanji2=250;
				
				particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
				particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemNajmanji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 0.8f));
				particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
				

				// 25 to 35 per second with a cap of 350. At a midpoint of 30 per second over 12
				// seconds, 360 would be alive, so the cap of 350 binds.
				MinNajmanji3=25;
				MaxNajmanji3=35;
				MaxBrojCesticaNajmanji3=350;
				
				particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
				particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemNajmanji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.8f));
				particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
		
		// The listener is registered here and again on every resume. The manual call passes a null
		// key, and the callback body is empty.
		mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		
		// Fallbacks come from string resources, so each string is non-null unless a stored value
		// is itself null.
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		SnowBrzina= mPrefs.getString("optionSnowSpeed", getString(R.string.firstSnowSpeed));
		SnowGustina=  mPrefs.getString("optionSnowDensity", getString(R.string.firstSnowDensity));
			
		
		// This local DisplayMetrics hides the field of the same name, so only sirina and visina
		// are refreshed here, not the displayMetrics field.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina = displayMetrics.widthPixels;
		visina= displayMetrics.heightPixels;
		
		// The sprite offset depends on the current display shape: a tall display places it at
		// (-270, -50), a wide or square one at (-50, -270). Only the names bg1 to bg10 match,
		// ignoring case. Any other value leaves bg unassigned, which on this first build means
		// null.
		if (visina>sirina)
		{
			if (pozadina.equalsIgnoreCase("bg1"))
			 bg = new Sprite(-270, -50, this.BgTexture1, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg2"))
				 bg = new Sprite(-270, -50, this.BgTexture2, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg3"))
				 bg = new Sprite(-270, -50, this.BgTexture3, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg4"))
				 bg = new Sprite(-270, -50, this.BgTexture4, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg5"))
				 bg = new Sprite(-270, -50, this.BgTexture5, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg6"))
				 bg = new Sprite(-270, -50, this.BgTexture6, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg7"))
				 bg = new Sprite(-270, -50, this.BgTexture7, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg8"))
				 bg = new Sprite(-270, -50, this.BgTexture8, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg9"))
				 bg = new Sprite(-270, -50, this.BgTexture9, this.getVertexBufferObjectManager());
			else if (pozadina.equalsIgnoreCase("bg10"))
				 bg = new Sprite(-270, -50, this.BgTexture10, this.getVertexBufferObjectManager());
		}
		else
		{
			if (pozadina.equalsIgnoreCase("bg1"))
				 bg = new Sprite(-50, -270, this.BgTexture1, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg2"))
					 bg = new Sprite(-50, -270, this.BgTexture2, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg3"))
					 bg = new Sprite(-50, -270, this.BgTexture3, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg4"))
					 bg = new Sprite(-50, -270, this.BgTexture4, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg5"))
					 bg = new Sprite(-50, -270, this.BgTexture5, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg6"))
					 bg = new Sprite(-50, -270, this.BgTexture6, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg7"))
					 bg = new Sprite(-50, -270, this.BgTexture7, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg8"))
					 bg = new Sprite(-50, -270, this.BgTexture8, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg9"))
					 bg = new Sprite(-50, -270, this.BgTexture9, this.getVertexBufferObjectManager());
				else if (pozadina.equalsIgnoreCase("bg10"))
					 bg = new Sprite(-50, -270, this.BgTexture10, this.getVertexBufferObjectManager());
		}
		// The parallax entity wraps whatever bg holds at this point, with factors of 0.1 on both
		// axes. Later tilt values reach the sprite through parallaxBackground.setParallaxValue.
		parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.1f, 0.1f, bg));
			
		
		this.mScene.setBackground(parallaxBackground);
		this.mScene.setBackgroundEnabled(true);
		
		// Hands the finished scene to the engine, which then calls onPopulateScene with it.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
		
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback populateSceneCallback) throws Exception {
		
		// A fresh container is created on each call and added to mScene.
		PozadinaEmiteri= new Entity();		

			// Children are drawn in attach order, so layers attached later appear over earlier
			// ones. promenaParticlaGustina rebuilds in this same order to keep the layering.
			PozadinaEmiteri.attachChild(particleSystemNajmanji1);
			PozadinaEmiteri.attachChild(particleSystemNajmanji2);
			PozadinaEmiteri.attachChild(particleSystemNajmanji3);
			PozadinaEmiteri.attachChild(particleSystemSrednji1);  //Prvi emiter srednje cestice
			PozadinaEmiteri.attachChild(particleSystemSrednji2);
			PozadinaEmiteri.attachChild(particleSystemSrednji3);
			
			//Najveci ce padati najblize kameri
			PozadinaEmiteri.attachChild(particleSystemNajveci1);  //Najveci za levo
			PozadinaEmiteri.attachChild(particleSystemNajveci2); //Najveci za desno
			// Once attached to the scene, the systems start emitting at whatever rate they were
			// built with.
			mScene.attachChild(PozadinaEmiteri);
		
		populateSceneCallback.onPopulateSceneFinished();
		
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}
	
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
	
		// The accuracy field on the sample object is overwritten with 1 before the values are
		// read.
		pAccelerationData.setAccuracy(1);
		// Both "portrait" and "reverse portrait" end with "portrait", so either portrait rotation
		// keeps the raw axes.
		orientation = getRotation(SnowWallpaperActivity.this);
		if (orientation.endsWith("portrait"))
		{
			// Each reading is rounded to two decimals with half-down rounding. For example 0.146
			// becomes 0.15 and 0.145 becomes 0.14.
			pomerajX=precision(2,pAccelerationData.getX());
		    pomerajY=precision(2,pAccelerationData.getY());
		}
		else
		{
			// In either landscape rotation the axes swap, so pomerajX still tracks the screen's
			// horizontal direction.
			pomerajX=precision(2,pAccelerationData.getY());
			pomerajY =precision(2,pAccelerationData.getX());
		}
		// The four clauses together mean both |pomerajX| and |pomerajY| exceed 0.15. A reading of
		// exactly 0.15 on either axis, or a tilt along only one axis, is ignored and the
		// background keeps its last offset.
		if ((pomerajX>+0.15) && (pomerajY>+0.15) || (pomerajX>+0.15) && (pomerajY<-0.15) || (pomerajX<-0.15) && (pomerajY<-0.15) || (pomerajX<-0.15) && (pomerajY>+0.15))
		{
			// The offset is 17 times the sum of the previous accepted reading and the current one.
			// Example: starting from 0 and 0, a reading of (0.3, 0.2) sends (5.1, 3.4). A
			// following (0.32, 0.25) sends 17 × 0.62 = 10.54 and 17 × 0.45 = 7.65.
			parallaxBackground.setParallaxValue(17f* (pomerajXPrethodni+pomerajX),17f* (pomerajYPrethodni+pomerajY));
			pomerajXPrethodni=pomerajX;
			pomerajYPrethodni=pomerajY;
		}
	}
	
	@Override
	public void onResumeGame() {
	
		// Preferences are reread on each resume, because changes made while paused reach the
		// wallpaper only through this path.
		mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);	
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		SnowBrzina= mPrefs.getString("optionSnowSpeed", getString(R.string.firstSnowSpeed));
		SnowGustina=  mPrefs.getString("optionSnowDensity", getString(R.string.firstSnowDensity));
		Parallax = mPrefs.getBoolean("optionParallax", true);

		// This resume path, unlike onCreateScene, also refreshes the displayMetrics field.
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina = displayMetrics.widthPixels;
		visina= displayMetrics.heightPixels;
		
		// A null stored Boolean cannot occur here, because getBoolean returns a primitive that is
		// autoboxed into Parallax.
		if (Parallax)
			enableAccelerationSensor(this);
		else 
			disableAccelerationSensor();
	
		// Density must run before speed. A density change replaces every system with a new one
		// that has no velocity initializer, and promenaParticlaBrzina then installs the chosen
		// preset on those new instances.
		promenaParticlaGustina();
		promenaParticlaBrzina();
    	super.onResumeGame();
    
		// Every background region points at the atlas origin, so clearing the atlas sources and
		// adding the chosen image at (0, 0) changes what bg shows without making a new sprite.
		// Names other than bg1 to bg10 leave the atlas as it was.
		if(pozadina.equalsIgnoreCase("bg1")) 
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg1.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg2")) 
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg2.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg3")) 
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg3.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg4"))
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg4.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg5"))
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg5.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg6"))
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg6.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg7"))
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg7.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg8"))
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg8.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg9"))
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg9.jpg",0,0);
		}
		else if(pozadina.equalsIgnoreCase("bg10"))
		{
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,"gfx/bg10.jpg",0,0);
		}
	
	
	}
	protected boolean disableAccelerationSensor()
	{
		return this.mEngine.disableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		disableAccelerationSensor();
	}
	
	@Override
    public void onDestroy() 
	{
		stopSelf();
		System.gc();
        super.onDestroy();
    }
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
			super.onConfigurationChanged(newConfig);
			
	        if (MODE == 0) 
	        {
	            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
	            {  
	              	// Back in the startup orientation, the options are rebuilt, which reassigns
	              	// mCamera, options, the camera sizes and MODE from the current display.
	              	this.onCreateEngineOptions();
	              	PozadinaEmiteri.setScale(1.0f);
	              	PozadinaEmiteri.setPosition(0f,0f);
	              	bg.setScale(1f);
	            	
	    			displayMetrics = new DisplayMetrics();
	    			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    			wm.getDefaultDisplay().getMetrics(displayMetrics);
	    			sirina = displayMetrics.widthPixels;
	    			visina= displayMetrics.heightPixels;
	            } 
	            else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
	            {
	            	// A portrait-built scene shown in landscape is squeezed horizontally by 0.56
	            	// and stretched vertically by 1.79. The group is shifted to (220, -340) to
	            	// compensate for the rescaled size.
	            	PozadinaEmiteri.setScaleY(1.79f);
	            	PozadinaEmiteri.setScaleX(0.56f);
	            	PozadinaEmiteri.setPosition(220f, -340f);
				 	bg.setScaleY(1.79f);
					bg.setScaleX(0.56f);
	            	
	    			displayMetrics = new DisplayMetrics();
	    			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    			wm.getDefaultDisplay().getMetrics(displayMetrics);
	    			sirina = displayMetrics.widthPixels;
	    			visina= displayMetrics.heightPixels;
	            }
	        }
	        
	        else if (MODE ==1)
	        {
	            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
	            {  
	            	// The mirror case for a landscape-built scene: horizontal stretch 1.79,
	            	// vertical squeeze 0.56, and a shift to (-400, 220).
	            	PozadinaEmiteri.setScaleY(0.56f);
	            	PozadinaEmiteri.setScaleX(1.79f);
	            	PozadinaEmiteri.setPosition(-400f, 220f);
				 	bg.setScaleY(0.56f);
					bg.setScaleX(1.79f);
	            	
	    			displayMetrics = new DisplayMetrics();
	    			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    			wm.getDefaultDisplay().getMetrics(displayMetrics);
	    			sirina = displayMetrics.widthPixels;
	    			visina= displayMetrics.heightPixels;
	            } 
	            else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
	            {
	            	this.onCreateEngineOptions();
	            	PozadinaEmiteri.setScale(1.0f);
	              	PozadinaEmiteri.setPosition(0f,0f);
	              	bg.setScale(1f);
	            	
	    			displayMetrics = new DisplayMetrics();
	    			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    			wm.getDefaultDisplay().getMetrics(displayMetrics);
	    			sirina = displayMetrics.widthPixels;
	    			visina= displayMetrics.heightPixels;
	            }
	        }

    }
    
	@Override
    public void onTouchEvent(MotionEvent motionEvent) 
	{
	}
    
	/**
	 * Swaps the velocity preset on each of the eight systems to match SnowBrzina. Each swap
	 * removes the instance recorded in the current field, stores the new preset there and adds it.
	 * A string other than slow, normal or fast, ignoring case, changes nothing. SnowBrzina must be
	 * non-null, and the systems must already exist.
	 */
	void promenaParticlaBrzina()
	{
        // equalsIgnoreCase accepts any casing, such as "Slow" or "SLOW".
        if (SnowBrzina.equalsIgnoreCase( "slow"))
        {
        	// After a density rebuild, the recorded instance belongs to the old system, not the
        	// new one. The new system receives its first velocity initializer from the add that
        	// follows.
        	particleSystemNajmanji1.removeParticleInitializer(BrzinaNajmanji1);
        	BrzinaNajmanji1=BrzinaSlowNajmanji1Particle;
        	particleSystemNajmanji1.addParticleInitializer(BrzinaNajmanji1 );
        	
        	particleSystemNajmanji2.removeParticleInitializer(BrzinaNajmanji2);
        	BrzinaNajmanji2=BrzinaSlowNajmanji2Particle;
        	particleSystemNajmanji2.addParticleInitializer(BrzinaNajmanji2 );
        	
        	particleSystemNajmanji3.removeParticleInitializer(BrzinaNajmanji3);
        	BrzinaNajmanji3=BrzinaSlowNajmanji3Particle;
        	particleSystemNajmanji3.addParticleInitializer(BrzinaNajmanji3 );
        	
        	particleSystemSrednji1.removeParticleInitializer(BrzinaSrednji1);
        	BrzinaSrednji1=BrzinaSlowSrednji1Particle;
        	particleSystemSrednji1.addParticleInitializer(BrzinaSrednji1 );
        	
        	particleSystemSrednji2.removeParticleInitializer(BrzinaSrednji2);
        	BrzinaSrednji2=BrzinaSlowSrednji2Particle;
        	particleSystemSrednji2.addParticleInitializer(BrzinaSrednji2);
        	
        	particleSystemSrednji3.removeParticleInitializer(BrzinaSrednji3);
        	BrzinaSrednji3=BrzinaSlowSrednji3Particle;
        	particleSystemSrednji3.addParticleInitializer(BrzinaSrednji3);
        	
        	particleSystemNajveci1.removeParticleInitializer(BrzinaNajveci1);
        	BrzinaNajveci1=BrzinaSlowNajveci1Particle;
        	particleSystemNajveci1.addParticleInitializer(BrzinaNajveci1);
        	
        	particleSystemNajveci2.removeParticleInitializer(BrzinaNajveci2);
        	BrzinaNajveci2=BrzinaSlowNajveci2Particle;
        	particleSystemNajveci2.addParticleInitializer(BrzinaNajveci2);
        }
        else if (SnowBrzina.equalsIgnoreCase( "normal"))
        {
        	particleSystemNajmanji1.removeParticleInitializer(BrzinaNajmanji1);
        	BrzinaNajmanji1=BrzinaNormalNajmanji1Particle;
        	particleSystemNajmanji1.addParticleInitializer(BrzinaNajmanji1 );
        	
        	particleSystemNajmanji2.removeParticleInitializer(BrzinaNajmanji2);
        	BrzinaNajmanji2=BrzinaNormalNajmanji2Particle;
        	particleSystemNajmanji2.addParticleInitializer(BrzinaNajmanji2 );
        	
        	particleSystemNajmanji3.removeParticleInitializer(BrzinaNajmanji3);
        	BrzinaNajmanji3=BrzinaNormalNajmanji3Particle;
        	particleSystemNajmanji3.addParticleInitializer(BrzinaNajmanji3 );
        	
        	particleSystemSrednji1.removeParticleInitializer(BrzinaSrednji1);
        	BrzinaSrednji1=BrzinaNormalSrednji1Particle;
        	particleSystemSrednji1.addParticleInitializer(BrzinaSrednji1 );
        	
        	particleSystemSrednji2.removeParticleInitializer(BrzinaSrednji2);
        	BrzinaSrednji2=BrzinaNormalSrednji2Particle;
        	particleSystemSrednji2.addParticleInitializer(BrzinaSrednji2);
        	
        	particleSystemSrednji3.removeParticleInitializer(BrzinaSrednji3);
        	BrzinaSrednji3=BrzinaNormalSrednji3Particle;
        	particleSystemSrednji3.addParticleInitializer(BrzinaSrednji3);
        	
        	particleSystemNajveci1.removeParticleInitializer(BrzinaNajveci1);
        	BrzinaNajveci1=BrzinaNormalNajveci1Particle;
        	particleSystemNajveci1.addParticleInitializer(BrzinaNajveci1);
        	
        	particleSystemNajveci2.removeParticleInitializer(BrzinaNajveci2);
        	BrzinaNajveci2=BrzinaNormalNajveci2Particle;
        	particleSystemNajveci2.addParticleInitializer(BrzinaNajveci2); 	
        	
        		
        }
        else if (SnowBrzina.equalsIgnoreCase( "fast"))
        {
        	particleSystemNajmanji1.removeParticleInitializer(BrzinaNajmanji1);
        	BrzinaNajmanji1=BrzinaFastNajmanji1Particle;
        	particleSystemNajmanji1.addParticleInitializer(BrzinaNajmanji1 );
        	
        	particleSystemNajmanji2.removeParticleInitializer(BrzinaNajmanji2);
        	BrzinaNajmanji2=BrzinaFastNajmanji2Particle;
        	particleSystemNajmanji2.addParticleInitializer(BrzinaNajmanji2 );
        	
        	particleSystemNajmanji3.removeParticleInitializer(BrzinaNajmanji3);
        	BrzinaNajmanji3=BrzinaFastNajmanji3Particle;
        	particleSystemNajmanji3.addParticleInitializer(BrzinaNajmanji3 );
        	
        	particleSystemSrednji1.removeParticleInitializer(BrzinaSrednji1);
        	BrzinaSrednji1=BrzinaFastSrednji1Particle;
        	particleSystemSrednji1.addParticleInitializer(BrzinaSrednji1 );
        	
        	particleSystemSrednji2.removeParticleInitializer(BrzinaSrednji2);
        	BrzinaSrednji2=BrzinaFastSrednji2Particle;
        	particleSystemSrednji2.addParticleInitializer(BrzinaSrednji2);
        	
        	particleSystemSrednji3.removeParticleInitializer(BrzinaSrednji3);
        	BrzinaSrednji3=BrzinaFastSrednji3Particle;
        	particleSystemSrednji3.addParticleInitializer(BrzinaSrednji3);
        	
        	particleSystemNajveci1.removeParticleInitializer(BrzinaNajveci1);
        	BrzinaNajveci1=BrzinaFastNajveci1Particle;
        	particleSystemNajveci1.addParticleInitializer(BrzinaNajveci1);
        	
        	particleSystemNajveci2.removeParticleInitializer(BrzinaNajveci2);
        	BrzinaNajveci2=BrzinaFastNajveci2Particle;
        	particleSystemNajveci2.addParticleInitializer(BrzinaNajveci2);  	
        		
        }
    }
    
    void promenaParticlaGustina()
    {
    	// String.equals against a null TrenutnaGustina returns false, so the first call always
    	// proceeds. A null SnowGustina would throw here.
    	if (!SnowGustina.equals(TrenutnaGustina))
    	{
    		// The new value is recorded before matching, so an unrecognised density string is
    		// stored and skipped on later calls until it changes again.
    		TrenutnaGustina=SnowGustina;
    	
    	// Low density spawns from SnegEmiter only, for all eight systems, and lowers the rates.
    	// Examples: Najmanji3 drops to 20 to 30 per second with a cap of 300, and the front
    	// systems are capped at 30.
    	if (SnowGustina.equalsIgnoreCase( "low"))
    	{
			// Detach, rebuild, reattach: each new system is appended last among the group's
			// children. Rebuilding in the same order as onPopulateScene keeps the large flakes
			// drawn on top.
			PozadinaEmiteri.detachChild(particleSystemNajmanji1);
			
				MinNajmanji1=5;
				MaxNajmanji1=10;
				MaxBrojCesticaNajmanji1=100;
				
				particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
				particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemNajmanji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
				particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
				
				PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
					
						PozadinaEmiteri.detachChild(particleSystemNajmanji2);
						
						MinNajmanji2=10;
						MaxNajmanji2=20;
						MaxBrojCesticaNajmanji2=200;
						
						particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
						particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						particleSystemNajmanji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
						particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
						particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 0.8f));
						particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
						particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
						
						PozadinaEmiteri.attachChild(particleSystemNajmanji2);
						
							PozadinaEmiteri.detachChild(particleSystemNajmanji3);
							
							MinNajmanji3=20;
							MaxNajmanji3=30;
							MaxBrojCesticaNajmanji3=300;
							
							particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
							particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
							particleSystemNajmanji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
							particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
							particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.8f));
							particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
							particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
							
							PozadinaEmiteri.attachChild(particleSystemNajmanji3);
							
							
							PozadinaEmiteri.detachChild(particleSystemSrednji1);
							
							// Low density gives every middle layer 2 to 4 per second with a cap of
							// 60, at most 48 alive over a 12-second life.
							MinSrednji1=2;
							MaxSrednji1=4;
							MaxBrojCesticaSrednji1=60;
							
							particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
							particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
							particleSystemSrednji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
							particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
							particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 0.8f));
							particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
							particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
							particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
							particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
							
							PozadinaEmiteri.attachChild(particleSystemSrednji1);
							
								PozadinaEmiteri.detachChild(particleSystemSrednji2);
								
								MinSrednji2=2;
								MaxSrednji2=4;
								MaxBrojCesticaSrednji2=60;
								
								particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
								particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
								particleSystemSrednji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
								particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
								particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.6f));
								particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
								particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
								particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
								particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

								
								PozadinaEmiteri.attachChild(particleSystemSrednji2);
								
								
									PozadinaEmiteri.detachChild(particleSystemSrednji3);
									
									MinSrednji3=2;
									MaxSrednji3=4;
									MaxBrojCesticaSrednji3=60;

									particleSystemSrednji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
									particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
									particleSystemSrednji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
									particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
									particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.7f));
									particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
									particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
									particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
									particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

									PozadinaEmiteri.attachChild(particleSystemSrednji3);
									
									
									PozadinaEmiteri.detachChild(particleSystemNajveci1);
									
									MinNajveci1=1;
									MaxNajveci1=3;
									MaxBrojCesticaNajveci1=30;

									particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
									particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
									particleSystemNajveci1.addParticleInitializer(new GravityParticleInitializer<Entity>());
									particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
									particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
									particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
									particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
									particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
									particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

									PozadinaEmiteri.attachChild(particleSystemNajveci1);
									
									
									PozadinaEmiteri.detachChild(particleSystemNajveci2);

									MinNajveci2=1;
									MaxNajveci2=3;
									MaxBrojCesticaNajveci2=30;

									particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
									particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
									particleSystemNajveci2.addParticleInitializer(new GravityParticleInitializer<Entity>());
									particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
									// In low density Najveci2 uses scale 0.5 to 0.8, instead of
									// the 0.5 to 1 it gets in normal density.
									particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 0.8f));
									particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
									particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
									particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
									particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

									PozadinaEmiteri.attachChild(particleSystemNajveci2);
     	
    	}
    	else if (SnowGustina.equalsIgnoreCase( "normal"))
    	{
    		PozadinaEmiteri.detachChild(particleSystemNajmanji1);
				
				MinNajmanji1=5;
				MaxNajmanji1=15;
				MaxBrojCesticaNajmanji1=150;
				
				particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
				particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				particleSystemNajmanji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
				particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
				particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
				particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
				particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
				
				PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
						PozadinaEmiteri.detachChild(particleSystemNajmanji2);
						
							MinNajmanji2=15;
							MaxNajmanji2=25;
							MaxBrojCesticaNajmanji2=250;
							
							particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
							particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
							particleSystemNajmanji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
							particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
							particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 0.8f));
							particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
							particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
							
							PozadinaEmiteri.attachChild(particleSystemNajmanji2);
							
		    
								PozadinaEmiteri.detachChild(particleSystemNajmanji3);
								
									MinNajmanji3=25;
									MaxNajmanji3=35;
									MaxBrojCesticaNajmanji3=350;
									
									particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
									particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
									particleSystemNajmanji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
									particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
									particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.8f));
									particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
									particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
									
									PozadinaEmiteri.attachChild(particleSystemNajmanji3);
									
									
									
									PozadinaEmiteri.detachChild(particleSystemSrednji1);
									
									MinSrednji1=4;
									MaxSrednji1=8;
									MaxBrojCesticaSrednji1=80;
									
									particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
									particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
									particleSystemSrednji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
									particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
									particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 0.8f));
									particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
									particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
									particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
									particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
									
									PozadinaEmiteri.attachChild(particleSystemSrednji1);
									
										PozadinaEmiteri.detachChild(particleSystemSrednji2);
										
										MinSrednji2=10;
										MaxSrednji2=16;
										MaxBrojCesticaSrednji2=160;
										
										particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
										particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
										particleSystemSrednji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
										particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
										particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.6f));
										particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
										particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
										particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
										particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

										
										PozadinaEmiteri.attachChild(particleSystemSrednji2);
										
										
											PozadinaEmiteri.detachChild(particleSystemSrednji3);
											
											MinSrednji3=14;
											MaxSrednji3=20;
											MaxBrojCesticaSrednji3=200;

											particleSystemSrednji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
											particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
											particleSystemSrednji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
											particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
											particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.7f));
											particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
											particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
											particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
											particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

											PozadinaEmiteri.attachChild(particleSystemSrednji3);
											
									
											PozadinaEmiteri.detachChild(particleSystemNajveci1);
											
											MinNajveci1=1;
											MaxNajveci1=3;
											MaxBrojCesticaNajveci1=40;

											particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
											particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
											particleSystemNajveci1.addParticleInitializer(new GravityParticleInitializer<Entity>());
											particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
											particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
											particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
											particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
											particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
											particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

											PozadinaEmiteri.attachChild(particleSystemNajveci1);
											
											PozadinaEmiteri.detachChild(particleSystemNajveci2);

											MinNajveci2=1;
											MaxNajveci2=3;
											MaxBrojCesticaNajveci2=40;

											particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
											particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
											particleSystemNajveci2.addParticleInitializer(new GravityParticleInitializer<Entity>());
											particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
											particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
											particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
											particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
											particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
											particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

											PozadinaEmiteri.attachChild(particleSystemNajveci2);
			
    	}
    	else if (SnowGustina.equalsIgnoreCase("high"))
    	{
    		
    		PozadinaEmiteri.detachChild(particleSystemNajmanji1);
			
			MinNajmanji1=10;
			MaxNajmanji1=20;
			MaxBrojCesticaNajmanji1=200;
			
			particleSystemNajmanji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
			particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			particleSystemNajmanji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
			particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
			particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
			particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
			
			PozadinaEmiteri.attachChild(particleSystemNajmanji1);
			
					PozadinaEmiteri.detachChild(particleSystemNajmanji2);
					
					MinNajmanji2=20;
					MaxNajmanji2=30;
					MaxBrojCesticaNajmanji2=300;
					
					particleSystemNajmanji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
					particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					particleSystemNajmanji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
					particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
					particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 0.8f));
					particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
					particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
					
					PozadinaEmiteri.attachChild(particleSystemNajmanji2);
					
						PozadinaEmiteri.detachChild(particleSystemNajmanji3);
						
						// At a midpoint of 35 per second over 12 seconds, 420 would be alive, so
						// the cap of 400 applies.
						MinNajmanji3=30;
						MaxNajmanji3=40;
						MaxBrojCesticaNajmanji3=400;
						
						particleSystemNajmanji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
						particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						particleSystemNajmanji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
						particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
						particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.8f));
						particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
						particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f, 1f));
						
						PozadinaEmiteri.attachChild(particleSystemNajmanji3);
												
							
								PozadinaEmiteri.detachChild(particleSystemSrednji1);
								
								MinSrednji1=6;
								MaxSrednji1=12;
								MaxBrojCesticaSrednji1=100;
								
								particleSystemSrednji1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
								particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
								particleSystemSrednji1.addParticleInitializer(new GravityParticleInitializer<Entity>());
								particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
								particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 0.8f));
								particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
								particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
								particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
								particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
								
								PozadinaEmiteri.attachChild(particleSystemSrednji1);
								
									PozadinaEmiteri.detachChild(particleSystemSrednji2);
									
									MinSrednji2=6;
									MaxSrednji2=12;
									MaxBrojCesticaSrednji2=100;
									
									particleSystemSrednji2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
									particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
									particleSystemSrednji2.addParticleInitializer(new GravityParticleInitializer<Entity>());
									particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
									particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.6f));
									particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
									particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
									particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
									particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
									
									PozadinaEmiteri.attachChild(particleSystemSrednji2);
									
										PozadinaEmiteri.detachChild(particleSystemSrednji3);
										
										MinSrednji3=6;
										MaxSrednji3=12;
										MaxBrojCesticaSrednji3=100;
										
										particleSystemSrednji3 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
										particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
										particleSystemSrednji3.addParticleInitializer(new GravityParticleInitializer<Entity>());
										particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
										particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 0.7f));
										particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
										particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f, 1f));
										particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
										particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
										
										PozadinaEmiteri.attachChild(particleSystemSrednji3);
									
										PozadinaEmiteri.detachChild(particleSystemNajveci1);
										
										MinNajveci1=1;
										MaxNajveci1=3;
										MaxBrojCesticaNajveci1=50;
										
										particleSystemNajveci1 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
										particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
										particleSystemNajveci1.addParticleInitializer(new GravityParticleInitializer<Entity>());
										particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
										particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
										particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
										particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
										particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
										particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
										
										PozadinaEmiteri.attachChild(particleSystemNajveci1);
										
										PozadinaEmiteri.detachChild(particleSystemNajveci2);
		    								
										MinNajveci2=1;
										MaxNajveci2=3;
										MaxBrojCesticaNajveci2=50;
										
										particleSystemNajveci2 = new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
										particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
										particleSystemNajveci2.addParticleInitializer(new GravityParticleInitializer<Entity>());
										particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12));
										particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 0.8f));
										particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0, 50));
										particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f, 1f));
										particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
										particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
										
										PozadinaEmiteri.attachChild(particleSystemNajveci2);
					
    	}   	    	
    
    }
    }
	
	 /**
	  * Rounds value to decimalPlace digits using half-down rounding. The float goes through its
	  * shortest decimal string first, so 0.145f is treated as exactly 0.145 and rounds to 0.14,
	  * while 0.146f gives 0.15. A null value throws when it is unboxed for Float.toString.
	  */
	 public static Float precision(int decimalPlace, Float value) 
	 {
		    BigDecimal bd = new BigDecimal(Float.toString(value));
		    bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN);
		    return bd.floatValue();

	 }
	 
	 /**
	  * Maps the display's rotation constant to one of four labels. It also stores the label in the
	  * orientation field, so callers that ignore the return value still see it there.
	  */
	 public String getRotation(final Context context)
	 {
	     // Display.getOrientation returns the same Surface rotation constant that getRotation
	     // does.
	     final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) .getDefaultDisplay().getOrientation();
	     switch (rotation)
	     {
	         case Surface.ROTATION_0:
	             orientation="portrait";
	             return "portrait";
	         case Surface.ROTATION_90:
	           	 orientation="landscape";
	             return "landscape";
	         case Surface.ROTATION_180:
	           	 orientation="reverse portrait";
	             return "reverse portrait";
	         // Covers ROTATION_270 and any other value, so every rotation gets a label.
	         default:
	           	 orientation="reverse landscape";
	             return "reverse landscape";
	     }
	 }
	 
}
