/*
 * Renders an AndEngine scene in which a tilt-driven parallax background sits behind eight
 * additive-blended particle systems, all set up from shared preferences. The engine callbacks run
 * in their usual order. onCreateEngineOptions fixes a 1000x560 or 560x1000 camera from the display
 * shape. onCreateResources loads eight particle textures and ten background images into one atlas.
 * onCreateScene builds the particle systems and the background sprite, and onPopulateScene puts
 * the systems under the single PozadinaEmiteri entity. Each onResumeGame re-reads the preferences
 * and applies them through promenaParticlaGustina, which rebuilds systems, and
 * promenaParticlaBrzina, which swaps velocity initializers. Accelerometer samples, rounded by
 * precision, move the background, and onConfigurationChanged rescales the content when the screen
 * turns away from the orientation recorded in MODE.
 */
package com.QuaraRen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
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
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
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
 * Of the three listener interfaces, only the acceleration callbacks do work. The preference and
 * touch callbacks are empty, and preferences are re-read on each resume instead. Most fields are
 * filled by the engine callbacks in lifecycle order. Methods that touch PozadinaEmiteri, bg,
 * parallaxBackground or the particle systems therefore assume that onCreateScene and
 * onPopulateScene have already run.
 */
public class WallpaperActivity extends TouchLiveWallpaperService implements IAccelerationListener, SharedPreferences.OnSharedPreferenceChangeListener, IOnTouchListener {
	private static final int MAX_FRAMES_PER_SECOND = 30;
	/**
	 * Camera size in scene units. onCreateEngineOptions sets it to 1000x560 for a wider-than-tall
	 * display and to 560x1000 otherwise, so the two values simply swap between orientations.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	/**
	 * Orientation the camera was built for: 1 after the landscape branch of onCreateEngineOptions,
	 * 0 after the portrait one. It is static, so every instance of this class shares it, and
	 * onConfigurationChanged compares each new orientation against it.
	 */
	private static int MODE;
	public static boolean klik=false;
	
	/**
	 * A single 1100x1100 atlas holds every background image. Each region below is created at
	 * position 0,0 in it, so all of them map onto the same top-left area of the atlas.
	 */
	private BitmapTextureAtlas BackgroundTexture;
	
	/**
	 * BgTexture and BgTexture1 are both built from bg1.jpg. onCreateScene chooses among BgTexture1
	 * to BgTexture10 by the optionBackground preference.
	 */
	private ITextureRegion BgTexture,BgTexture1,BgTexture2,BgTexture3,BgTexture4,BgTexture5,BgTexture6,BgTexture7,BgTexture8,BgTexture9,BgTexture10;
	/**
	 * Eight separately loaded textures, one per image e1.png to e8.png. They pair one to one with
	 * the region fields on the next line and with the particle systems below.
	 */
	private ITexture mSnowParticleNajvece1,mSnowParticleNajvece2,mSnowParticleSrednje1,mSnowParticleSrednje2,mSnowParticleSrednje3,mSnowParticleNajmanje1,mSnowParticleNajmanje2,mSnowParticleNajmanje3; 
    private ITextureRegion mSnowParticleRegionNajveci1,mSnowParticleRegionNajveci2,mSnowParticleRegionSrednji1,mSnowParticleRegionSrednji2,mSnowParticleRegionSrednji3,mSnowParticleRegionNajmanji1,mSnowParticleRegionNajmanji2,mSnowParticleRegionNajmanji3;
    /**
     * Eight particle systems in three name groups. onCreateScene builds the first set, and
     * promenaParticlaGustina replaces each one with a new object on a density change. Any
     * reference taken before a rebuild therefore points at a system that is no longer attached.
     */
    BatchedPseudoSpriteParticleSystem  particleSystemNajveci1,particleSystemNajveci2,particleSystemSrednji1,particleSystemSrednji2,particleSystemSrednji3,particleSystemNajmanji1,particleSystemNajmanji2,particleSystemNajmanji3;
    private ITextureRegion mSnowParticleRegion1, mSnowParticleRegion2, mSnowParticleRegion3;
    
    // trenutno aktivni inicijalizatori brzine za svaki sistem cestica
    private VelocityParticleInitializer<Entity> BrzinaNajveci1,BrzinaNajveci2,BrzinaSrednji1,BrzinaSrednji2,BrzinaSrednji3,BrzinaNajmanji1,BrzinaNajmanji2,BrzinaNajmanji3;
    
    /**
     * One preset per system and speed, 24 in all. Every preset uses a horizontal velocity range of
     * -70 to 70; the vertical range is ±10 for Slow, ±50 for Normal and ±100 for Fast. Each system
     * gets its own instances. promenaParticlaBrzina removes them by reference, so only the exact
     * object that was added can be taken out again.
     */
    private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajmanji1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajmanji2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji3Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji3Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajmanji3Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    private VelocityParticleInitializer<Entity> BrzinaSlowSrednji1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalSrednji1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastSrednji1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    private VelocityParticleInitializer<Entity> BrzinaSlowSrednji2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalSrednji2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastSrednji2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    private VelocityParticleInitializer<Entity> BrzinaSlowSrednji3Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalSrednji3Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastSrednji3Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    private VelocityParticleInitializer<Entity> BrzinaSlowNajveci1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajveci1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajveci1Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    private VelocityParticleInitializer<Entity> BrzinaSlowNajveci2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -10, 10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajveci2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -50, 50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajveci2Particle = new VelocityParticleInitializer<Entity>(-70, 70, -100, 100);
    
	
	/**
	 * mCamera and options are replaced on every call to onCreateEngineOptions, including the calls
	 * made from onConfigurationChanged.
	 */
	private Camera mCamera;
	private Scene mScene;
	EngineOptions options;
	
	/**
	 * Parent entity of all eight particle systems, created in onPopulateScene. Scaling or moving
	 * it in onConfigurationChanged moves every system at once.
	 */
	Entity PozadinaEmiteri;
	ParallaxBackground2d parallaxBackground;
	
	/**
	 * pomerajX and pomerajY hold the latest rounded tilt reading mapped to screen axes. The
	 * Prethodni pair holds the last reading that passed the threshold in onAccelerationChanged,
	 * and it is added to the next accepted one.
	 */
	float pomerajX,pomerajY;
	float oldpomeraj=0;
	float pomerajXPrethodni=0,pomerajYPrethodni=0;
	int minX = -15;
	int maxX = 15;
	int minY = 2;
	int maxY = 4;
	//------Particles-----------------------
	private float MinNajveci1,MinNajveci2;
	private float MaxNajveci1, MaxNajveci2;
	private int MaxBrojCesticaNajveci1,MaxBrojCesticaNajveci2;
	
	private float MinSrednji1,MinSrednji2,MinSrednji3;
	private float MaxSrednji1, MaxSrednji2,MaxSrednji3;
	private int MaxBrojCesticaSrednji1,MaxBrojCesticaSrednji2,MaxBrojCesticaSrednji3;
	
	private float MinNajmanji1,MinNajmanji2,MinNajmanji3;
	private float MaxNajmanji1, MaxNajmanji2,MaxNajmanji3;
	private int MaxBrojCesticaNajmanji1,MaxBrojCesticaNajmanji2,MaxBrojCesticaNajmanji3;

	
	float X,Y;
	/**
	 * Last string produced by getRotation; each accelerometer sample overwrites it.
	 */
	String orientation;
	DisplayMetrics displayMetrics;	
	/**
	 * pozadina, SnowBrzina and SnowGustina mirror the optionBackground, optionSnowSpeed and
	 * optionSnowDensity preferences. sirina and visina are the display width and height in pixels
	 * from the most recent DisplayMetrics read.
	 */
	String pozadina,SnowBrzina,SnowGustina;
	int sirina ;
	int visina ;
	private SharedPreferences mPrefs;
	
	float aspect;
	
	float pCenterX = 0;
	float pCenterY = 0;
	
	Sprite bg; 
	
	/**
	 * Both emitters are centered at 500,500 with a 1000x1000 area, so they spawn over x and y from
	 * 0 to 1000. That covers both the portrait camera (x 220..780, y 0..1000) and the landscape
	 * camera (x 0..1000, y 220..780). They have the same shape but are separate objects, and each
	 * system is bound to one of them.
	 */
	RectangleParticleEmitter SnegEmiter = new RectangleParticleEmitter(500, 500, 1000, 1000);
	RectangleParticleEmitter SnegEmiterDesno = new RectangleParticleEmitter(500, 500, 1000, 1000);
	
	/**
	 * Read from optionParallax in onResumeGame with a default of true; it stays null until the
	 * first resume.
	 */
	Boolean Parallax;

	
	/**
	 * Chooses the camera shape from the current display: width greater than height gives the
	 * landscape setup, and anything else, including a square display, gives the portrait one. The
	 * true argument requests full-screen, and the ratio policy keeps the 1000:560 aspect when
	 * scaling to the screen. Besides returning the options, it sets CAMERA_WIDTH, CAMERA_HEIGHT,
	 * MODE, mCamera and options. onConfigurationChanged relies on these fields when it calls this
	 * method again.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The default display is measured at call time, so the choice follows the current rotation
		// rather than a fixed device shape.
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina = displayMetrics.widthPixels;
		visina = displayMetrics.heightPixels;
		if (sirina>visina){ // ukoliko je telefon u landscape modu
			CAMERA_WIDTH = 1000;
			CAMERA_HEIGHT = 560;
			MODE=1;
			// Landscape: x is 0 and y is 560/2 - 60 = 220, so the camera covers x 0..1000 and y
			// 220..780 of the scene.
			mCamera = new Camera(0, CAMERA_HEIGHT/2f-60, CAMERA_WIDTH, CAMERA_HEIGHT);
			options = new EngineOptions(true,
					ScreenOrientation.LANDSCAPE_SENSOR,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
					mCamera);

			return options;
		}
		else { // ukoliko je telefon u portrait modu
			CAMERA_WIDTH = 560;
			CAMERA_HEIGHT = 1000;
			MODE=0;
			// Portrait: x is 560/2 - 60 = 220 and y is 0, so the camera covers x 220..780 and y
			// 0..1000, inside the emitters' 0..1000 square.
			mCamera = new Camera(CAMERA_WIDTH/2f-60, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			options = new EngineOptions(true,
					ScreenOrientation.PORTRAIT_SENSOR,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
					mCamera);

			return options;
		}
		
	}
	
	/**
	 * Enables dithering in the render options before passing them to a plain Engine; nothing else
	 * about the engine is customized.
	 */
	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		pEngineOptions.getRenderOptions().setDithering(true);
		return new org.andengine.engine.Engine(pEngineOptions);
	}
	/**
	 * Loads the graphics in two halves. First come eight standalone particle textures, each
	 * extracted into a full-size region and then loaded. Then comes one shared atlas for ten
	 * backgrounds. The accelerometer is switched on unconditionally here, and onResumeGame later
	 * turns it off if the parallax preference is false. onCreateResourcesFinished comes last
	 * because it hands control back to the engine to continue with scene creation.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		 try {
			 	mSnowParticleNajvece1 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e1.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                mSnowParticleNajvece2 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e2.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                mSnowParticleSrednje1 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e3.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                mSnowParticleSrednje2 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e4.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                mSnowParticleSrednje3 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e5.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                mSnowParticleNajmanje1 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e6.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                mSnowParticleNajmanje2 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e7.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                mSnowParticleNajmanje3 = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/e8.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                
		 }
		 catch (IOException e){
                // The failure is only printed; execution goes on to the region extraction below.
                e.printStackTrace();
         }
		 
		 // extractFromTexture makes a region covering the whole texture, so each particle shows
		 // its full image.
		 mSnowParticleRegionNajveci1 = TextureRegionFactory.extractFromTexture(mSnowParticleNajvece1);
         mSnowParticleRegionNajveci2 = TextureRegionFactory.extractFromTexture(mSnowParticleNajvece2);
         mSnowParticleRegionSrednji1 = TextureRegionFactory.extractFromTexture(mSnowParticleSrednje1);
         mSnowParticleRegionSrednji2 = TextureRegionFactory.extractFromTexture(mSnowParticleSrednje2);
         mSnowParticleRegionSrednji3 = TextureRegionFactory.extractFromTexture(mSnowParticleSrednje3);
         mSnowParticleRegionNajmanji1 = TextureRegionFactory.extractFromTexture(mSnowParticleNajmanje1);
         mSnowParticleRegionNajmanji2 = TextureRegionFactory.extractFromTexture(mSnowParticleNajmanje2);
         mSnowParticleRegionNajmanji3 = TextureRegionFactory.extractFromTexture(mSnowParticleNajmanje3);
        
        // load() hands each texture to the texture manager. The regions above only describe
        // coordinates and load nothing themselves.
        mSnowParticleNajvece1.load();
        mSnowParticleNajvece2.load();
        mSnowParticleSrednje1.load();
        mSnowParticleSrednje2.load();
        mSnowParticleSrednje3.load();
        mSnowParticleNajmanje1.load();
        mSnowParticleNajmanje2.load();
        mSnowParticleNajmanje3.load();
        
        //-------Postavka za background sliku
		BackgroundTexture  =new BitmapTextureAtlas(this.getTextureManager(), 1100, 1100, TextureOptions.BILINEAR);
		// Each call places its image at 0,0 of the same atlas, so all eleven regions share one
		// area and show whichever image ends up written there. onResumeGame builds on this by
		// clearing the atlas sources and re-adding only the chosen file at that spot.
		BgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		BgTexture1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		BgTexture2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
		BgTexture3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
        BgTexture4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
        BgTexture5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
        BgTexture6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
        BgTexture7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
        BgTexture8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
        BgTexture9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
        BgTexture10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);
		// The atlas is loaded once, with all sources added.
		BackgroundTexture.load();
	
		// Registers this object for onAccelerationChanged whatever optionParallax says;
		// onResumeGame applies that preference.
		enableAccelerationSensor(this);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	/**
	 * Builds the scene in three steps: the eight particle systems with their initial rates, caps
	 * and per-particle initializers; the background sprite for the stored choice; and the parallax
	 * background that carries the sprite. The systems are not attached here, since onPopulateScene
	 * parents them. None gets a velocity initializer here, so particles do not move until
	 * promenaParticlaBrzina adds one.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// FPSLogger is an update handler that periodically logs the frame rate.
		mEngine.registerUpdateHandler(new FPSLogger());
		mScene = new Scene();
		
		// Background clear color given as RGB fractions of 255; the sprite is drawn over it.
		parallaxBackground = new ParallaxBackground2d(152/255f ,212/255f ,220/255f );
		
		//-----------------------------------------------------------------------------------------
		MinNajmanji1= 5f;
        MaxNajmanji1= 15f;
        MaxBrojCesticaNajmanji1= 150;
        particleSystemNajmanji1= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
      
        // GL_SRC_ALPHA, GL_ONE adds each particle's color, scaled by its alpha, onto what is
        // behind it. Overlapping particles therefore brighten instead of hiding each other. Every
        // system in this file uses this blend.
        particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        // Each particle lives a random 3 to 12 seconds. Scale 0.2–0.7, start rotation 0–50 degrees
        // and start alpha 0.5–1 are each drawn per particle at spawn.
        particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(3f, 12f));
        particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.7f));
        particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
        particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
        
         MinNajmanji2= 10f;
         MaxNajmanji2= 20f;
         MaxBrojCesticaNajmanji2= 200;
       
         // Najmanji2 uses SnegEmiter while Najmanji1 uses SnegEmiterDesno. The same emitter
         // pairing per system is repeated in the low and normal rebuilds.
         particleSystemNajmanji2= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
         particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
         particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(3f, 12f));
         particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.8f));
         particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
         particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
        
        MinNajmanji3= 15f;
        MaxNajmanji3= 25f;
        MaxBrojCesticaNajmanji3= 250;
        particleSystemNajmanji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
        particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(3f, 12f));
        particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.5f));
        particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
        particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
        
        //-----------------------------------------------------------------------------------------
        MinSrednji1= 5f;
        MaxSrednji1= 10f;
        MaxBrojCesticaSrednji1= 100;
        particleSystemSrednji1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
      
        particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(3f, 12f));
        particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1f));
        particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
        particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
        // Rotation goes 0→360 degrees over each of the first two 6-second spans of a particle's
        // life, giving one full turn every 6 s. A particle that expires at 8 s completes the first
        // turn and a third of the second, since (8-6)/6 = 1/3.
        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
        
         MinSrednji2= 10f;
         MaxSrednji2= 15f;
         MaxBrojCesticaSrednji2= 150;
         particleSystemSrednji2= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
         particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
         particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(3f, 12f));
         particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.8f));
         particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
         particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
         particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
         particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
        
        MinSrednji3= 10f;
        MaxSrednji3= 15f;
        MaxBrojCesticaSrednji3= 150;
        particleSystemSrednji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
        particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(3f, 12f));
        particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
        particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
        particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
       
       //------------------------------------------------------------------------------------ 
        MinNajveci1= 1f;
        MaxNajveci1= 2f;
        MaxBrojCesticaNajveci1= 20;
       
        particleSystemNajveci1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
       
        particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        // The lifetime here is 1–6 s, so only the 0–6 s rotation modifier below is reached; the
        // 6–12 s one never applies to these particles.
        particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(1f, 6f));
        particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 2f));
        particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
        particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
        
     //------------------------------------------------------------------------------------------------------------  
        MinNajveci2= 1f;
        MaxNajveci2= 2f;
        MaxBrojCesticaNajveci2= 20;
       
        particleSystemNajveci2= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
       
        
        particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(1f, 6f));
        particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 2f));
        particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
        particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
       
        
        
        //---------------------------------------------------------------------------------------------------------------
        mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		SnowBrzina =mPrefs.getString("optionSnowSpeed", getString(R.string.firstSnowSpeed));
		SnowGustina = mPrefs.getString("optionSnowDensity", getString(R.string.firstSnowDensity));
	
		// This local DisplayMetrics shadows the field, so only sirina and visina are updated, not
		// displayMetrics.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina = displayMetrics.widthPixels;
		visina = displayMetrics.heightPixels;
		
	// Taller than wide picks the -270,-50 sprite position, otherwise -50,-270; a square display
	// takes the second, even though onCreateEngineOptions treats square as portrait. Only the
	// values bg1 to bg10, in any case, assign bg. Any other value leaves bg as it was, which is
	// null on the first build.
	if (visina>sirina)
	{
			if (pozadina.equalsIgnoreCase("bg1")){
				bg = new Sprite(-270f, -50f, BgTexture1, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg2")){
				bg = new Sprite(-270f, -50f, BgTexture2, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg3")){
				bg = new Sprite(-270f, -50f, BgTexture3, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg4")){
				bg = new Sprite(-270f, -50f, BgTexture4, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg5")){
				bg = new Sprite(-270f, -50f, BgTexture5, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg6")){
				bg = new Sprite(-270f, -50f, BgTexture6, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg7")){
				bg = new Sprite(-270f, -50f, BgTexture7, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg8")){
				bg = new Sprite(-270f, -50f, BgTexture8, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg9")){
				bg = new Sprite(-270f, -50f, BgTexture9, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg10")){
				bg = new Sprite(-270f, -50f, BgTexture10, this.getVertexBufferObjectManager());
			}
	}else{
			if (pozadina.equalsIgnoreCase("bg1")){
				bg = new Sprite(-50f, -270f, BgTexture1, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg2")){
				bg = new Sprite(-50f, -270f, BgTexture2, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg3")){
				bg = new Sprite(-50f, -270f, BgTexture3, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg4")){
				bg = new Sprite(-50f, -270f, BgTexture4, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg5")){
				bg = new Sprite(-50f, -270f, BgTexture5, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg6")){
				bg = new Sprite(-50f, -270f, BgTexture6, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg7")){
				bg = new Sprite(-50f, -270f, BgTexture7, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg8")){
				bg = new Sprite(-50f, -270f, BgTexture8, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg9")){
				bg = new Sprite(-50f, -270f, BgTexture9, this.getVertexBufferObjectManager());
			}else if (pozadina.equalsIgnoreCase("bg10")){
				bg = new Sprite(-50f, -270f, BgTexture10, this.getVertexBufferObjectManager());
			}
	}
			// The chosen sprite is wrapped in a ParallaxBackground2dEntity with 0.1f for both
			// axes. onAccelerationChanged later moves it through setParallaxValue.
			parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.1f,0.1f, bg));
			// It is set as the scene background rather than a child, so it is drawn under every
			// attached child, including PozadinaEmiteri.
			mScene.setBackground(parallaxBackground);
			mScene.setBackgroundEnabled(true);
		 
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}
	/**
	 * Groups the eight systems under one parent so that orientation handling can move and scale
	 * them together. Attach order fixes draw order, with later systems on top: Najmanji1–3, then
	 * Srednji1–3, then Najveci1–2. promenaParticlaGustina detaches and re-attaches in this same
	 * order, so the draw order survives a rebuild.
	 */
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		
		PozadinaEmiteri = new Entity();
		
		PozadinaEmiteri.attachChild(particleSystemNajmanji1);
		PozadinaEmiteri.attachChild(particleSystemNajmanji2);
		PozadinaEmiteri.attachChild(particleSystemNajmanji3);
		PozadinaEmiteri.attachChild(particleSystemSrednji1);
		PozadinaEmiteri.attachChild(particleSystemSrednji2);
		PozadinaEmiteri.attachChild(particleSystemSrednji3);
		PozadinaEmiteri.attachChild(particleSystemNajveci1);
		PozadinaEmiteri.attachChild(particleSystemNajveci2);
		
		mScene.attachChild(PozadinaEmiteri);
		

		
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}
	/**
	 * Maps each accelerometer sample to a parallax offset. Both axes are rounded to two decimals
	 * and swapped when getRotation does not end in "portrait". An update happens only when both
	 * rounded axes exceed 0.15 in magnitude; the offset is then 17 times the sum of this sample
	 * and the previous accepted one. Example: previous 0.10, 0.40 and current 0.30, 0.20 give
	 * setParallaxValue(6.8, 10.2), and 0.30, 0.20 become the new previous pair. Rejected samples
	 * leave the previous pair untouched.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		
		// Overwrites the accuracy stored in the incoming data object with 1 before any value is
		// read from it.
		pAccelerationData.setAccuracy(1);
		
		// getRotation writes this field itself as well as returning the same string, so the
		// assignment stores the same value again.
		orientation = this.getRotation(this);
		// endsWith matches both "portrait" and "reverse portrait", so 180° uses the 0° axis
		// mapping, and both landscape rotations take Y as horizontal.
		if (orientation.endsWith("portrait")) {
			pomerajX = precision(2, pAccelerationData.getX()); 
			pomerajY = precision(2, pAccelerationData.getY());
		 } else { 
			pomerajX = precision(2, pAccelerationData.getY());
			pomerajY = precision(2, pAccelerationData.getX()); 
		}
		// The four clauses amount to |pomerajX| > 0.15 and |pomerajY| > 0.15. A reading of exactly
		// 0.15 fails, and so does a tilt along one axis only, such as 0.40, 0.05.
		if ((pomerajX>0.15)&&(pomerajY>0.15)||(pomerajX>0.15)&&(pomerajY<-0.15)||(pomerajX<-0.15)&&(pomerajY<-0.15)||(pomerajX<-0.15)&&(pomerajY>0.15))
		{
		
			parallaxBackground.setParallaxValue((pomerajXPrethodni+pomerajX)*17, (pomerajYPrethodni+pomerajY)*17);
				pomerajXPrethodni = pomerajX;
				pomerajYPrethodni =pomerajY;
		}
	}
	
	/**
	 * Re-applies every preference on each resume. It reads the four options, turns the
	 * accelerometer on or off per optionParallax, rebuilds particle systems if the density
	 * changed, swaps velocity presets, and then swaps the background atlas source. Density must
	 * run before speed: promenaParticlaGustina creates systems with no velocity initializer, and
	 * promenaParticlaBrzina then adds one to whichever systems the fields hold. It uses
	 * PozadinaEmiteri and BackgroundTexture, so onPopulateScene must have run first.
	 */
	@Override
	public void onResumeGame() {
		mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		SnowBrzina =mPrefs.getString("optionSnowSpeed", getString(R.string.firstSnowSpeed));
		SnowGustina = mPrefs.getString("optionSnowDensity", getString(R.string.firstSnowDensity));
		// getBoolean returns a primitive, boxed into Parallax, so the field is non-null from here
		// on. The default of true keeps parallax on when the key is absent.
		Parallax = mPrefs.getBoolean("optionParallax", true);
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina = displayMetrics.widthPixels;
		visina = displayMetrics.heightPixels;
		
		// onPauseGame always disables the sensor, so after a resume its state follows only the
		// preference.
		if (this.Parallax)
			enableAccelerationSensor(this);
		else disableAccelerationSensor();
		promenaParticlaGustina();
		promenaParticlaBrzina();
		super.onResumeGame();

			// Only the atlas sources change. They are cleared and the chosen image is added again
			// at 0,0, the spot every Bg region points at. The sprite built in onCreateScene is
			// kept with its region and position. A value outside bg1..bg10 leaves the sources as
			// they were.
			if (pozadina.equalsIgnoreCase("bg1")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg2")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg3")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg4")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg5")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg6")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg7")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg8")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg9")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
			}else if (pozadina.equalsIgnoreCase("bg10")){
				BackgroundTexture.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);
			}
	}
	
	/**
	 * Wraps the engine call so that onResumeGame and onPauseGame can switch the sensor off; it
	 * returns the engine's result.
	 */
	protected boolean disableAccelerationSensor() {
		return this.mEngine.disableAccelerationSensor(this);
	}
	/**
	 * Runs the superclass first, then unregisters this listener so that no tilt updates arrive
	 * while paused. onResumeGame registers it again only if optionParallax is true.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		disableAccelerationSensor();
	}
	/**
	 * Asks the service to stop, requests a garbage collection, then runs the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		stopSelf();
		System.gc();
		super.onDestroy();
	}
	

	
	/**
	 * Empty. Preference changes take effect only through the full re-reads in onCreateScene and
	 * onResumeGame, which both call this with a null key to no effect.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
	
	/**
	 * Empty: touch events are received and ignored.
	 */
	@Override
	public void onTouchEvent(MotionEvent event) {	
		
	}
	
	
	/**
	 * Adjusts for rotation without rebuilding the scene. If the new orientation matches the one
	 * recorded in MODE, it calls onCreateEngineOptions again, ignores the return value, sets
	 * PozadinaEmiteri to scale 1 at 0,0 and bg to scale 1, and re-reads the display size. If it
	 * differs, one axis is squeezed by 0.56 and the other stretched by 1.79 (560/1000 and about
	 * 1000/560), and PozadinaEmiteri is shifted. Other orientation values change nothing. bg's
	 * position is never changed here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
    	if (MODE==0){ 
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//  PORTRAIT
				onCreateEngineOptions();
				PozadinaEmiteri.setScale(1f);
				PozadinaEmiteri.setPosition(0, 0);
				bg.setScale(1);
				displayMetrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(displayMetrics);
				sirina = displayMetrics.widthPixels;
				visina = displayMetrics.heightPixels;
			}
			else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // LANDSCAPE 
				// Portrait-built content on a landscape screen: Y is scaled by 1.79 and X by 0.56,
				// the mirror of the MODE 1 portrait case below. The sprite gets the same factors
				// but keeps its position.
				PozadinaEmiteri.setScaleY(1.79f);
				PozadinaEmiteri.setScaleX(0.56f);
				PozadinaEmiteri.setPosition(220, -340);
				bg.setScaleY(1.79f);
				bg.setScaleX(0.56f);
				displayMetrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(displayMetrics);
				sirina = displayMetrics.widthPixels;
				visina = displayMetrics.heightPixels;
			}
    	}
    	else if (MODE==1) {
    		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //  PORTRAIT
    			// Landscape-built content on a portrait screen: X is stretched by 1.79 and Y
    			// squeezed by 0.56, and the emitter parent is moved to -400, 220.
    			PozadinaEmiteri.setScaleY(0.56f);
    			PozadinaEmiteri.setScaleX(1.79f);
    			PozadinaEmiteri.setPosition(-400, 220);
    			bg.setScaleY(0.56f);
    			bg.setScaleX(1.79f);
    			displayMetrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(displayMetrics);
				sirina = displayMetrics.widthPixels;
				visina = displayMetrics.heightPixels;
    			}
		      else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  // LANDSCAPE
		    	  onCreateEngineOptions();
		    	  PozadinaEmiteri.setScale(1f);
		    	  PozadinaEmiteri.setPosition(0, 0);
		    	  bg.setScale(1);
		    	  displayMetrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					sirina = displayMetrics.widthPixels;
					visina = displayMetrics.heightPixels;
		    }
    	}
    } 
	
	/**
	 * Swaps each system's velocity initializer for the preset matching SnowBrzina: "slow",
	 * "normal" or "fast", in any case. For each system it removes the initializer recorded in its
	 * Brzina field, records the chosen preset and adds it. On the first call the fields are null,
	 * and on a freshly rebuilt system the recorded one was never added, so that remove has nothing
	 * to find. Only particles spawned afterwards get the new velocity. Any other string changes
	 * nothing, so systems just rebuilt by promenaParticlaGustina keep no velocity initializer.
	 */
	void promenaParticlaBrzina(){
		// Slow: vertical range ±10 and horizontal ±70 for every system.
		if(SnowBrzina.equalsIgnoreCase("slow")){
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
			
		}else if(SnowBrzina.equalsIgnoreCase("normal")){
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
		}else if(SnowBrzina.equalsIgnoreCase("fast")){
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
	 * Density value last applied by promenaParticlaGustina, used to skip the rebuild when nothing
	 * changed; null until the first call.
	 */
	String TrenutnaGustina;
	/**
	 * Rebuilds all eight particle systems for the SnowGustina level when it differs from
	 * TrenutnaGustina. For each system it detaches the old one, sets the rate and cap fields,
	 * constructs a new system on one of the two emitters, adds initializers and modifiers, and
	 * attaches it. Detach and attach run system by system in the onPopulateScene order, so the
	 * final child order and draw order stay the same. Particles alive in an old system disappear
	 * with it. The new systems have no velocity initializer, which is why onResumeGame calls
	 * promenaParticlaBrzina next.
	 */
	void promenaParticlaGustina(){
		// TextUtils.equals treats two nulls as equal and compares exactly, so "Low" after "low"
		// counts as a change and rebuilds with the same settings. TrenutnaGustina is updated
		// before the level is matched. A value outside low, normal and high is therefore recorded,
		// builds nothing, and is not tried again until the value changes.
		if(!TextUtils.equals(TrenutnaGustina, SnowGustina)){
			TrenutnaGustina=SnowGustina;
			// Low: caps of 50, 60, 70, 30, 30, 30, 3 and 3, for 276 particles in total, against
			// 660 for normal and 930 for high.
			if(SnowGustina.equalsIgnoreCase("low")){

				PozadinaEmiteri.detachChild(particleSystemNajmanji1);
				
				// With a rate of 1–5 per second and a 6-second life, about 6–30 particles are
				// alive at once, below the cap of 50, so the rate rather than the cap limits this
				// system.
				MinNajmanji1= 1f;
				MaxNajmanji1= 5f;
				MaxBrojCesticaNajmanji1= 50;
		      
		        particleSystemNajmanji1= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
		    
		        particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        // Every rebuilt system uses a fixed 6-second lifetime instead of the random 3–12 s
		        // or 1–6 s of the initial set.
		        particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.7f));
		        particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		        // Alpha stays at its random start value (0.5–1 here) for the first second, drops
		        // to 0 at 1 s and climbs to 1 by 3 s, then falls back to 0 by 6 s, when the
		        // particle expires. At 2 s alpha is (2-1)/(3-1) = 0.5; at 4.5 s it is 1 -
		        // (4.5-3)/(6-3) = 0.5.
		        particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
				
				PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
				PozadinaEmiteri.detachChild(particleSystemNajmanji2);
				
				 MinNajmanji2= 2f;
		         MaxNajmanji2= 6f;
		         MaxBrojCesticaNajmanji2= 60;
		       
		         particleSystemNajmanji2= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
		         particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		         particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		         particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.8f));
		         particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		         particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		         particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				 particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
						
				PozadinaEmiteri.attachChild(particleSystemNajmanji2);
				
				PozadinaEmiteri.detachChild(particleSystemNajmanji3);
				
				MinNajmanji3= 3f;
				MaxNajmanji3= 7f;
				MaxBrojCesticaNajmanji3= 70;
		        particleSystemNajmanji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
		        particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.8f));
		        particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		        particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
		        particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
				
		        
				PozadinaEmiteri.attachChild(particleSystemNajmanji3);
				
				
				//-----------------------------------------------------------------------------------------
				
				PozadinaEmiteri.detachChild(particleSystemSrednji1);
				
		        MinSrednji1= 1f;
		        MaxSrednji1= 3f;
		        MaxBrojCesticaSrednji1= 30;
		        particleSystemSrednji1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
		      
		        particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		        particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		        particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        // With the 6-second lifetime, only the 0–6 s turn of these two rotation modifiers
		        // takes effect.
		        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
				        
				PozadinaEmiteri.attachChild(particleSystemSrednji1);   
				PozadinaEmiteri.detachChild(particleSystemSrednji2);
		
		         MinSrednji2= 1f;
		         MaxSrednji2= 3f;
		         MaxBrojCesticaSrednji2= 30;
		         particleSystemSrednji2= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
		         particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		         particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		         particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		         particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		         particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		         particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				 particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		         particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		         particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		
		           
				PozadinaEmiteri.attachChild(particleSystemSrednji2);
				
				PozadinaEmiteri.detachChild(particleSystemSrednji3);
				MinSrednji3= 1f;
		        MaxSrednji3= 3f;
		        MaxBrojCesticaSrednji3= 30;
		        particleSystemSrednji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
		        particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		        particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		        particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
				PozadinaEmiteri.attachChild(particleSystemSrednji3);
		       
				//------------------------------------------------------------------------------------ 
		       
				PozadinaEmiteri.detachChild(particleSystemNajveci1);
				
				MinNajveci1= 1f;
		        MaxNajveci1= 2f;
		        // With a rate of 1–2 per second and a 6-second life, 6–12 particles would be
		        // alive, so the cap of 3 is what limits this system.
		        MaxBrojCesticaNajveci1= 3;
		        particleSystemNajveci1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
		       
		        particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
		        particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
		        particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
				
		        PozadinaEmiteri.attachChild(particleSystemNajveci1);
		       
				PozadinaEmiteri.detachChild(particleSystemNajveci2);
		        //------------------------------------------------------------------------------------------------------------  
		        MinNajveci2= 1f;
		        MaxNajveci2= 2f;
		        MaxBrojCesticaNajveci2= 3;
		        particleSystemNajveci2= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
		       
		       
		        particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
		        particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
		        // Rotation modifiers come before the alpha ones here, unlike the other systems.
		        // They act on separate properties, so the order does not change the result.
		        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		        particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
		        PozadinaEmiteri.attachChild(particleSystemNajveci2);
		        
		        //---------------------------------------------------------------------------------------------------------------
		        
			}else if(SnowGustina.equalsIgnoreCase("normal")){
				PozadinaEmiteri.detachChild(particleSystemNajmanji1);
				
				MinNajmanji1= 5f;
				MaxNajmanji1= 10f;
				MaxBrojCesticaNajmanji1= 100;
		        // Like low, normal keeps SnegEmiterDesno for Najmanji1, Srednji2 and Najveci2.
		        particleSystemNajmanji1= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
		    
		        particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.7f));
		        particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		        particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
			
				PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
				PozadinaEmiteri.detachChild(particleSystemNajmanji2);
				 MinNajmanji2= 10f;
		         MaxNajmanji2= 15f;
		         MaxBrojCesticaNajmanji2= 150;
		         particleSystemNajmanji2= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
		         particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		         particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		         particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.8f));
		         particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		         particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		         particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				 particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
				PozadinaEmiteri.attachChild(particleSystemNajmanji2);
				
				PozadinaEmiteri.detachChild(particleSystemNajmanji3);
				
				MinNajmanji3= 10f;
				MaxNajmanji3= 15f;
				MaxBrojCesticaNajmanji3= 150;
				
		        particleSystemNajmanji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
		        particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.8f));
		        particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		        particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
				PozadinaEmiteri.attachChild(particleSystemNajmanji3);
				//-----------------------------------------------------------------------------------------
		        
				PozadinaEmiteri.detachChild(particleSystemSrednji1);
				
		        MinSrednji1= 5f;
		        MaxSrednji1= 10f;
		        MaxBrojCesticaSrednji1= 80;
		        particleSystemSrednji1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
		      
		        particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		        particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		        particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		       
				PozadinaEmiteri.attachChild(particleSystemSrednji1);

				PozadinaEmiteri.detachChild(particleSystemSrednji2);
		
		         MinSrednji2= 5f;
		         MaxSrednji2= 10f;
		         MaxBrojCesticaSrednji2= 80;
		         particleSystemSrednji2= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
		         particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		         particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		         particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		         particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		         particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		         particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				 particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		         particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		         particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		        
				PozadinaEmiteri.attachChild(particleSystemSrednji2);
				
				PozadinaEmiteri.detachChild(particleSystemSrednji3);
				MinSrednji3= 5f;
		        MaxSrednji3= 10f;
		        MaxBrojCesticaSrednji3= 80;
		        particleSystemSrednji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
		        particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		        particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		        particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
				PozadinaEmiteri.attachChild(particleSystemSrednji3);
		       
				//------------------------------------------------------------------------------------ 
		       
				PozadinaEmiteri.detachChild(particleSystemNajveci1);
				
				MinNajveci1= 1f;
		        MaxNajveci1= 2f;
		        MaxBrojCesticaNajveci1= 10;
		        particleSystemNajveci1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
		       
		        particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
		        particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
		        particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
				PozadinaEmiteri.attachChild(particleSystemNajveci1);
		       
				PozadinaEmiteri.detachChild(particleSystemNajveci2);
		        //------------------------------------------------------------------------------------------------------------  
		        MinNajveci2= 1f;
		        MaxNajveci2= 2f;
		        MaxBrojCesticaNajveci2= 10;
		        particleSystemNajveci2= new BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
		       
		       
		        particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
		        particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
		        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		        particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
		        PozadinaEmiteri.attachChild(particleSystemNajveci2);			
		        
			}else if(SnowGustina.equalsIgnoreCase("high")){
				
				PozadinaEmiteri.detachChild(particleSystemNajmanji1);
				MinNajmanji1= 10f;
				MaxNajmanji1= 15f;
				MaxBrojCesticaNajmanji1= 150;
			   
		        // High binds all eight systems to SnegEmiter, including Najmanji1, Srednji2 and
		        // Najveci2, which the other levels put on SnegEmiterDesno. The two emitters span
		        // the same area, so spawn positions cover the same region.
		        particleSystemNajmanji1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji1, MaxNajmanji1, MaxBrojCesticaNajmanji1, mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
		        particleSystemNajmanji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.7f));
		        particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		        particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
				PozadinaEmiteri.attachChild(particleSystemNajmanji1);
				
				PozadinaEmiteri.detachChild(particleSystemNajmanji2);
				
				MinNajmanji2= 15f;
		        MaxNajmanji2= 20f;
		        MaxBrojCesticaNajmanji2= 200;
		       
		        particleSystemNajmanji2= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2, MaxBrojCesticaNajmanji2, mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
		        particleSystemNajmanji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f, 0.8f));
		        particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		        particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
				PozadinaEmiteri.attachChild(particleSystemNajmanji2);
				
				PozadinaEmiteri.detachChild(particleSystemNajmanji3);
				
				MinNajmanji3= 15f;
		        MaxNajmanji3= 20f;
		        MaxBrojCesticaNajmanji3= 200;
		       
		        particleSystemNajmanji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3, MaxBrojCesticaNajmanji3, mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
		        particleSystemNajmanji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f, 0.8f));
		        particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.50f,1f));
		        particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
				PozadinaEmiteri.attachChild(particleSystemNajmanji3);
				//-----------------------------------------------------------------------------------------
				
				PozadinaEmiteri.detachChild(particleSystemSrednji1);
				MinSrednji1= 6f;
		        MaxSrednji1= 12f;
		        MaxBrojCesticaSrednji1= 100;
		       
		        particleSystemSrednji1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1, MaxBrojCesticaSrednji1, mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
		    
		        
		        particleSystemSrednji1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		        particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		        particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));

				PozadinaEmiteri.attachChild(particleSystemSrednji1);
				
				PozadinaEmiteri.detachChild(particleSystemSrednji2);
				
				MinSrednji2= 6f;
		        MaxSrednji2= 12f;
		        MaxBrojCesticaSrednji2= 100;
		        particleSystemSrednji2= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji2, MaxSrednji2, MaxBrojCesticaSrednji2, mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
		    
		        particleSystemSrednji2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		        particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		        particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		    
				PozadinaEmiteri.attachChild(particleSystemSrednji2);
				
				PozadinaEmiteri.detachChild(particleSystemSrednji3);
				
				MinSrednji3= 6f;
		        MaxSrednji3= 12f;
		        MaxBrojCesticaSrednji3= 100;
		        particleSystemSrednji3= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3, MaxBrojCesticaSrednji3, mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
		        particleSystemSrednji3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f, 1f));
		        particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
		        particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
				PozadinaEmiteri.attachChild(particleSystemSrednji3);				
		        
				//------------------------------------------------------------------------------------ 
		      
				PozadinaEmiteri.detachChild(particleSystemNajveci1);
				// High: a rate of 1–3 per second over a 6-second life gives at most about 18
				// alive, so the cap of 40 is not the limit.
				MinNajveci1= 1f;
		        MaxNajveci1= 3f;
		        MaxBrojCesticaNajveci1= 40;
		      
		        particleSystemNajveci1= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1, MaxBrojCesticaNajveci1, mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
		       
		        particleSystemNajveci1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
		        particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
		        particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		        
				PozadinaEmiteri.attachChild(particleSystemNajveci1);
		        
				PozadinaEmiteri.detachChild(particleSystemNajveci2);
				MinNajveci2= 1f;
		        MaxNajveci2= 3f;
		        MaxBrojCesticaNajveci2= 40;
		       
		        particleSystemNajveci2= new BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci2, MaxNajveci2, MaxBrojCesticaNajveci2, mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
		      
		        particleSystemNajveci2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		        particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		        particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f, 1f));
		        particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0f, 50f));
		        particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.90f,1f));
		        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6, 0, 360));
		        particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6, 12, 0, 360));
		        particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
				particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
		        
		        PozadinaEmiteri.attachChild(particleSystemNajveci2);
		       
			}
		}
	}
	
	/**
	 * Rounds d to decimalPlace digits after the point with HALF_DOWN, where only an exact half
	 * rounds toward zero: 0.155 becomes 0.15, 0.156 becomes 0.16 and -0.155 becomes -0.15.
	 * Float.toString yields the shortest decimal that names the float (0.1f gives "0.1", not its
	 * long binary expansion), so ties are judged on that form. The result goes back to the nearest
	 * float, so 0.15 is held only approximately. A null d throws NullPointerException on unboxing.
	 */
	public static Float precision(int decimalPlace, Float d) {
		BigDecimal bd = new BigDecimal(Float.toString(d));
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN);
		return bd.floatValue();
	}
	
	/**
	 * Turns the display rotation into one of four strings and also stores it in orientation. The
	 * context is used only to look up the WindowManager.
	 */
	public String getRotation(Context context){
	    // Display.getOrientation returns the same Surface.ROTATION_* constants that
	    // Display.getRotation does.
	    final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
	    // ROTATION_0 gives "portrait", 90 gives "landscape" and 180 gives "reverse portrait". Any
	    // other value, including ROTATION_270, falls to "reverse landscape". onAccelerationChanged
	    // only checks whether the string ends in "portrait".
	    switch (rotation) {
	        case Surface.ROTATION_0:
	        orientation = "portrait"; return "portrait";
	        case Surface.ROTATION_90:
	        orientation = "landscape"; return "landscape";
	        case Surface.ROTATION_180:
	        orientation = "reverse portrait"; return "reverse portrait";
	        default:
	        orientation = "reverse landscape"; return "reverse landscape";
	    }
	}

}
