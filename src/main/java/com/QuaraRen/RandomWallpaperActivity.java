/*
 * Draws an AndEngine scene: a chosen background picture behind eight additively blended particle
 * systems, with the background shifted by accelerometer tilt. The engine callbacks run in order.
 * Engine options fix a 1000x560 or 560x1000 camera from the screen shape. Resources load eight
 * particle textures and ten background images into one atlas. Scene creation builds the particle
 * systems and the background sprite, and population groups the systems under one entity. Each
 * resume rereads the stored preferences, rebuilds the systems when density changed, swaps their
 * velocity initializers for the speed setting and reloads the chosen background image, while
 * orientation changes rescale the group and sprite in place.
 */
package com.QuaraRen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.math.BigDecimal;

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
 * Acts as the engine host, accelerometer listener, preference listener and touch listener in one
 * object. The sensor is registered with this object as its listener, and the preference and touch
 * callbacks have empty bodies.
 */
public class RandomWallpaperActivity extends TouchLiveWallpaperService implements
        IAccelerationListener, SharedPreferences.OnSharedPreferenceChangeListener,
        IOnTouchListener {

    // reference to the Scene
    private Scene mScene;
    private static final int MAX_FRAMES_PER_SECOND = 30;
    // camera is the object describing what we are watching on the screen of the device
    private Camera mCamera;
    /**
     * Eight particle systems: three Najmanji, three Srednji and two Najveci, each drawing the
     * texture region with the same suffix. promenaParticlaGustina replaces these objects with new
     * ones, so any other reference to an old system goes stale after a density change.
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
     * Source textures for the particle systems, one per asset gfx/e1.png to gfx/e8.png in the
     * order Najveci1, Najveci2, Srednji1 to 3, Najmanji1 to 3, created and loaded in
     * onCreateResources.
     */
    private ITexture mSnowParticleNajveci1;
    private ITexture mSnowParticleNajveci2;
    private ITexture mSnowParticleSrednji1;
    private ITexture mSnowParticleSrednji2;
    private ITexture mSnowParticleSrednji3;
    private ITexture mSnowParticleNajmanji1;
    private ITexture mSnowParticleNajmanji2;
    private ITexture mSnowParticleNajmanji3;
    /**
     * Regions on the shared BackgroundTexture atlas. All eleven are created at atlas position
     * (0,0), and BgTexture and BgTexture1 both come from gfx/bg1.jpg, so they cover the same atlas
     * pixels and differ only in the size of the image each was made from.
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
     * Whole-texture regions made from the eight particle textures; each is handed to the system
     * with the matching suffix, both at first creation and at every density rebuild.
     */
    private ITextureRegion mSnowParticleRegionNajveci1;
    private ITextureRegion mSnowParticleRegionNajveci2;
    private ITextureRegion mSnowParticleRegionSrednji1;
    private ITextureRegion mSnowParticleRegionSrednji2;
    private ITextureRegion mSnowParticleRegionSrednji3;
    private ITextureRegion mSnowParticleRegionNajmanji1;
    private ITextureRegion mSnowParticleRegionNajmanji2;
    private ITextureRegion mSnowParticleRegionNajmanji3;
    private ITextureRegion mSnowParticleRegion1;
    private ITextureRegion mSnowParticleRegion2;
    private ITextureRegion mSnowParticleRegion3;
    /**
     * Velocity initializer currently attached to each system. promenaParticlaBrzina removes the
     * stored one from its system before storing and adding the instance for the chosen speed, so
     * repeated calls do not stack initializers. These fields stay null until the first speed
     * change.
     */
    private VelocityParticleInitializer<Entity> BrzinaNajmanji1;
    private VelocityParticleInitializer<Entity> BrzinaNajmanji2;
    private VelocityParticleInitializer<Entity> BrzinaNajmanji3;
    private VelocityParticleInitializer<Entity> BrzinaSrednji1;
    private VelocityParticleInitializer<Entity> BrzinaSrednji2;
    private VelocityParticleInitializer<Entity> BrzinaSrednji3;
    private VelocityParticleInitializer<Entity> BrzinaNajveci1;
    private VelocityParticleInitializer<Entity> BrzinaNajveci2;
    float X;
    float Y;


    /**
     * Spawn-rate lower bounds, passed to each system's constructor as its minimum rate;
     * onCreateScene sets starting values and promenaParticlaGustina overwrites them for each
     * density level.
     */
    private float MinNajveci1;
    private float MinNajveci2;
    private float MinSrednji1;
    private float MinSrednji2;
    private float MinSrednji3;
    private float MinNajmanji1;
    private float MinNajmanji2;
    private float MinNajmanji3;

    /**
     * Spawn-rate upper bounds. On every path each is above its matching Min value, for example 10
     * against 5 for Srednji1 at normal density.
     */
    private float MaxNajveci1;
    private float MaxNajveci2;
    private float MaxSrednji1;
    private float MaxSrednji2;
    private float MaxSrednji3;
    private float MaxNajmanji1;
    private float MaxNajmanji2;
    private float MaxNajmanji3;

    /**
     * Particle caps per system, passed as the constructor's maximum particle count. Summed over
     * the eight systems they come to 1040 after onCreateScene, 276 for low, 660 for normal and 930
     * for high density.
     */
    private int MaxBrojCesticaNajveci1;
    private int MaxBrojCesticaNajveci2;
    private int MaxBrojCesticaNajmanji1;
    private int MaxBrojCesticaNajmanji2;
    private int MaxBrojCesticaNajmanji3;
    private int MaxBrojCesticaSrednji1;
    private int MaxBrojCesticaSrednji2;
    private int MaxBrojCesticaSrednji3;

    // width of the camera
    private int CAMERA_WIDTH;
    // height of the camera
    private int CAMERA_HEIGHT;
    // 1 when the engine was created in landscape, 0 in portrait
    private static int MODE=0;

    float pCenterX=0;
    float pCenterY=0;



    /**
     * Label last produced by getRotation; getRotation writes it itself, and onAccelerationChanged
     * assigns the returned value again.
     */
    String orientation;
    /**
     * Tilt readings from the latest accelerometer event, rounded to two decimals and, outside the
     * portrait rotations, with x and y swapped.
     */
    float pomerajX,pomerajY;
    float oldpomeraj=0;
    public static boolean klik=false;
    /**
     * One 1100x1100 atlas for the background image; onResumeGame clears its sources and adds the
     * picked asset again at (0,0).
     */
    private BitmapTextureAtlas BackgroundTexture;

    /**
     * Metrics object refilled by onCreateEngineOptions, onResumeGame and onConfigurationChanged;
     * onCreateScene fills a local of the same name instead.
     */
    DisplayMetrics displayMetrics;

    float aspect;
    /**
     * Screen width and height in pixels from the last metrics read; comparing them picks the
     * landscape or portrait camera and sprite placement.
     */
    int sirina;
    int visina;
    /**
     * Stored settings: a background key bg1 to bg10, a speed key slow, normal or fast, and a
     * density key low, normal or high. Keys are matched without regard to case, and a value
     * matching no branch leaves the current setup as it is.
     */
    String pozadina;
    String SnowBrzina;
    String SnowGustina;
    /**
     * Density the particle systems were last built for. It starts null, so the first
     * promenaParticlaGustina call always passes the change check.
     */
    String TrenutnaGustina;
    /**
     * Parallax preference, read in onResumeGame with a default of true; it switches the
     * accelerometer listener on or off.
     */
    Boolean Parallax;
    /**
     * Options from the latest onCreateEngineOptions call. The later calls from
     * onConfigurationChanged replace this field and mCamera, and their return value is not passed
     * on.
     */
    EngineOptions options;
    /**
     * Background sprite built in onCreateScene from the BgTexture region named by pozadina;
     * onConfigurationChanged scales it together with the particle group.
     */
    Sprite bg;
    /**
     * Scene background that carries the sprite; onAccelerationChanged sends it tilt offsets
     * through setParallaxValue.
     */
    ParallaxBackground2d parallaxBackground;
    /**
     * Axis values from the last accelerometer event that passed the threshold, added to the next
     * accepted value before scaling.
     */
    float pomerajXPrethodni=0;
    float pomerajYPrethodni=0;


    // Limiti

    int minX=-15;
    int maxX=15;
    int minY=2;
    int maxY=4;

    /**
     * Parent entity of all eight particle systems. One setScale or setPosition call in
     * onConfigurationChanged moves every system at once, and density rebuilds swap its children
     * without touching the rest of the scene.
     */
    Entity PozadinaEmiteri;


    /*Brzine*/
    private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    /**
     * Each system has its own slow, normal and fast initializer. All of them draw horizontal
     * velocity from -70 to +70; only the vertical range grows, from ±10 for slow to ±50 for normal
     * and ±100 for fast.
     */
    private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajmanji1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);

    private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajmanji2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);

    private VelocityParticleInitializer<Entity> BrzinaSlowNajmanji3Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajmanji3Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajmanji3Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);


    private VelocityParticleInitializer<Entity> BrzinaSlowSrednji1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    private VelocityParticleInitializer<Entity> BrzinaNormalSrednji1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastSrednji1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);

    private VelocityParticleInitializer<Entity> BrzinaSlowSrednji2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    private VelocityParticleInitializer<Entity> BrzinaNormalSrednji2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastSrednji2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);

    private VelocityParticleInitializer<Entity> BrzinaSlowSrednji3Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    private VelocityParticleInitializer<Entity> BrzinaNormalSrednji3Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastSrednji3Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);


    private VelocityParticleInitializer<Entity> BrzinaSlowNajveci1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajveci1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajveci1Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);

    private VelocityParticleInitializer<Entity> BrzinaSlowNajveci2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -10, +10);
    private VelocityParticleInitializer<Entity> BrzinaNormalNajveci2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -50, +50);
    private VelocityParticleInitializer<Entity> BrzinaFastNajveci2Particle = new VelocityParticleInitializer<Entity>(
            -70, +70, -100, +100);

    /**
     * Both emitters have the same rectangle: center (500,500) and size 1000x1000, so particles
     * start anywhere in 0..1000 on both axes. That square contains the 560-wide camera window
     * centered on 500 in either orientation. Several systems share each emitter object.
     */
    RectangleParticleEmitter SnegEmiter = new RectangleParticleEmitter(500,500,1000,1000);
    RectangleParticleEmitter SnegEmiterDesno = new RectangleParticleEmitter(500,500,1000,1000);

    /**
     * Private preferences file named by MainActivity.SHARED_PREFS_NAME; it is opened again on
     * every resume.
     */
    private SharedPreferences mPrefs;

    /**
     * Compares the default display's pixel width and height and picks a fixed 1000x560 landscape
     * or 560x1000 portrait camera. The camera's offset of 220 on the short axis centers it in a
     * 1000x1000 square: 220 + 560 = 780, which leaves 220 on the far side, matching the emitters'
     * 0..1000 area. Besides returning the options, the method stores them, the camera, the camera
     * size and MODE in fields, so a second call overwrites all of them.
     */
    @Override
    public EngineOptions onCreateEngineOptions()
    {
        //Get device dimensions and assign them to camera dimensions
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);


        // widthPixels and heightPixels follow the current rotation, so the branch below reflects
        // how the screen is held when this runs.
        sirina= displayMetrics.widthPixels;
        visina  = displayMetrics.heightPixels;

        // Only a screen strictly wider than tall counts as landscape; a square display takes the
        // portrait branch.
        if(sirina>visina){
            CAMERA_WIDTH= 1000;
            CAMERA_HEIGHT= 560;
            // MODE is static, so it belongs to the class rather than this instance;
            // onConfigurationChanged reads it to learn which orientation the engine started in.
            MODE=1;
            // Camera(x, y, width, height): in landscape the 560-high view spans y 220..780 and the
            // full x range 0..1000.
            mCamera = new Camera(0, 220, CAMERA_WIDTH , CAMERA_HEIGHT);
            // LANDSCAPE_SENSOR allows either landscape side, and RatioResolutionPolicy keeps the
            // 1000:560 aspect on screen, leaving any remaining space unused.
            options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH , CAMERA_HEIGHT), mCamera);

            return options;
        }else{
            CAMERA_WIDTH= 560;
            CAMERA_HEIGHT= 1000;
            MODE=0;
            // The portrait view spans x 220..780 and the full y range 0..1000.
            mCamera = new Camera(220, 0, CAMERA_WIDTH , CAMERA_HEIGHT);
            // PORTRAIT_SENSOR allows either portrait side, with the 560:1000 aspect kept by the
            // resolution policy.
            options = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH , CAMERA_HEIGHT), mCamera);
            return options;
        }
    }


    /**
     * Loads every texture the scene needs before reporting completion: eight particle textures,
     * each wrapped in a region covering the whole bitmap, and one background atlas with eleven
     * regions. It also registers this object for accelerometer events at once, before onResumeGame
     * applies the parallax setting. The completion callback tells the engine resources are ready,
     * so it stays the last step.
     */
    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback createResourcesCallback) throws Exception {
        try {
            // BILINEAR_PREMULTIPLYALPHA filters the scaled particles smoothly and stores color
            // already multiplied by alpha.
            mSnowParticleNajveci1 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e1.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowParticleNajveci2 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e2.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowParticleSrednji1 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e3.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowParticleSrednji2 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e4.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowParticleSrednji3 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e5.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowParticleNajmanji1 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e6.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowParticleNajmanji2 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e7.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowParticleNajmanji3 = new AssetBitmapTexture(this.getTextureManager(),this.getAssets(), "gfx/e8.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        } catch (IOException e) {
            // On an IOException the stack trace is printed and the method continues with the
            // region and load steps.
            e.printStackTrace();
        }

        // Each region spans its whole source texture, so a particle shows the complete bitmap.
        this.mSnowParticleRegionNajveci1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajveci1);
        this.mSnowParticleRegionNajveci2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajveci2);
        this.mSnowParticleRegionSrednji1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji1);
        this.mSnowParticleRegionSrednji2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji2);
        this.mSnowParticleRegionSrednji3 = TextureRegionFactory.extractFromTexture(this.mSnowParticleSrednji3);
        this.mSnowParticleRegionNajmanji1 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji1);
        this.mSnowParticleRegionNajmanji2 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji2);
        this.mSnowParticleRegionNajmanji3 = TextureRegionFactory.extractFromTexture(this.mSnowParticleNajmanji3);


        // load() hands each texture to the texture manager for upload to GL.
        this.mSnowParticleNajveci1.load();
        this.mSnowParticleNajveci2.load();
        this.mSnowParticleSrednji1.load();
        this.mSnowParticleSrednji2.load();
        this.mSnowParticleSrednji3.load();
        this.mSnowParticleNajmanji1.load();
        this.mSnowParticleNajmanji2.load();
        this.mSnowParticleNajmanji3.load();

        // Single 1100x1100 atlas with bilinear filtering for all background images; each image has
        // to fit within 1100x1100 measured from the (0,0) corner.
        BackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(),1100,1100,TextureOptions.BILINEAR);
        // Every region starts at the same (0,0) corner and so covers the same atlas pixels;
        // onResumeGame later clears the sources and adds only the chosen image there.
        this.BgTexture=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg1.jpg", 0, 0);
        this.BgTexture1=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg1.jpg", 0, 0);
        this.BgTexture2=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg2.jpg", 0, 0);
        this.BgTexture3=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg3.jpg", 0, 0);
        this.BgTexture4=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg4.jpg", 0, 0);
        this.BgTexture5=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg5.jpg", 0, 0);
        this.BgTexture6=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg6.jpg", 0, 0);
        this.BgTexture7=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg7.jpg", 0, 0);
        this.BgTexture8=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg8.jpg", 0, 0);
        this.BgTexture9=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg9.jpg", 0, 0);
        this.BgTexture10=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this,  "gfx/bg10.jpg", 0, 0);

        // Uploads the atlas together with the sources added above.
        this.BackgroundTexture.load();



        // The accelerometer is on from resource loading onward, whatever the parallax setting;
        // onResumeGame enables or disables it afterward.
        this.enableAccelerationSensor(this);
        createResourcesCallback.onCreateResourcesFinished();
    }

    /**
     * Turns on dithering in the render options before building a plain Engine from them, so the
     * setting applies from the first frame.
     */
    @Override
    public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
        pEngineOptions.getRenderOptions().setDithering(true);

        return (new org.andengine.engine.Engine(pEngineOptions));
    }

    /**
     * Builds the scene in three steps: first the eight particle systems with their starting rate,
     * cap, lifetime, scale, rotation and alpha settings, then the stored preferences, then the
     * background sprite inside a parallax background. The systems are only created here and
     * attached in onPopulateScene. None has a velocity initializer yet; promenaParticlaBrzina adds
     * one on resume.
     */
    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback createSceneCallback) throws Exception {

        // FPSLogger logs the frame rate at regular intervals while the engine runs.
        this.mEngine.registerUpdateHandler(new FPSLogger());
        mScene = new Scene();

        //Parralax background
        parallaxBackground = new ParallaxBackground2d(152 / 255f, 212 / 255f, 220 / 255f);

        /* Emiteri */
        //Najmanji
        MinNajmanji1 = 5;
        // Najmanji1 spawns between 5 and 15 particles per second and holds at most 150. Its
        // particles live 3 to 12 seconds and start at 0.2 to 0.7 scale, 0 to 50 degrees rotation
        // and 0.5 to 1 alpha.
        MaxNajmanji1 = 15;
        MaxBrojCesticaNajmanji1 = 150;
        // Constructor order is emitter, minimum rate, maximum rate, particle cap, texture region
        // and vertex buffer manager; the three fields set above feed the middle three.
        this.particleSystemNajmanji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1,MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
        // GL_SRC_ALPHA with GL_ONE adds each particle's alpha-weighted color onto what lies below,
        // so overlapping particles brighten instead of hiding each other.
        this.particleSystemNajmanji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(3.0f,12.0f));
        this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.7f));
        this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1.0f));


        // Najmanji2 and Najmanji3 repeat the same setup with higher rates and caps (10 to 20 with
        // 200, then 15 to 25 with 250) and their own scale ranges; no Najmanji system gets a
        // modifier here.
        MinNajmanji2 = 10;
        MaxNajmanji2 = 20;
        MaxBrojCesticaNajmanji2 = 200;
        this.particleSystemNajmanji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2,MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
        this.particleSystemNajmanji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(3.0f,12.0f));
        this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.8f));
        this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1.0f));

        MinNajmanji3 = 15;
        MaxNajmanji3 = 25;
        MaxBrojCesticaNajmanji3 = 250;
        this.particleSystemNajmanji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3,MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
        this.particleSystemNajmanji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(3.0f,12.0f));
        this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,0.5f));
        this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1.0f));

        //Srednji
        MinSrednji1 = 5;
        // Srednji1 spawns 5 to 10 particles per second with a cap of 100, and its starting alpha
        // of 0.75 to 1 is more opaque than the Najmanji floor of 0.5.
        MaxSrednji1 = 10;
        MaxBrojCesticaSrednji1 = 100;
        this.particleSystemSrednji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1,MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
        this.particleSystemSrednji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(3.0f,12.0f));
        this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f,1.0f));
        this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1.0f));

        // Two rotation modifiers: from 0 to 6 seconds of a particle's life its rotation runs from
        // 0 to 360 degrees, and from 6 to 12 seconds it runs from 0 to 360 again. With lifetimes
        // of 3 to 12 seconds, a particle that expires at 4 seconds has reached 240 degrees.
        this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
        this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

        MinSrednji2 = 10;
        MaxSrednji2 = 15;
        MaxBrojCesticaSrednji2 = 150;
        // Srednji2 uses SnegEmiterDesno, like Najmanji1 and Najveci2; both emitters cover the same
        // rectangle.
        this.particleSystemSrednji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2,MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
        this.particleSystemSrednji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(3.0f,12.0f));
        this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.8f));
        this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1.0f));

        this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
        this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

        MinSrednji3 = 10;
        MaxSrednji3 = 15;
        MaxBrojCesticaSrednji3 = 150;
        this.particleSystemSrednji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3,MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
        this.particleSystemSrednji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(3.0f,12.0f));
        this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
        this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1.0f));

        this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
        this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

        //Najveci
        MinNajveci1 = 1;
        // The Najveci systems spawn only 1 to 2 particles per second with a cap of 20. Their
        // particles live a shorter 1 to 6 seconds but have the widest scale range, 0.5 to 2, and
        // nearly opaque alpha of 0.9 to 1.
        MaxNajveci1 = 2;
        MaxBrojCesticaNajveci1 = 20;
        this.particleSystemNajveci1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1,MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
        this.particleSystemNajveci1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(1.0f,6.0f));
        this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,2.0f));
        this.particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1.0f));

        this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
        this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

        MinNajveci2 = 1;
        MaxNajveci2 = 2;
        MaxBrojCesticaNajveci2 = 20;
        this.particleSystemNajveci2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2,MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
        this.particleSystemNajveci2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(1.0f,6.0f));
        this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,2.0f));
        this.particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
        this.particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1.0f));

        this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0.0f, 6.0f, 0.0f, 360.0f));
        this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));


        // The change listener's body is empty, so changed settings take effect only where they are
        // read: here and in onResumeGame.
        mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        onSharedPreferenceChanged(mPrefs, null);
        // When a key was never stored, the default comes from the string resources.
        pozadina = mPrefs.getString("optionBackground",
                getString(R.string.firstPicture));
        SnowBrzina = mPrefs.getString("optionSnowSpeed",
                getString(R.string.firstSnowSpeed));
        SnowGustina = mPrefs.getString("optionSnowDensity",
                getString(R.string.firstSnowDensity));

        // Reads the screen size again into a local DisplayMetrics that shadows the field; only
        // sirina and visina keep the result.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        sirina= displayMetrics.widthPixels;
        visina  = displayMetrics.heightPixels;

        // In portrait (height greater than width) the sprite goes to (-270,-50); otherwise the
        // coordinates swap to (-50,-270), mirroring the swapped camera rectangles from
        // onCreateEngineOptions. A stored value outside bg1 to bg10 leaves bg as it was, which is
        // null the first time this runs.
        if(visina>sirina){
            /*Background*/

            if(pozadina.equalsIgnoreCase("bg1"))
                bg = new Sprite(-270, -50, this.BgTexture1, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg2"))
                bg = new Sprite(-270, -50, this.BgTexture2, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg3"))
                bg = new Sprite(-270, -50, this.BgTexture3, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg4"))
                bg = new Sprite(-270, -50, this.BgTexture4, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg5"))
                bg = new Sprite(-270, -50, this.BgTexture5, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg6"))
                bg = new Sprite(-270, -50, this.BgTexture6, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg7"))
                bg = new Sprite(-270, -50, this.BgTexture7, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg8"))
                bg = new Sprite(-270, -50, this.BgTexture8, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg9"))
                bg = new Sprite(-270, -50, this.BgTexture9, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg10"))
                bg = new Sprite(-270, -50, this.BgTexture10, this.getVertexBufferObjectManager());

        }else{
            // Landscape and square screens land here.
            if(pozadina.equalsIgnoreCase("bg1"))
                bg = new Sprite(-50, -270, this.BgTexture1, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg2"))
                bg = new Sprite(-50, -270, this.BgTexture2, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg3"))
                bg = new Sprite(-50, -270, this.BgTexture3, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg4"))
                bg = new Sprite(-50, -270, this.BgTexture4, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg5"))
                bg = new Sprite(-50, -270, this.BgTexture5, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg6"))
                bg = new Sprite(-50, -270, this.BgTexture6, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg7"))
                bg = new Sprite(-50, -270, this.BgTexture7, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg8"))
                bg = new Sprite(-50, -270, this.BgTexture8, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg9"))
                bg = new Sprite(-50, -270, this.BgTexture9, this.getVertexBufferObjectManager());
            else if(pozadina.equalsIgnoreCase("bg10"))
                bg = new Sprite(-50, -270, this.BgTexture10, this.getVertexBufferObjectManager());
        }

        // The sprite is wrapped with factors 0.1 and 0.1 before joining the parallax background.
        // The background is then set on the scene and enabled, so it draws behind the particle
        // group added in onPopulateScene.
        parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.1f, 0.1f, bg));
        mScene.setBackground(parallaxBackground);
        mScene.setBackgroundEnabled(true);



        createSceneCallback.onCreateSceneFinished(mScene);
    }


    /**
     * Groups the eight systems under a new PozadinaEmiteri entity and attaches it to the scene.
     * Children draw in the order they were attached, so the Najmanji systems are drawn first and
     * the Najveci systems last, on top. PozadinaEmiteri has to exist before promenaParticlaGustina
     * or onConfigurationChanged runs, because both call methods on it directly.
     */
    @Override
    public void onPopulateScene(Scene pScene,
                                IGameInterface.OnPopulateSceneCallback populateSceneCallback) throws Exception {

        PozadinaEmiteri = new Entity();
        PozadinaEmiteri.attachChild(this.particleSystemNajmanji1);
        PozadinaEmiteri.attachChild(this.particleSystemNajmanji2);
        PozadinaEmiteri.attachChild(this.particleSystemNajmanji3);
        PozadinaEmiteri.attachChild(this.particleSystemSrednji1);
        PozadinaEmiteri.attachChild(this.particleSystemSrednji2);
        PozadinaEmiteri.attachChild(this.particleSystemSrednji3);
        PozadinaEmiteri.attachChild(this.particleSystemNajveci1);
        PozadinaEmiteri.attachChild(this.particleSystemNajveci2);

        // The group becomes a child of the scene and is drawn above the parallax background.
        mScene.attachChild(this.PozadinaEmiteri);


        populateSceneCallback.onPopulateSceneFinished();

    }

    /**
     * Required by IAccelerationListener; changes in sensor accuracy have no effect here.
     */
    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
    }

    /**
     * Turns accelerometer readings into a parallax offset. Readings are rounded to two decimals.
     * In the two portrait rotations x and y are used as they are; in the two landscape rotations
     * they are swapped. The offset moves only when both axes exceed 0.15 in magnitude, and it
     * equals the previous accepted value plus the current one, times 17.
     */
    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {

        pAccelerationData.setAccuracy(1);
        // Queries the display rotation on every event. Both "portrait" and "reverse portrait" end
        // with "portrait", so only the landscape labels take the else branch.
        orientation=getRotation(RandomWallpaperActivity.this);
        if(orientation.endsWith("portrait")){
            pomerajX=precision(2,pAccelerationData.getX());
            pomerajY=precision(2,pAccelerationData.getY());
        }else{
            // In landscape the screen is turned 90 degrees against the sensor's axes, so device y
            // drives the horizontal offset and device x the vertical one.
            pomerajX=precision(2,pAccelerationData.getY());
            pomerajY=precision(2,pAccelerationData.getX());
        }

        // The four clauses together require |x| > 0.15 and |y| > 0.15, a tilt on both axes at
        // once. A reading of x = 0.40, y = 0.10 is ignored, and the background stays where it was.
        if(((pomerajX>0.15)&&(pomerajY>0.15))||((pomerajX>0.15)&&(pomerajY<-0.15))||((pomerajX<-0.15)&&(pomerajY<-0.15))||((pomerajX<-0.15)&&(pomerajY>0.15))){
            // Example: a previous accepted x of 0.20 and a current x of 0.30 give (0.20 + 0.30) *
            // 17 = 8.5; y is handled the same way.
            parallaxBackground.setParallaxValue((pomerajXPrethodni+pomerajX)*17, (pomerajYPrethodni+pomerajY)*17);
            // Only accepted readings become the previous values, so ignored events do not enter
            // the next sum.
            pomerajXPrethodni=pomerajX;
            pomerajYPrethodni=pomerajY;
        }

    }


    /**
     * Rereads every preference on each resume and applies them in a fixed order: sensor on or off,
     * particle density, particle speed, the engine's own resume, then the background image.
     * Density must run before speed, because a density change replaces the systems with new ones
     * that carry no velocity initializer until promenaParticlaBrzina adds one.
     */
    @Override
    public void onResumeGame() {
        // The listener is registered again on every resume, in addition to the registration in
        // onCreateScene.
        mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        onSharedPreferenceChanged(mPrefs, null);
        pozadina = mPrefs.getString("optionBackground",
                getString(R.string.firstPicture));
        SnowBrzina = mPrefs.getString("optionSnowSpeed",
                getString(R.string.firstSnowSpeed));
        SnowGustina = mPrefs.getString("optionSnowDensity",
                getString(R.string.firstSnowDensity));
        // When the key is missing, parallax counts as on.
        Parallax= mPrefs.getBoolean("optionParallax", true);

        // Screen size is read again so that sirina and visina match the current rotation.
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        sirina= displayMetrics.widthPixels;
        visina  = displayMetrics.heightPixels;

        // Parallax is a Boolean; the comparison unboxes it, and getBoolean returns a primitive, so
        // the value is never null.
        if(Parallax==true){
            this.enableAccelerationSensor(this);
        }else{
            this.disableAccelerationSensor();
        }



        promenaParticlaGustina();
        promenaParticlaBrzina();
        super.onResumeGame();

        // Empties the background atlas and adds only the chosen image at (0,0), the corner every
        // BgTexture region points at. The sprite keeps the region picked in onCreateScene, whose
        // size came from the image chosen then. A key outside bg1 to bg10 leaves the atlas
        // untouched.
        if(pozadina.equalsIgnoreCase("bg1")) {
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg2")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg3")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg4")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg5")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg6")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg7")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg8")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg9")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
        } else if(pozadina.equalsIgnoreCase("bg10")){
            BackgroundTexture.clearTextureAtlasSources();
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);
        }

    }
    /**
     * Asks the engine to stop sending accelerometer events, passing this object as the context,
     * and returns the engine's boolean result.
     */
    protected boolean disableAccelerationSensor() {

        return mEngine.disableAccelerationSensor(this);
    }

    /**
     * Stops the accelerometer after the engine pauses, so tilt events do not reach
     * onAccelerationChanged while paused. onResumeGame turns it back on only when parallax is
     * enabled.
     */
    @Override
    public void onPauseGame() {
        super.onPauseGame();
        disableAccelerationSensor();
    }

    /**
     * Stops the service, requests a garbage collection and then lets the superclass finish tearing
     * down.
     */
    @Override
    public void onDestroy() {
        this.stopSelf();
        System.gc();
        super.onDestroy();
    }

    /**
     * Empty. Both callers pass a null key and then read the preferences they need themselves.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

    }

    /**
     * Adapts the scene to rotation without replacing the camera the engine uses. MODE records the
     * orientation the engine started in. When the new orientation matches it, the group and sprite
     * return to scale 1; when it differs, they are stretched by the ratio of the camera's sides,
     * 1000/560 ≈ 1.79 and 560/1000 = 0.56. Each branch also refreshes sirina and visina.
     * Orientations other than portrait and landscape change nothing.
     */
    @Override
    public void onConfigurationChanged(final Configuration pNewConfig) {

        super.onConfigurationChanged(pNewConfig);
        // The engine started in portrait.
        if(MODE==0){

            if(pNewConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
                // Rerunning onCreateEngineOptions refreshes MODE, mCamera, options and the camera
                // size fields from the current screen; the options it returns are dropped.
                this.onCreateEngineOptions();
                // setScale(1f) resets both axes, undoing the stretch from the landscape branch,
                // and the group moves back to the origin; the sprite's scale is reset but its
                // position is not changed.
                this.PozadinaEmiteri.setScale(1f);
                this.PozadinaEmiteri.setPosition(0,0f);
                this.bg.setScale(1f);

                // Refreshes the pixel size for the new orientation; the same four statements close
                // every branch.
                displayMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);

                sirina= displayMetrics.widthPixels;
                visina  = displayMetrics.heightPixels;
            }else if(pNewConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
                // Started in portrait, now in landscape: y is stretched by 1000/560 ≈ 1.79 and x
                // squeezed by 560/1000 = 0.56, with the same factors on the particle group and the
                // background sprite, and the group is moved to (220,-340).
                this.PozadinaEmiteri.setScaleY(1.79f);
                this.PozadinaEmiteri.setScaleX(0.56f);
                this.PozadinaEmiteri.setPosition(220,-340);
                this.bg.setScaleY(1.79f);
                this.bg.setScaleX(0.56f);

                displayMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);

                sirina= displayMetrics.widthPixels;
                visina  = displayMetrics.heightPixels;
            }

        }else if(MODE==1){
            // Started in landscape, now in portrait: the reverse stretch, x by 1.79 and y by 0.56,
            // with the group moved to (-400,220).
            if(pNewConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
                this.PozadinaEmiteri.setScaleY(0.56f);
                this.PozadinaEmiteri.setScaleX(1.79f);
                this.PozadinaEmiteri.setPosition(-400,220);
                this.bg.setScaleY(0.56f);
                this.bg.setScaleX(1.79f);

                displayMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);

                sirina= displayMetrics.widthPixels;
                visina  = displayMetrics.heightPixels;
            }else if(pNewConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
                // Back in the starting landscape orientation: the same reset as the matching
                // portrait case above.
                this.onCreateEngineOptions();
                this.PozadinaEmiteri.setScale(1f);
                this.PozadinaEmiteri.setPosition(0,0f);
                this.bg.setScale(1f);

                displayMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);

                sirina= displayMetrics.widthPixels;
                visina  = displayMetrics.heightPixels;
            }
        }

    }

    /**
     * Empty, so touches have no effect on the scene.
     */
    @Override
    public void onTouchEvent(final MotionEvent event) {
    }

    /**
     * Applies the speed setting by swapping each system's velocity initializer. For each of the
     * eight systems it removes the initializer stored in its Brzina field, stores that system's
     * own slow, normal or fast instance there, and adds it. The three sets differ only in their
     * vertical bounds, so speed changes how fast particles drift up or down while the horizontal
     * spread stays -70..70. An unmatched SnowBrzina leaves every system as it is.
     */
    void promenaParticlaBrzina()  {

        if(SnowBrzina.equalsIgnoreCase("slow")){
            /*Najmanji 1*/
            this.particleSystemNajmanji1.removeParticleInitializer(this.BrzinaNajmanji1);
            // Removing first means a second call with the same setting does not add the same
            // initializer twice. After a density rebuild the stored one is no longer on the new
            // system, so only the add has an effect.
            BrzinaNajmanji1=BrzinaSlowNajmanji1Particle;
            this.particleSystemNajmanji1.addParticleInitializer(this.BrzinaNajmanji1);

            /*Najmanji 2*/
            this.particleSystemNajmanji2.removeParticleInitializer(this.BrzinaNajmanji2);
            BrzinaNajmanji2=BrzinaSlowNajmanji2Particle;
            this.particleSystemNajmanji2.addParticleInitializer(this.BrzinaNajmanji2);

            /*Najmanji 3*/
            this.particleSystemNajmanji3.removeParticleInitializer(this.BrzinaNajmanji3);
            BrzinaNajmanji3=BrzinaSlowNajmanji3Particle;
            this.particleSystemNajmanji3.addParticleInitializer(this.BrzinaNajmanji3);


            /*Srednji 1*/
            this.particleSystemSrednji1.removeParticleInitializer(this.BrzinaSrednji1);
            BrzinaSrednji1=BrzinaSlowSrednji1Particle;
            this.particleSystemSrednji1.addParticleInitializer(this.BrzinaSrednji1);

            /*Srednji 2*/
            this.particleSystemSrednji2.removeParticleInitializer(this.BrzinaSrednji2);
            BrzinaSrednji2=BrzinaSlowSrednji2Particle;
            this.particleSystemSrednji2.addParticleInitializer(this.BrzinaSrednji2);

            /*Srednji 3*/
            this.particleSystemSrednji3.removeParticleInitializer(this.BrzinaSrednji3);
            BrzinaSrednji3=BrzinaSlowSrednji3Particle;
            this.particleSystemSrednji3.addParticleInitializer(this.BrzinaSrednji3);

            /*Najveci 1*/
            this.particleSystemNajveci1.removeParticleInitializer(this.BrzinaNajveci1);
            BrzinaNajveci1=BrzinaSlowNajveci1Particle;
            this.particleSystemNajveci1.addParticleInitializer(this.BrzinaNajveci1);

            /*Najveci 2*/
            this.particleSystemNajveci2.removeParticleInitializer(this.BrzinaNajveci2);
            BrzinaNajveci2=BrzinaSlowNajveci2Particle;
            this.particleSystemNajveci2.addParticleInitializer(this.BrzinaNajveci2);

        }else if(SnowBrzina.equalsIgnoreCase("normal")){
            /*Najmanji 1*/
            this.particleSystemNajmanji1.removeParticleInitializer(this.BrzinaNajmanji1);
            // Normal speed: vertical velocity from -50 to +50.
            BrzinaNajmanji1=BrzinaNormalNajmanji1Particle;
            this.particleSystemNajmanji1.addParticleInitializer(this.BrzinaNajmanji1);

            /*Najmanji 2*/
            this.particleSystemNajmanji2.removeParticleInitializer(this.BrzinaNajmanji2);
            BrzinaNajmanji2=BrzinaNormalNajmanji2Particle;
            this.particleSystemNajmanji2.addParticleInitializer(this.BrzinaNajmanji2);

            /*Najmanji 3*/
            this.particleSystemNajmanji3.removeParticleInitializer(this.BrzinaNajmanji3);
            BrzinaNajmanji3=BrzinaNormalNajmanji3Particle;
            this.particleSystemNajmanji3.addParticleInitializer(this.BrzinaNajmanji3);


            /*Srednji 1*/
            this.particleSystemSrednji1.removeParticleInitializer(this.BrzinaSrednji1);
            BrzinaSrednji1=BrzinaNormalSrednji1Particle;
            this.particleSystemSrednji1.addParticleInitializer(this.BrzinaSrednji1);

            /*Srednji 2*/
            this.particleSystemSrednji2.removeParticleInitializer(this.BrzinaSrednji2);
            BrzinaSrednji2=BrzinaNormalSrednji2Particle;
            this.particleSystemSrednji2.addParticleInitializer(this.BrzinaSrednji2);

            /*Srednji 3*/
            this.particleSystemSrednji3.removeParticleInitializer(this.BrzinaSrednji3);
            BrzinaSrednji3=BrzinaNormalSrednji3Particle;
            this.particleSystemSrednji3.addParticleInitializer(this.BrzinaSrednji3);

            /*Najveci 1*/
            this.particleSystemNajveci1.removeParticleInitializer(this.BrzinaNajveci1);
            BrzinaNajveci1=BrzinaNormalNajveci1Particle;
            this.particleSystemNajveci1.addParticleInitializer(this.BrzinaNajveci1);

            /*Najveci 2*/
            this.particleSystemNajveci2.removeParticleInitializer(this.BrzinaNajveci2);
            BrzinaNajveci2=BrzinaNormalNajveci2Particle;
            this.particleSystemNajveci2.addParticleInitializer(this.BrzinaNajveci2);

        }else if(SnowBrzina.equalsIgnoreCase("fast")){
            /*Najmanji 1*/
            this.particleSystemNajmanji1.removeParticleInitializer(this.BrzinaNajmanji1);
            // Fast speed: vertical velocity from -100 to +100, ten times the slow range.
            BrzinaNajmanji1=BrzinaFastNajmanji1Particle;
            this.particleSystemNajmanji1.addParticleInitializer(this.BrzinaNajmanji1);

            /*Najmanji 2*/
            this.particleSystemNajmanji2.removeParticleInitializer(this.BrzinaNajmanji2);
            BrzinaNajmanji2=BrzinaFastNajmanji2Particle;
            this.particleSystemNajmanji2.addParticleInitializer(this.BrzinaNajmanji2);

            /*Najmanji 3*/
            this.particleSystemNajmanji3.removeParticleInitializer(this.BrzinaNajmanji3);
            BrzinaNajmanji3=BrzinaFastNajmanji3Particle;
            this.particleSystemNajmanji3.addParticleInitializer(this.BrzinaNajmanji3);


            /*Srednji 1*/
            this.particleSystemSrednji1.removeParticleInitializer(this.BrzinaSrednji1);
            BrzinaSrednji1=BrzinaFastSrednji1Particle;
            this.particleSystemSrednji1.addParticleInitializer(this.BrzinaSrednji1);

            /*Srednji 2*/
            this.particleSystemSrednji2.removeParticleInitializer(this.BrzinaSrednji2);
            BrzinaSrednji2=BrzinaFastSrednji2Particle;
            this.particleSystemSrednji2.addParticleInitializer(this.BrzinaSrednji2);

            /*Srednji 3*/
            this.particleSystemSrednji3.removeParticleInitializer(this.BrzinaSrednji3);
            BrzinaSrednji3=BrzinaFastSrednji3Particle;
            this.particleSystemSrednji3.addParticleInitializer(this.BrzinaSrednji3);

            /*Najveci 1*/
            this.particleSystemNajveci1.removeParticleInitializer(this.BrzinaNajveci1);
            BrzinaNajveci1=BrzinaFastNajveci1Particle;
            this.particleSystemNajveci1.addParticleInitializer(this.BrzinaNajveci1);

            /*Najveci 2*/
            this.particleSystemNajveci2.removeParticleInitializer(this.BrzinaNajveci2);
            BrzinaNajveci2=BrzinaFastNajveci2Particle;
            this.particleSystemNajveci2.addParticleInitializer(this.BrzinaNajveci2);

        }

    }

    /**
     * Rebuilds all eight particle systems when the density setting differs from the one last
     * applied. Each system is detached from PozadinaEmiteri, replaced by a new one with the rates
     * and cap for low, normal or high density, and attached again, so particles already on screen
     * disappear with the old systems. The new systems give every particle exactly 6 seconds of
     * life and carry no velocity initializer. An unmatched density string is still recorded in
     * TrenutnaGustina but rebuilds nothing.
     */
    void promenaParticlaGustina() {

        // The check uses equals, not equalsIgnoreCase, so a value that differs only in letter case
        // still counts as a change and rebuilds the systems.
        if(!SnowGustina.equals(TrenutnaGustina)){
            // Recorded before branching, so calling again with the same value does not rebuild a
            // second time.
            TrenutnaGustina=SnowGustina;

            if(SnowGustina.equalsIgnoreCase("low")){

                /*Napravi novi Najmanji1*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji1);

                // Low density cuts every rate to a few particles per second. The caps are 50, 60
                // and 70 for the Najmanji systems, 30 for each Srednji and 3 for each Najveci, 276
                // in total.
                MinNajmanji1 = 1;
                MaxNajmanji1 = 5;
                MaxBrojCesticaNajmanji1 = 50;
                this.particleSystemNajmanji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1,MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                // With a single value, ExpireParticleInitializer gives every particle exactly 6
                // seconds of life, and the two alpha modifiers below divide that time.
                this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.7f));
                this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1f));
                // Alpha fades: from 1 to 3 seconds a particle goes from alpha 0 to 1, and from 3
                // to 6 seconds back from 1 to 0, so it is invisible when it expires at 6. Before 1
                // second the initializer's alpha applies. For example, at 2 seconds alpha is 0.5,
                // and at 4.5 seconds it is 0.5 again.
                this.particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                // Attaching adds the new system at the end of the group's children; replacing all
                // eight in the original order restores the drawing order from onPopulateScene.
                PozadinaEmiteri.attachChild(this.particleSystemNajmanji1);


                /*Napravi novi Najmanji2*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji2);
                MinNajmanji2 = 2;
                MaxNajmanji2 = 6;
                MaxBrojCesticaNajmanji2 = 60;
                this.particleSystemNajmanji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2,MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.8f));
                this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji2);


                /*Napravi novi Najmanji3*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji3);
                MinNajmanji3 = 3;
                MaxNajmanji3 = 7;
                MaxBrojCesticaNajmanji3 = 70;
                this.particleSystemNajmanji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3,MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,0.8f));
                this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji3);

                /*Napravi novi Srednji1*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji1);
                MinSrednji1 = 1;
                MaxSrednji1 = 3;
                MaxBrojCesticaSrednji1 = 30;
                this.particleSystemSrednji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1,MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
                this.particleSystemSrednji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                // Same rotation modifiers as in onCreateScene; under the 6-second life a particle
                // reaches 360 degrees as it expires.
                this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji1);



                /*Napravi novi Srednji 2*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji2);
                MinSrednji2 = 1;
                MaxSrednji2 = 3;
                MaxBrojCesticaSrednji2 = 30;
                this.particleSystemSrednji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2,MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
                this.particleSystemSrednji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji2);

                /*Napravi novi Srednji 3*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji3);
                MinSrednji3 = 1;
                MaxSrednji3 = 3;
                MaxBrojCesticaSrednji3 = 30;
                this.particleSystemSrednji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3,MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
                this.particleSystemSrednji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji3);

                /*Napravi novi Najveci 1*/
                PozadinaEmiteri.detachChild(this.particleSystemNajveci1);
                MinNajveci1 = 1;
                MaxNajveci1 = 2;
                // In low density each Najveci system holds at most 3 particles.
                MaxBrojCesticaNajveci1 = 3;
                this.particleSystemNajveci1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1,MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
                this.particleSystemNajveci1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1f));
                this.particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));


                PozadinaEmiteri.attachChild(this.particleSystemNajveci1);

                /*Napravi novi Najveci 2*/
                PozadinaEmiteri.detachChild(this.particleSystemNajveci2);
                MinNajveci2 = 1;
                MaxNajveci2 = 2;
                MaxBrojCesticaNajveci2 = 3;
                this.particleSystemNajveci2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2,MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
                this.particleSystemNajveci2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1f));
                // Najveci2 adds its rotation modifiers before its alpha ones; the two kinds change
                // different properties, so the order does not change the result.
                this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
                this.particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajveci2);

            }else if(SnowGustina.equalsIgnoreCase("normal")){


                /*Napravi novi Najmanji1*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji1);
                // Normal density caps are 100, 150 and 150 for the Najmanji systems, 80 for each
                // Srednji and 10 for each Najveci, 660 in total.
                MinNajmanji1 = 5;
                MaxNajmanji1 = 10;
                MaxBrojCesticaNajmanji1 = 100;
                this.particleSystemNajmanji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajmanji1, MaxNajmanji1,MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.7f));
                this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1.0f));
                this.particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji1);


                /*Napravi novi Najmanji2*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji2);
                MinNajmanji2 = 10;
                MaxNajmanji2 = 15;
                MaxBrojCesticaNajmanji2 = 150;
                this.particleSystemNajmanji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2,MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.8f));
                this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji2);

                /*Napravi novi Najmanji3*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji3);
                MinNajmanji3 = 10;
                MaxNajmanji3 = 15;
                MaxBrojCesticaNajmanji3 = 150;
                this.particleSystemNajmanji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3,MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,0.8f));
                this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji3);

                /*Napravi novi Srednji1*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji1);
                MinSrednji1 = 5;
                MaxSrednji1 = 10;
                MaxBrojCesticaSrednji1 = 80;
                this.particleSystemSrednji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1,MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
                this.particleSystemSrednji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji1);



                /*Napravi novi Srednji 2*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji2);
                MinSrednji2 = 5;
                MaxSrednji2 = 10;
                MaxBrojCesticaSrednji2 = 80;
                this.particleSystemSrednji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinSrednji2, MaxSrednji2,MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
                this.particleSystemSrednji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji2);

                /*Napravi novi Srednji 3*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji3);
                MinSrednji3 = 5;
                MaxSrednji3 = 10;
                MaxBrojCesticaSrednji3 = 80;
                this.particleSystemSrednji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3,MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
                this.particleSystemSrednji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji3);

                /*Napravi novi Najveci 1*/
                PozadinaEmiteri.detachChild(this.particleSystemNajveci1);
                MinNajveci1 = 1;
                MaxNajveci1 = 2;
                MaxBrojCesticaNajveci1 = 10;
                this.particleSystemNajveci1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1,MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
                this.particleSystemNajveci1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1f));
                this.particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemNajveci1);


                /*Napravi novi Najveci 2*/
                PozadinaEmiteri.detachChild(this.particleSystemNajveci2);
                MinNajveci2 = 1;
                MaxNajveci2 = 2;
                MaxBrojCesticaNajveci2 = 10;
                this.particleSystemNajveci2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiterDesno, MinNajveci2, MaxNajveci2,MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
                this.particleSystemNajveci2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1f));
                this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
                this.particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajveci2);


            }else if(SnowGustina.equalsIgnoreCase("high")){

                /*Napravi novi Najmanji1*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji1);
                // High density caps are 150, 200 and 200 for the Najmanji systems, 100 for each
                // Srednji and 40 for each Najveci, 930 in total. Every system here uses
                // SnegEmiter, including Najmanji1, Srednji2 and Najveci2.
                MinNajmanji1 = 10;
                MaxNajmanji1 = 15;
                MaxBrojCesticaNajmanji1 = 150;
                this.particleSystemNajmanji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji1, MaxNajmanji1,MaxBrojCesticaNajmanji1, this.mSnowParticleRegionNajmanji1, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.7f));
                this.particleSystemNajmanji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1.0f));
                this.particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji1);


                /*Napravi novi Najmanji2*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji2);
                MinNajmanji2 = 15;
                MaxNajmanji2 = 20;
                MaxBrojCesticaNajmanji2 = 200;
                this.particleSystemNajmanji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji2, MaxNajmanji2,MaxBrojCesticaNajmanji2, this.mSnowParticleRegionNajmanji2, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.2f,0.8f));
                this.particleSystemNajmanji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji2);

                /*Napravi novi Najmanji3*/
                PozadinaEmiteri.detachChild(this.particleSystemNajmanji3);
                MinNajmanji3 = 15;
                MaxNajmanji3 = 20;
                MaxBrojCesticaNajmanji3 = 200;
                this.particleSystemNajmanji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajmanji3, MaxNajmanji3,MaxBrojCesticaNajmanji3, this.mSnowParticleRegionNajmanji3, this.getVertexBufferObjectManager());
                this.particleSystemNajmanji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajmanji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajmanji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,0.8f));
                this.particleSystemNajmanji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajmanji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajmanji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajmanji3);

                /*Napravi novi Srednji1*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji1);
                // At high density the Srednji rates rise to 6 to 12 particles per second.
                MinSrednji1 = 6;
                MaxSrednji1 = 12;
                MaxBrojCesticaSrednji1 = 100;
                this.particleSystemSrednji1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji1, MaxSrednji1,MaxBrojCesticaSrednji1, this.mSnowParticleRegionSrednji1, this.getVertexBufferObjectManager());
                this.particleSystemSrednji1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji1);



                /*Napravi novi Srednji 2*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji2);
                MinSrednji2 = 6;
                MaxSrednji2 = 12;
                MaxBrojCesticaSrednji2 = 100;
                this.particleSystemSrednji2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji2, MaxSrednji2,MaxBrojCesticaSrednji2, this.mSnowParticleRegionSrednji2, this.getVertexBufferObjectManager());
                this.particleSystemSrednji2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji2);

                /*Napravi novi Srednji 3*/
                PozadinaEmiteri.detachChild(this.particleSystemSrednji3);
                MinSrednji3 = 6;
                MaxSrednji3 = 12;
                MaxBrojCesticaSrednji3 = 100;
                this.particleSystemSrednji3 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinSrednji3, MaxSrednji3,MaxBrojCesticaSrednji3, this.mSnowParticleRegionSrednji3, this.getVertexBufferObjectManager());
                this.particleSystemSrednji3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemSrednji3.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemSrednji3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.4f,1.0f));
                this.particleSystemSrednji3.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemSrednji3.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.75f,1f));
                this.particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemSrednji3.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemSrednji3.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemSrednji3);

                /*Napravi novi Najveci 1*/
                PozadinaEmiteri.detachChild(this.particleSystemNajveci1);
                // Only at high density does the Najveci rate's upper bound rise to 3.
                MinNajveci1 = 1;
                MaxNajveci1 = 3;
                MaxBrojCesticaNajveci1 = 40;
                this.particleSystemNajveci1 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci1, MaxNajveci1,MaxBrojCesticaNajveci1, this.mSnowParticleRegionNajveci1, this.getVertexBufferObjectManager());
                this.particleSystemNajveci1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajveci1.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajveci1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajveci1.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajveci1.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1f));
                this.particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajveci1.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));
                this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemNajveci1.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));

                PozadinaEmiteri.attachChild(this.particleSystemNajveci1);


                /*Napravi novi Najveci 2*/
                PozadinaEmiteri.detachChild(this.particleSystemNajveci2);
                MinNajveci2 = 1;
                MaxNajveci2 = 3;
                MaxBrojCesticaNajveci2 = 40;
                this.particleSystemNajveci2 = new org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem(SnegEmiter, MinNajveci2, MaxNajveci2,MaxBrojCesticaNajveci2, this.mSnowParticleRegionNajveci2, this.getVertexBufferObjectManager());
                this.particleSystemNajveci2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.particleSystemNajveci2.addParticleInitializer(new ExpireParticleInitializer<Entity>(6.0f));
                this.particleSystemNajveci2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.5f,1f));
                this.particleSystemNajveci2.addParticleInitializer(new RotationParticleInitializer<Entity>(0.0f,50.0f));
                this.particleSystemNajveci2.addParticleInitializer(new AlphaParticleInitializer<Entity>(0.9f,1f));
                this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(0, 6.0f, 0.0f, 360.0f));
                this.particleSystemNajveci2.addParticleModifier(new RotationParticleModifier<Entity>(6.0f, 12.0f, 0.0f, 360.0f));
                this.particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(1, 3, 0, 1));
                this.particleSystemNajveci2.addParticleModifier(new AlphaParticleModifier<Entity>(3, 6, 1, 0));

                PozadinaEmiteri.attachChild(this.particleSystemNajveci2);



            }
        }
    }

    //Funkcija za zaokruzivanje na zadati broj decimalnih mesta
    public static Float precision(int decimalPlace, Float d) {
        // Rounds the float's shortest decimal string rather than its exact binary value. Under
        // ROUND_HALF_DOWN, ties go toward zero: 0.125f becomes 0.12, 0.126f becomes 0.13 and
        // -0.125f becomes -0.12. d must not be null, because Float.toString takes a primitive and
        // unboxing null throws.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN);
        // floatValue returns the nearest float, so 0.12 comes back as a float close to 0.12 but
        // not exactly equal to it.
        return bd.floatValue();
    }

    //Fukcija za dobijanje orijentacije
    public String getRotation(Context context){
        // Display.getOrientation returns the screen's rotation from its natural position as a
        // Surface.ROTATION_ constant, and the labels below treat rotation 0 as portrait. Each case
        // writes the label into the orientation field and also returns it.
        final int rotation =
                ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().
                        getOrientation();
        switch (rotation) {
            case Surface.ROTATION_0:
                orientation = "portrait";
                return "portrait";
            case Surface.ROTATION_90:
                orientation = "landscape";
                return "landscape";
            case Surface.ROTATION_180:
                orientation = "reverse portrait";
                return "reverse portrait";
            // ROTATION_270 and any other value fall through to reverse landscape.
            default:
                orientation = "reverse landscape";
                return "reverse landscape";
        }
    }

}
