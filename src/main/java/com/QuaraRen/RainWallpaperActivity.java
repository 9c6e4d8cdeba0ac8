/*
 * Runs a live wallpaper that draws a chosen background image behind layered particle effects: rain
 * streaks, drops sliding down the glass, drops that stay still and fade, and expanding splash
 * circles. The engine lifecycle drives it in order. onCreateEngineOptions picks a portrait or
 * landscape camera from the display size, onCreateResources loads the textures, onCreateScene
 * builds the particle systems and the background sprite, and onPopulateScene groups every system
 * under PozadinaEmiteri. Each resume rereads the stored preferences, and the promena methods then
 * replace or retune the systems held in the shared fields. onConfigurationChanged stretches the
 * scene when the device turns away from the orientation the camera was built for.
 */
package com.QuaraRen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.IGameInterface;

/**
 * Both listener callbacks have empty bodies, so new preference values take effect only when
 * onCreateScene and onResumeGame read them again.
 */
public class RainWallpaperActivity extends TouchLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener,IOnTouchListener{

	/**
	 * Parent of all ten particle systems, so onConfigurationChanged can scale and move them as
	 * one. The density methods swap children under it, so it must already exist (built in
	 * onPopulateScene) before onResumeGame calls them.
	 */
	Entity PozadinaEmiteri;
	ParallaxBackground2d ParallaxZvezdeManje;
	ParallaxBackground2d ParallaxZvezdeVece;
	/**
	 * Scene background that carries the bg sprite; onCreateScene attaches the sprite to it.
	 */
	ParallaxBackground2d parallaxBackground;
	/**
	 * Preference strings read on create and resume. They are compared case-insensitively against
	 * "slow", "normal", "fast" and "low", "normal", "high"; any other value matches no branch and
	 * leaves the systems as they are.
	 */
	String RainBrzina,RainDensity,RainDropsBrzina,RainDropsDensity;
	DisplayMetrics displayMetrics;
	private static final int MAX_FRAMES_PER_SECOND = 30;
	private BitmapTextureAtlas BackgroundTexture;
	/**
	 * Every region is cut at (0, 0) of the same atlas, so all of them start at the same spot in
	 * it; what the sprite shows is whatever image the atlas last received at that spot.
	 */
	private ITextureRegion BgTexture,BgTexture1,BgTexture2,BgTexture3,BgTexture4,BgTexture5,BgTexture6,BgTexture7,BgTexture8,BgTexture9,BgTexture10;
	String TrenutnaGustina;
	Sprite bg;
	/**
	 * Background key from preferences, matched case-insensitively against "bg1" to "bg10".
	 */
	String pozadina;
	public static boolean klik = false;
	float oldpomeraj= 0;
	private SharedPreferences mPrefs;
	private Camera mCamera;
	private Scene mScene;
	float aspect;
	float pomerajXPrethodni=0;
	float pomerajYPrethodni=0;
	int pomeraj;
	float pomerajX;
	float pomerajY;
	String orientation;
	int sirina,visina;
	float pomX= 0;
	float pomY= 0;
	float[] x = new float[10];
	float[] y = new float[10];
	
	private ITexture mRainParticle1;
	private ITextureRegion mRainParticleRegion1;
	private ITexture mRainParticle2;
	private ITextureRegion mRainParticleRegion2;
	private ITexture mRainParticle3;
	private ITextureRegion mRainParticleRegion3;

	private ITexture mKrugMali;
	private ITextureRegion mKrugMaliRegion;
	
	private ITexture mRainDropParticle4;
	private ITextureRegion mRainDropParticleRegion4;
	private ITexture mRainDropParticle5;
	private ITextureRegion mRainDropParticleRegion5;
	private ITexture mRainDropParticle6;
	private ITextureRegion mRainDropParticleRegion6;

	private ITexture mRainDropParticle7;
	private ITextureRegion mRainDropParticleRegion7;
	private ITexture mRainDropParticle8;
	private ITextureRegion mRainDropParticleRegion8;
	private ITexture mRainDropParticle9;
	private ITextureRegion mRainDropParticleRegion9;
	
	/**
	 * The velocity initializer each system currently holds. The speed methods keep the instance so
	 * they can remove exactly that object before adding its replacement, which stops velocity
	 * initializers from piling up across resumes.
	 */
	private VelocityParticleInitializer<Entity> SmallBrzinaRain;
	private VelocityParticleInitializer<Entity> MediumBrzinaRain;
	private VelocityParticleInitializer<Entity> LargeBrzinaRain;
	private VelocityParticleInitializer<Entity> SmallBrzinaRainDrops;
	private VelocityParticleInitializer<Entity> MediumBrzinaRainDrops;
	private VelocityParticleInitializer<Entity> LargeBrzinaRainDrops;
	
	
	/**
	 * Emission rates as minimum and maximum particles per second for each system. The density
	 * methods overwrite them before they rebuild a system. Except for the largest rain streaks
	 * (10–20 here, 5–10 in the normal branch), these starting values equal the normal-density
	 * branch.
	 */
	private float MinNajmanjiRain = 45.0f;
	private float MaxNajmanjiRain = 50.0f;
	private float MinSrednjiRain = 20.0f;
	private float MaxSrednjiRain = 30.0f;
	private float MinNajveciRain = 10.0f;
	private float MaxNajveciRain = 20.0f;
	private float MinBrojKrugovi = 20.0f;
	private float MaxBrojKrugovi = 30.0f;
	private float MinRainDrops4 = 2.0f;
	private float MaxRainDrops4 = 4.0f;
	private float MinRainDrops5 = 2.0f;
	private float MaxRainDrops5 = 3.0f;
	private float MinRainDrops6 = 1.0f;
	private float MaxRainDrops6 = 3.0f;
	
	/**
	 * Caps on live particles per system, passed as the particlesMaximum argument; the density
	 * methods replace them together with the rates.
	 */
	private int MaxBrojCesticaNajmanji = 600;
	private int MaxBrojCesticaSrednji = 400;
	private int MaxBrojCesticaNajveci = 200;
	private int MaxBrojCesticaRainDrops4 = 12;
	private int MaxBrojCesticaRainDrops5 = 12;
	private int MaxBrojCesticaRainDrops6 = 12;
	private int MaxKrugoviNaSceni = 60;

	/**
	 * Static and set only in onCreateEngineOptions: 1 when the display was wider than tall, 0
	 * otherwise. onConfigurationChanged compares new orientations against it.
	 */
	private static int MODE;
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	
	EngineOptions options;
	
	/**
	 * Centred at x 500 over a 1000-unit width, so it spans the whole 0–1000 world horizontally;
	 * its centre y of -350 sits above y 0, so streaks start above the top edge and fall into view.
	 */
	RectangleParticleEmitter RainEmiter = new RectangleParticleEmitter(500, -350, 1000, -320);
	RectangleParticleEmitter RainDropEmiter = new RectangleParticleEmitter(500, -50, 1000, -20);
	/**
	 * Centre (500, 500) with size 1000 by 1000 covers x and y from 0 to 1000, so sliding and still
	 * drops can appear anywhere in the world square.
	 */
	RectangleParticleEmitter RainDropEmiterStatic = new RectangleParticleEmitter(500, 500, 1000,1000 );
	/**
	 * Centre y 820 with height 450 spans y 595 to 1045, which keeps splash circles in the lower
	 * part of the world.
	 */
	RectangleParticleEmitter KrugEmitterMali = new RectangleParticleEmitter(500, 820, 1000, 450);
	
	int minX=-15,maxX=15,minY=2,maxY=4;
	float pCenterX=0,pCenterY=0;
	RectangleParticleEmitter ZvezdeEmiter = new RectangleParticleEmitter(500, 500, 1000,1000 );
	
	float X;
	float Y;
	BatchedPseudoSpriteParticleSystem particleSystemRainDropStaticni7;
	BatchedPseudoSpriteParticleSystem particleSystemRainDropStaticni8;
	BatchedPseudoSpriteParticleSystem particleSystemRainDropStaticni9;
	
	/**
	 * Each system field is replaced by a fresh instance when density changes, so code that wants
	 * the live system must read the field at call time and not keep an older reference.
	 */
	BatchedPseudoSpriteParticleSystem particlesystemMaliKrugovi;
	BatchedPseudoSpriteParticleSystem particleSystemRainNajmanji;
	BatchedPseudoSpriteParticleSystem particleSystemRainSrednji;
	BatchedPseudoSpriteParticleSystem particleSystemRainNajveci;
	BatchedPseudoSpriteParticleSystem particleSystemRainDropKlizi4;
	BatchedPseudoSpriteParticleSystem particleSystemRainDropKlizi5;
	BatchedPseudoSpriteParticleSystem particleSystemRainDropKlizi6;
	
	boolean SecondTime = false;
	/**
	 * Chooses the camera from the display's pixel size. The world is 1000 units on its long side,
	 * and the camera shows a 560-unit slice offset by 220. For example, a 1920x1080 display gives
	 * MODE 1 and a camera over y 220 to 780, centred on 500, while a portrait display gets x 220
	 * to 780. RatioResolutionPolicy keeps that aspect ratio on screen. onConfigurationChanged
	 * calls this again, which overwrites MODE, mCamera and options.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina = displayMetrics.widthPixels;
		visina = displayMetrics.heightPixels;
		// Only a strictly wider display counts as landscape; equal width and height take the
		// portrait branch.
		if (sirina > visina) 
		{
			MODE = 1;
			CAMERA_WIDTH = 1000;
			CAMERA_HEIGHT = 560;
			// An offset of 220 plus half of 560 gives 500, so the visible strip is centred in the
			// 1000-unit world where the emitters are centred.
			mCamera = new Camera(0, 220, CAMERA_WIDTH, CAMERA_HEIGHT);
			this.options = new EngineOptions(true,ScreenOrientation.LANDSCAPE_SENSOR,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
			return this.options;
		} 
		else 
		{
			MODE = 0;
			CAMERA_WIDTH = 560;
			CAMERA_HEIGHT = 1000;
			mCamera = new Camera(220, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			this.options = new EngineOptions(true,ScreenOrientation.PORTRAIT_SENSOR,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
			return this.options;
		}
		
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// An IOException is only printed, and execution continues to the region and load steps
		// below.
		try {
			
			// Premultiplied-alpha bilinear filtering suits these particles, which are drawn with
			// blending over the background.
			mKrugMali = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e10.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			mRainParticle1 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e1.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mRainParticle2 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e2.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mRainParticle3 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e3.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			mRainDropParticle4 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e4.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mRainDropParticle5 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e5.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mRainDropParticle6 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e6.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			mRainDropParticle7 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e7.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mRainDropParticle8 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e8.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mRainDropParticle9 = new AssetBitmapTexture(getTextureManager(),getAssets(), "gfx/e9.png",TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		// Each region spans its whole texture; extracting it only needs the texture's size, so it
		// can run before load().
		mKrugMaliRegion = TextureRegionFactory.extractFromTexture(mKrugMali);
		
		mRainParticleRegion1 = TextureRegionFactory.extractFromTexture(mRainParticle1);
		mRainParticleRegion2 = TextureRegionFactory.extractFromTexture(mRainParticle2);
		mRainParticleRegion3 = TextureRegionFactory.extractFromTexture(mRainParticle3);
		
		mRainDropParticleRegion4 = TextureRegionFactory.extractFromTexture(mRainDropParticle4);
		mRainDropParticleRegion5 = TextureRegionFactory.extractFromTexture(mRainDropParticle5);
		mRainDropParticleRegion6 = TextureRegionFactory.extractFromTexture(mRainDropParticle6);
		
		mRainDropParticleRegion7 = TextureRegionFactory.extractFromTexture(mRainDropParticle7);
		mRainDropParticleRegion8 = TextureRegionFactory.extractFromTexture(mRainDropParticle8);
		mRainDropParticleRegion9 = TextureRegionFactory.extractFromTexture(mRainDropParticle9);
		
		// load() hands each texture to the texture manager so it gets uploaded for drawing;
		// without it the regions would refer to textures that were never uploaded.
		mKrugMali.load();
		mRainParticle1.load();
		mRainParticle2.load();
		mRainParticle3.load();
	
		mRainDropParticle4.load();
		mRainDropParticle5.load();
		mRainDropParticle6.load();
		
		mRainDropParticle7.load();
		mRainDropParticle8.load();
		mRainDropParticle9.load();		
		
		// A 1100 by 1100 atlas with plain bilinear filtering; any background placed at (0, 0) must
		// fit inside it.
		this.BackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(),1100, 1100, TextureOptions.BILINEAR);
		// BgTexture and BgTexture1 both come from bg1.jpg; only BgTexture1 through BgTexture10 are
		// used when the sprite is built.
		this.BgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg1.jpg", 0, 0);
		this.BgTexture1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg1.jpg", 0, 0);
		this.BgTexture2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg2.jpg", 0, 0);
		this.BgTexture3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg3.jpg", 0, 0);
		this.BgTexture4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg4.jpg", 0, 0);
		this.BgTexture5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg5.jpg", 0, 0);
		this.BgTexture6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg6.jpg", 0, 0);
		this.BgTexture7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg7.jpg", 0, 0);
		this.BgTexture8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg8.jpg", 0, 0);
		this.BgTexture9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg9.jpg", 0, 0);
		this.BgTexture10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture,this, "gfx/bg10.jpg", 0, 0);	
		this.BackgroundTexture.load();
		
		// The engine waits for this callback before it calls onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	/**
	 * Turns on dithering in the render options before the engine is built, which softens colour
	 * banding in gradients such as the background images.
	 */
	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions)
	{
		pEngineOptions.getRenderOptions().setDithering(true);
		return new org.andengine.engine.Engine(pEngineOptions);
	}
	
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// FPSLogger is an update handler that logs the frame rate.
		mEngine.registerUpdateHandler(new FPSLogger());
		mScene = new Scene();
		
		// The arguments are the emitter, the minimum and maximum rate in particles per second, the
		// live-particle cap, the texture region and the buffer manager. At 20–30 circles per
		// second with a 2-second life, up to about 60 are alive at once, which matches the cap of
		// 60.
		particlesystemMaliKrugovi = new BatchedPseudoSpriteParticleSystem(
				KrugEmitterMali, MinBrojKrugovi, MaxBrojKrugovi,MaxKrugoviNaSceni,
				mKrugMaliRegion, getVertexBufferObjectManager());
		// With GL_SRC_ALPHA and GL_ONE, each particle's colour, weighted by its alpha, is added to
		// what is already drawn, so overlapping particles brighten the image and never darken it.
		particlesystemMaliKrugovi.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particlesystemMaliKrugovi.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
		particlesystemMaliKrugovi.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,1.0f));
		// Two timed stages: scale goes from 0 to 0.3 during the first second and from 0.3 to 0.5
		// during the second, so a circle at 0.5 s is at 0.15. The 2-second expiry ends it at the
		// end of the second stage.
		particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(0, 1f, 0f, 0.3f));
		particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(1f, 2f, 0.3f, 0.5f));
		
		particleSystemRainNajmanji = new BatchedPseudoSpriteParticleSystem(
				RainEmiter, MinNajmanjiRain, MaxNajmanjiRain,MaxBrojCesticaNajmanji,
				mRainParticleRegion1, getVertexBufferObjectManager());
		particleSystemRainNajmanji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		// Each rain system gets gravity, a 2-second life and a downward acceleration of 11 to 13.
		// Its fall speed comes from promenaParticlaRainSpeed, which adds a velocity initializer
		// later.
		particleSystemRainNajmanji.addParticleInitializer(new GravityParticleInitializer<Entity>());
		particleSystemRainNajmanji.addParticleInitializer( new ExpireParticleInitializer<Entity>(2f));
		particleSystemRainNajmanji.addParticleInitializer( new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));

		particleSystemRainSrednji = new BatchedPseudoSpriteParticleSystem(
				RainEmiter, MinSrednjiRain, MaxSrednjiRain, MaxBrojCesticaSrednji,
				mRainParticleRegion2, getVertexBufferObjectManager());
		particleSystemRainSrednji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particleSystemRainSrednji.addParticleInitializer(new GravityParticleInitializer<Entity>());
		particleSystemRainSrednji.addParticleInitializer( new ExpireParticleInitializer<Entity>(2f));
		particleSystemRainSrednji.addParticleInitializer( new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
		
		particleSystemRainNajveci = new BatchedPseudoSpriteParticleSystem(
				RainEmiter, MinNajveciRain, MaxNajveciRain, MaxBrojCesticaNajveci,
				mRainParticleRegion3, getVertexBufferObjectManager());	
		particleSystemRainNajveci
				.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particleSystemRainNajveci
				.addParticleInitializer(new GravityParticleInitializer<Entity>());
		particleSystemRainNajveci
				.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
		particleSystemRainNajveci
				.addParticleInitializer(new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));

		// Sliding drops emit 2 to 4 per second and live 6 seconds. At 2 per second, 12 are alive
		// after 6 seconds, which equals the cap; at 4 per second the cap of 12 is reached after 3
		// seconds.
		particleSystemRainDropKlizi4 = new BatchedPseudoSpriteParticleSystem(
				RainDropEmiterStatic, 2, 4, 12,
				mRainDropParticleRegion4, getVertexBufferObjectManager());
		particleSystemRainDropKlizi4.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particleSystemRainDropKlizi4.addParticleInitializer(new GravityParticleInitializer<Entity>());
		particleSystemRainDropKlizi4.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		particleSystemRainDropKlizi4.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
		// Alpha runs from 1 to 0 across the whole 6-second life, so a drop is half transparent at
		// 3 s and fully gone when it expires.
		particleSystemRainDropKlizi4.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
		
		particleSystemRainDropKlizi5 = new BatchedPseudoSpriteParticleSystem(
				RainDropEmiterStatic, 2, 3, 12,
				mRainDropParticleRegion5, getVertexBufferObjectManager());
		particleSystemRainDropKlizi5.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particleSystemRainDropKlizi5.addParticleInitializer(new GravityParticleInitializer<Entity>());
		particleSystemRainDropKlizi5.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		particleSystemRainDropKlizi5.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
		particleSystemRainDropKlizi5.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
		
		particleSystemRainDropKlizi6 = new BatchedPseudoSpriteParticleSystem(
				RainDropEmiterStatic, 1, 3, 12,
				mRainDropParticleRegion6, getVertexBufferObjectManager());
		particleSystemRainDropKlizi6.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particleSystemRainDropKlizi6.addParticleInitializer(new GravityParticleInitializer<Entity>());
		particleSystemRainDropKlizi6.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
		particleSystemRainDropKlizi6.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.6f, 1.0f));
		particleSystemRainDropKlizi6.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
		
		// The still drops get no gravity here, and the speed methods only touch the Klizi systems,
		// so these drops stay where they are emitted and just fade over their 10-second life.
		particleSystemRainDropStaticni7 = new BatchedPseudoSpriteParticleSystem(
				RainDropEmiterStatic, 2, 8, 25,
				mRainDropParticleRegion7, getVertexBufferObjectManager());
		particleSystemRainDropStaticni7.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particleSystemRainDropStaticni7.addParticleInitializer( new ExpireParticleInitializer<Entity>(10f));
		particleSystemRainDropStaticni7.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
		particleSystemRainDropStaticni7.addParticleModifier(new AlphaParticleModifier<Entity>(0, 10, 1, 0));
		
		particleSystemRainDropStaticni8 = new BatchedPseudoSpriteParticleSystem(
				RainDropEmiterStatic, 2, 8, 25,
				mRainDropParticleRegion8, getVertexBufferObjectManager());
		particleSystemRainDropStaticni8.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		// The fade window matches this system's 8-second life, so alpha reaches 0 exactly at
		// expiry.
		particleSystemRainDropStaticni8.addParticleInitializer( new ExpireParticleInitializer<Entity>(8f));
		particleSystemRainDropStaticni8.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
		particleSystemRainDropStaticni8.addParticleModifier(new AlphaParticleModifier<Entity>(0, 8, 1, 0));
		
		particleSystemRainDropStaticni9 = new BatchedPseudoSpriteParticleSystem(
				RainDropEmiterStatic, 2, 4,18,
				mRainDropParticleRegion9, getVertexBufferObjectManager());
		particleSystemRainDropStaticni9.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		particleSystemRainDropStaticni9.addParticleInitializer( new ExpireParticleInitializer<Entity>(6f));
		particleSystemRainDropStaticni9.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
		particleSystemRainDropStaticni9.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
		
		// Each colour component is divided by 255 to give the 0 to 1 range the constructor takes.
		parallaxBackground = new ParallaxBackground2d(152 / 255f,212 / 255f,  220 / 255f);
		
		// Opens the preference file named by MainActivity in private mode and registers this
		// object for changes.
		mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		// When a key is missing, the default comes from the string resources.
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		RainBrzina = mPrefs.getString("optionRainSpeed",getString(R.string.firstRainSpeed));
		RainDensity = mPrefs.getString("optionRainDensity",getString(R.string.firstRainDensity));
		RainDropsBrzina = mPrefs.getString("optionRainDropsSpeed",getString(R.string.firstRainDropsSpeed));
		RainDropsDensity = mPrefs.getString("optionRainDropsDensity",getString(R.string.firstRainDropsDensity));
		
		// This local displayMetrics hides the field of the same name, so the field is not
		// refreshed here; only sirina and visina are.
		DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        sirina = displayMetrics.widthPixels;
        visina = displayMetrics.heightPixels;
      	        
      	// A taller-than-wide display uses the portrait offsets. Equal sides take the else branch.
      	if (visina > sirina)
      	{
      		if (pozadina.equalsIgnoreCase("bg1")) 
      		{
				// In portrait the sprite sits at (-270, -50), offset mainly along x. The landscape
				// branch swaps the two offsets.
				bg = new Sprite(-270, -50, BgTexture1,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg2")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture2,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg3")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture3,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg4")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture4,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg5")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture5,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg6")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture6,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg7")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture7,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg8")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture8,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg9")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture9,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg10")) 
      		{
      			bg = new Sprite(-270, -50, BgTexture10,getVertexBufferObjectManager());			
      		}
      		
      	}
      	else 
      	{
      		// The landscape offsets mirror the portrait ones, shifting the sprite mainly along y
      		// to match the camera offset along y.
      		if (pozadina.equalsIgnoreCase("bg1")) 
      		{
				bg = new Sprite(-50,-270, BgTexture1,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg2")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture2,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg3")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture3,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg4")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture4,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg5")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture5,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg6")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture6,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg7")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture7,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg8")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture8,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg9")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture9,getVertexBufferObjectManager());
			} 
      		else if (pozadina.equalsIgnoreCase("bg10")) 
      		{
      			bg = new Sprite(-50,-270, BgTexture10,getVertexBufferObjectManager());      			
      		}    		
		}
      	// The sprite joins the background with parallax factors of 0.1 on both axes. If pozadina
      	// matched none of bg1 to bg10, bg keeps its earlier value, which is null on first
      	// creation.
      	parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.1f, 0.1f, bg));
        mScene.setBackground(parallaxBackground);
        mScene.setBackgroundEnabled(true);
        
		// Returning the scene lets the engine go on to onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	
	
	@Override
	public void onPopulateScene(Scene pScene,IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{		
		PozadinaEmiteri = new Entity();
		PozadinaEmiteri.attachChild(particleSystemRainNajmanji);
		PozadinaEmiteri.attachChild(particleSystemRainSrednji);
		PozadinaEmiteri.attachChild(particleSystemRainNajveci);
		PozadinaEmiteri.attachChild(particleSystemRainDropKlizi4);
		PozadinaEmiteri.attachChild(particleSystemRainDropKlizi5);
		PozadinaEmiteri.attachChild(particleSystemRainDropKlizi6);
		PozadinaEmiteri.attachChild(particleSystemRainDropStaticni7);
		PozadinaEmiteri.attachChild(particleSystemRainDropStaticni8);
		PozadinaEmiteri.attachChild(particleSystemRainDropStaticni9);
		PozadinaEmiteri.attachChild(particlesystemMaliKrugovi);
		
		// Only this parent is attached to the scene; the systems reach the scene through it.
		mScene.attachChild(PozadinaEmiteri);
	
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	public void onResumeGame() {
	
		mPrefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
		RainBrzina = mPrefs.getString("optionRainSpeed",getString(R.string.firstRainSpeed));
		RainDensity = mPrefs.getString("optionRainDensity",getString(R.string.firstRainDensity));
		RainDropsBrzina = mPrefs.getString("optionRainDropsSpeed",getString(R.string.firstRainDropsSpeed));
		RainDropsDensity = mPrefs.getString("optionRainDropsDensity",getString(R.string.firstRainDropsDensity));
			
		displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        sirina = displayMetrics.widthPixels;
      	visina = displayMetrics.heightPixels;
      	
      	// Each density method must come before its speed method. The density methods swap in new
      	// systems that carry no velocity initializer, and only the speed methods add one, so the
      	// reverse order would leave the rebuilt rain and sliding drops without a fall speed.
      	promenaParticlaRainDensity();
		promenaParticlaRainSpeed();		
		promenaParticlaRainDropsDensity();
		promenaParticlaRainDropsSpeed();
      	
		// The particle systems are rebuilt before the engine resumes, and the background swap runs
		// after it.
		super.onResumeGame();	
	
		// Replace the image in the shared atlas slot at (0, 0) with the chosen background
		if (pozadina.equalsIgnoreCase("bg1")) 
  		{
  			// Only the branch that matches clears the atlas, so a value outside bg1 to bg10 leaves
  			// the previous image in place. The returned region is discarded because the BgTexture
  			// regions already point at the same (0, 0) spot.
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg2")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg3")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg4")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg5")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg6")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg7")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg8")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg9")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
		} 
  		else if (pozadina.equalsIgnoreCase("bg10")) 
  		{
  			this.BackgroundTexture.clearTextureAtlasSources();
  			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);    			
  		}
	}
	
	/**
	 * Passes the call through to the engine and returns its result, which reports whether the
	 * sensor was disabled.
	 */
	protected boolean disableAccelerationSensor() {
	    return mEngine.disableAccelerationSensor(this);
	}
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		disableAccelerationSensor();
	}
	
	@Override
	public void onDestroy() {
		// Stops the service, asks the runtime for a garbage collection (only a hint), and then
		// runs the base class teardown.
		stopSelf();
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Called with a null key from onCreateScene and onResumeGame; with an empty body those calls
	 * do nothing.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (MODE == 0) 
		{
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
			{
				// Recomputes MODE, mCamera and options from the current display before the scale
				// is reset.
				onCreateEngineOptions();
				PozadinaEmiteri.setScale(1);
				PozadinaEmiteri.setPosition(0, 0);
				bg.setScale(1);
				displayMetrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		        wm.getDefaultDisplay().getMetrics(displayMetrics);
		        sirina = displayMetrics.widthPixels;
		      	visina = displayMetrics.heightPixels;		
			} 
			else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
			{
				// The factors are the ratio of the two camera sides: 1000 / 560 is about 1.79 and
				// 560 / 1000 is 0.56. A portrait-built scene therefore stretches along y and
				// shrinks along x, and the background gets the same factors so it lines up with
				// the particles.
				PozadinaEmiteri.setScaleY(1.79f);
				PozadinaEmiteri.setScaleX(0.56f);
				PozadinaEmiteri.setPosition(220, -340);
				bg.setScaleY(1.79f);
				bg.setScaleX(0.56f);
				// Every branch ends by refreshing sirina and visina from the current display
				// metrics.
				displayMetrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		        wm.getDefaultDisplay().getMetrics(displayMetrics);
		        sirina = displayMetrics.widthPixels;
		      	visina = displayMetrics.heightPixels;
			}

		}
		else if (MODE == 1) 
		{
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
			{
				// The mirror of the MODE 0 case: x stretches by 1.79 and y shrinks to 0.56 when a
				// landscape-built scene meets a portrait screen.
				PozadinaEmiteri.setScaleY(0.56f);
				PozadinaEmiteri.setScaleX(1.79f);
				PozadinaEmiteri.setPosition(-400, 220);
				bg.setScaleY(0.56f);
				bg.setScaleX(1.79f);
				displayMetrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		        wm.getDefaultDisplay().getMetrics(displayMetrics);
		        sirina = displayMetrics.widthPixels;
		      	visina = displayMetrics.heightPixels;
			} 
			else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
			{
				onCreateEngineOptions();
				PozadinaEmiteri.setScale(1);
				PozadinaEmiteri.setPosition(0, 0);
				bg.setScale(1);
				displayMetrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		        wm.getDefaultDisplay().getMetrics(displayMetrics);
		        sirina = displayMetrics.widthPixels;
		      	visina = displayMetrics.heightPixels;
			}
		}
	}

	/**
	 * Rounds through the decimal text of the float, not its binary value, with ties going toward
	 * zero. For example, precision(1, 2.25f) reads "2.25", sees an exact tie at one place, and
	 * returns about 2.2f. A null argument throws NullPointerException when it is unboxed.
	 */
	public static Float precision(int decimalPlace, Float d) {
	    BigDecimal bd = new BigDecimal(Float.toString(d));
	    bd = bd.setScale(decimalPlace,BigDecimal.ROUND_HALF_DOWN);
	    return bd.floatValue();
	} 
	/**
	 * Returns a value between min and max, both included. For example, randInt(2, 4) calls
	 * nextInt(3), which yields 0 to 2, and adds 2 to give 2 to 4. If max is below min, the bound
	 * is zero or negative and nextInt throws. A range wider than an int overflows the bound. Each
	 * call creates a new Random.
	 */
	public static int randInt(int min, int max) {
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	@Override
	public void onTouchEvent(MotionEvent e) 
	{

	}
	/**
	 * Maps the display rotation to a label, returns it, and stores it in the orientation field as
	 * a side effect. ROTATION_270 and any other value fall to the default "reverse landscape".
	 */
	public String getRotation(Context context)
	{
		final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
		String str="";
		switch (rotation)
		{
		case Surface.ROTATION_0:
			str = "portrait";
			orientation = "portrait";
			break;
		case Surface.ROTATION_90:
			str = "landscape";
			orientation = "landscape";
			break;
		case Surface.ROTATION_180:
			str = "reverse portrait";
			orientation = "reverse portrait";
			break;
		default:
			str = "reverse landscape";
			orientation = "reverse landscape";
			break;
		}
		return str;
	}

	/**
	 * Fixed velocity choices for the rain, with zero horizontal speed and a vertical range.
	 * Ignoring acceleration, a slow small streak at 300–350 units per second covers 600–700 units
	 * in its 2-second life, while a fast one at 500–550 covers 1000–1100.
	 */
	private VelocityParticleInitializer<Entity> BrzinaSlowNajmanjiRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 300, 350);
	private VelocityParticleInitializer<Entity> BrzinaMediumNajmanjiRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 400, 450);
	private VelocityParticleInitializer<Entity> BrzinaFastNajmanjiRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 500, 550);
	
	private VelocityParticleInitializer<Entity> BrzinaSlowSrednjiRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 600, 700);
	private VelocityParticleInitializer<Entity> BrzinaMediumSrednjiRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 800, 900);
	private VelocityParticleInitializer<Entity> BrzinaFastSrednjiRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 1000, 1100);
	
	/**
	 * The largest streaks are set the fastest, with slow already at 1400–1500, more than four
	 * times the smallest streak's slow range.
	 */
	private VelocityParticleInitializer<Entity> BrzinaSlowNajveciRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 1400, 1500);
	private VelocityParticleInitializer<Entity> BrzinaMediumNajveciRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 1600, 1700);
	private VelocityParticleInitializer<Entity> BrzinaFastNajveciRainParticle = new VelocityParticleInitializer<Entity>(0, 0, 1800, 1900);
	
	/**
	 * The sliding drops use much lower speeds; for example, a slow drop of the first kind at 15–30
	 * units per second moves 90–180 units over its 6-second life.
	 */
	private VelocityParticleInitializer<Entity> BrzinaSlowRainDrops4Particle = new VelocityParticleInitializer<Entity>(0, 0, 15, 30);
	private VelocityParticleInitializer<Entity> BrzinaMediumRainDrops4Particle = new VelocityParticleInitializer<Entity>(0, 0, 40, 80);
	private VelocityParticleInitializer<Entity> BrzinaFastRainDrops4Particle = new VelocityParticleInitializer<Entity>(0, 0, 90, 120);
	
	private VelocityParticleInitializer<Entity> BrzinaSlowRainDrops5Particle = new VelocityParticleInitializer<Entity>(0, 0, 45, 60);
	private VelocityParticleInitializer<Entity> BrzinaMediumRainDrops5Particle = new VelocityParticleInitializer<Entity>(0, 0, 90, 120);
	private VelocityParticleInitializer<Entity> BrzinaFastRainDrops5Particle = new VelocityParticleInitializer<Entity>(0, 0, 140, 170);
	
	/**
	 * The third kind of sliding drop is the slowest; its slow setting, 5–8 units per second, moves
	 * only 30–48 units in 6 seconds.
	 */
	private VelocityParticleInitializer<Entity> BrzinaSlowRainDrops6Particle = new VelocityParticleInitializer<Entity>(0, 0, 5, 8);
	private VelocityParticleInitializer<Entity> BrzinaMediumRainDrops6Particle = new VelocityParticleInitializer<Entity>(0, 0, 10, 35);
	private VelocityParticleInitializer<Entity> BrzinaFastRainDrops6Particle = new VelocityParticleInitializer<Entity>(0, 0, 40, 80);
	
	/**
	 * For the rain speed preference, takes out each rain system's current velocity initializer and
	 * adds the matching one for the chosen speed, updating the held field so the next call removes
	 * the right instance. An unmatched value changes nothing. It reads the system fields at call
	 * time, so it acts on whatever instances the density method last built.
	 */
	void promenaParticlaRainSpeed() 
	{
		if(RainBrzina.equalsIgnoreCase("slow")) 
		{		
			particleSystemRainNajmanji.removeParticleInitializer(SmallBrzinaRain);
			SmallBrzinaRain = BrzinaSlowNajmanjiRainParticle;
			particleSystemRainNajmanji.addParticleInitializer(SmallBrzinaRain);	
			
			particleSystemRainSrednji.removeParticleInitializer(MediumBrzinaRain);
			MediumBrzinaRain = BrzinaSlowSrednjiRainParticle;
			particleSystemRainSrednji.addParticleInitializer(MediumBrzinaRain);	
			
			particleSystemRainNajveci.removeParticleInitializer(LargeBrzinaRain);
			LargeBrzinaRain = BrzinaSlowNajveciRainParticle;
			particleSystemRainNajveci.addParticleInitializer(LargeBrzinaRain);	
				
		} 
		else if (RainBrzina.equalsIgnoreCase("normal"))
		{						
			particleSystemRainNajmanji.removeParticleInitializer(SmallBrzinaRain);
			SmallBrzinaRain = BrzinaMediumNajmanjiRainParticle;
			particleSystemRainNajmanji.addParticleInitializer(SmallBrzinaRain);
			
			particleSystemRainSrednji.removeParticleInitializer(MediumBrzinaRain);
			MediumBrzinaRain = BrzinaMediumSrednjiRainParticle;
			particleSystemRainSrednji.addParticleInitializer(MediumBrzinaRain);
			
			particleSystemRainNajveci.removeParticleInitializer(LargeBrzinaRain);
			LargeBrzinaRain = BrzinaMediumNajveciRainParticle;
			particleSystemRainNajveci.addParticleInitializer(LargeBrzinaRain);	
					
		}
		else if (RainBrzina.equalsIgnoreCase("fast"))
		{		
			particleSystemRainNajmanji.removeParticleInitializer(SmallBrzinaRain);
			SmallBrzinaRain = BrzinaFastNajmanjiRainParticle;
			particleSystemRainNajmanji.addParticleInitializer(SmallBrzinaRain);	
			
			particleSystemRainSrednji.removeParticleInitializer(MediumBrzinaRain);
			MediumBrzinaRain = BrzinaFastSrednjiRainParticle;
			particleSystemRainSrednji.addParticleInitializer(MediumBrzinaRain);				
			
			particleSystemRainNajveci.removeParticleInitializer(LargeBrzinaRain);
			LargeBrzinaRain = BrzinaFastNajveciRainParticle;
			particleSystemRainNajveci.addParticleInitializer(LargeBrzinaRain);
				
		}
	}
		
	/**
	 * For the rain density preference, each rain system and the circle system is detached, given
	 * new rate and cap values, rebuilt with the same gravity, life and acceleration setup, and
	 * attached again. The new instances carry no velocity initializer, which is why onResumeGame
	 * calls the speed method afterward. attachChild appends, so each rebuilt system moves to the
	 * end of the draw order, after the drop systems.
	 */
	void promenaParticlaRainDensity() 
	{
		if(RainDensity.equalsIgnoreCase("low")) 
		{		
			PozadinaEmiteri.detachChild(particleSystemRainNajmanji);
			
			// At low density, 10–15 small streaks per second with a 2-second life keep about 20–30
			// alive, well under the cap of 200.
			MinNajmanjiRain = 10.0f;
			MaxNajmanjiRain = 15.0f;		
			MaxBrojCesticaNajmanji = 200;
			
			particleSystemRainNajmanji = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinNajmanjiRain, MaxNajmanjiRain,MaxBrojCesticaNajmanji,
					mRainParticleRegion1, getVertexBufferObjectManager());
			particleSystemRainNajmanji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainNajmanji.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainNajmanji.addParticleInitializer( new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainNajmanji.addParticleInitializer( new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainNajmanji);
			
			MinSrednjiRain = 5.0f;
			MaxSrednjiRain = 10.0f;
			MaxBrojCesticaSrednji = 100;
			
			PozadinaEmiteri.detachChild(particleSystemRainSrednji);
			
			particleSystemRainSrednji = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinSrednjiRain, MaxSrednjiRain, MaxBrojCesticaSrednji,
					mRainParticleRegion2, getVertexBufferObjectManager());
			particleSystemRainSrednji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainSrednji.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainSrednji.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainSrednji.addParticleInitializer(new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainSrednji);
			
			MinNajveciRain = 3.0f;
			MaxNajveciRain = 6.0f;
			MaxBrojCesticaNajveci = 60;
			
			PozadinaEmiteri.detachChild(particleSystemRainNajveci);
			
			particleSystemRainNajveci = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinNajveciRain, MaxNajveciRain, MaxBrojCesticaNajveci,
					mRainParticleRegion3, getVertexBufferObjectManager());	
			particleSystemRainNajveci.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainNajveci.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainNajveci.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainNajveci.addParticleInitializer(new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainNajveci);
			
			MinBrojKrugovi = 6.0f;
			MaxBrojKrugovi = 15.0f;
			MaxKrugoviNaSceni = 20;
		
			PozadinaEmiteri.detachChild(particlesystemMaliKrugovi);
			
			particlesystemMaliKrugovi = new BatchedPseudoSpriteParticleSystem(
					KrugEmitterMali, MinBrojKrugovi, MaxBrojKrugovi,MaxKrugoviNaSceni,
					mKrugMaliRegion, getVertexBufferObjectManager());
			particlesystemMaliKrugovi.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particlesystemMaliKrugovi.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
			particlesystemMaliKrugovi.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,1.0f));
			particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(0, 1f, 0f, 0.3f));
			// In the low setting circles grow from 0.3 to 0.6 in their second second, not to 0.5
			// as first built in onCreateScene.
			particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(1f, 2f, 0.3f, 0.6f));
			// Alpha stays at 1 for the first second and then fades to 0 by 2 seconds, the same
			// moment the 2-second life ends.
			particlesystemMaliKrugovi.addParticleModifier(new AlphaParticleModifier<Entity>(0, 1f, 1f, 1f));
			particlesystemMaliKrugovi.addParticleModifier(new AlphaParticleModifier<Entity>(1f, 2f, 1f, 0f));	
			
			PozadinaEmiteri.attachChild(particlesystemMaliKrugovi);
						
		} 
		else if (RainDensity.equalsIgnoreCase("normal"))
		{	
			PozadinaEmiteri.detachChild(particleSystemRainNajmanji);
			
			// The normal values equal the starting field values for the small and medium streaks;
			// the largest streaks get 5–10 per second with a cap of 100.
			MinNajmanjiRain = 45.0f;
			MaxNajmanjiRain = 50.0f;		
			MaxBrojCesticaNajmanji = 600;
			
			particleSystemRainNajmanji = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinNajmanjiRain, MaxNajmanjiRain,MaxBrojCesticaNajmanji,
					mRainParticleRegion1, getVertexBufferObjectManager());
			particleSystemRainNajmanji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainNajmanji.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainNajmanji.addParticleInitializer( new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainNajmanji.addParticleInitializer( new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainNajmanji);
			
			MinSrednjiRain = 20.0f;
			MaxSrednjiRain = 30.0f;
			MaxBrojCesticaSrednji = 400;
			
			PozadinaEmiteri.detachChild(particleSystemRainSrednji);
			
			particleSystemRainSrednji = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinSrednjiRain, MaxSrednjiRain, MaxBrojCesticaSrednji,
					mRainParticleRegion2, getVertexBufferObjectManager());
			particleSystemRainSrednji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainSrednji.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainSrednji.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainSrednji.addParticleInitializer(new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainSrednji);
			
			MinNajveciRain = 5.0f;
			MaxNajveciRain = 10.0f;
			MaxBrojCesticaNajveci = 100;
			
			PozadinaEmiteri.detachChild(particleSystemRainNajveci);
			
			particleSystemRainNajveci = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinNajveciRain, MaxNajveciRain, MaxBrojCesticaNajveci,
					mRainParticleRegion3, getVertexBufferObjectManager());	
			particleSystemRainNajveci.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainNajveci.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainNajveci.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainNajveci.addParticleInitializer(new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainNajveci);
			
			MinBrojKrugovi = 20.0f;
			MaxBrojKrugovi = 30.0f;
			MaxKrugoviNaSceni = 60;
						
			PozadinaEmiteri.detachChild(particlesystemMaliKrugovi);
			
			particlesystemMaliKrugovi = new BatchedPseudoSpriteParticleSystem(
					KrugEmitterMali, MinBrojKrugovi, MaxBrojKrugovi,MaxKrugoviNaSceni,
					mKrugMaliRegion, getVertexBufferObjectManager());
			particlesystemMaliKrugovi.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			// At normal density circles live only 1.5 seconds, so they expire partway through the
			// second scale and alpha stages.
			particlesystemMaliKrugovi.addParticleInitializer(new ExpireParticleInitializer<Entity>(1.5f));
			particlesystemMaliKrugovi.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,1.0f));
			particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(0, 1f, 0f, 0.3f));
			particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(1f, 2f, 0.3f, 0.6f));
			particlesystemMaliKrugovi.addParticleModifier(new AlphaParticleModifier<Entity>(0, 1f, 1f, 1f));
			// The fade runs from 1 at one second toward -1 at two seconds; at the 1.5-second
			// expiry that is 1 + (-2 × 0.5) = 0, so each circle vanishes just as it expires.
			particlesystemMaliKrugovi.addParticleModifier(new AlphaParticleModifier<Entity>(1f, 2f, 1f, -1f));
			
			PozadinaEmiteri.attachChild(particlesystemMaliKrugovi);
						
		}
		else if (RainDensity.equalsIgnoreCase("high"))
		{	
			
			PozadinaEmiteri.detachChild(particleSystemRainNajmanji);
			
			// At high density, 90–100 small streaks per second with a 2-second life keep about
			// 180–200 alive, under the cap of 900.
			MinNajmanjiRain = 90.0f;
			MaxNajmanjiRain = 100.0f;		
			MaxBrojCesticaNajmanji = 900;
			
			particleSystemRainNajmanji = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinNajmanjiRain, MaxNajmanjiRain,MaxBrojCesticaNajmanji,
					mRainParticleRegion1, getVertexBufferObjectManager());
			particleSystemRainNajmanji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainNajmanji.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainNajmanji.addParticleInitializer( new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainNajmanji.addParticleInitializer( new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainNajmanji);
			
			MinSrednjiRain = 40.0f;
			MaxSrednjiRain = 60.0f;
			MaxBrojCesticaSrednji = 600;
			
			PozadinaEmiteri.detachChild(particleSystemRainSrednji);
			
			particleSystemRainSrednji = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinSrednjiRain, MaxSrednjiRain, MaxBrojCesticaSrednji,
					mRainParticleRegion2, getVertexBufferObjectManager());
			particleSystemRainSrednji.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainSrednji.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainSrednji.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainSrednji.addParticleInitializer(new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainSrednji);
			
			MinNajveciRain = 20.0f;
			MaxNajveciRain = 40.0f;
			MaxBrojCesticaNajveci = 300;
			
			PozadinaEmiteri.detachChild(particleSystemRainNajveci);
			
			particleSystemRainNajveci = new BatchedPseudoSpriteParticleSystem(
					RainEmiter, MinNajveciRain, MaxNajveciRain, MaxBrojCesticaNajveci,
					mRainParticleRegion3, getVertexBufferObjectManager());	
			particleSystemRainNajveci.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainNajveci.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainNajveci.addParticleInitializer(new ExpireParticleInitializer<Entity>(2f));
			particleSystemRainNajveci.addParticleInitializer(new AccelerationParticleInitializer<Entity>(0, 0, 11f, 13f));
			
			PozadinaEmiteri.attachChild(particleSystemRainNajveci);
			
			// High density raises circles to 70–100 per second; with a 1.5-second life that is
			// about 105–150 alive, under the cap of 200.
			MinBrojKrugovi = 70.0f;
			MaxBrojKrugovi = 100.0f;
			MaxKrugoviNaSceni = 200;
				
			PozadinaEmiteri.detachChild(particlesystemMaliKrugovi);
			
			particlesystemMaliKrugovi = new BatchedPseudoSpriteParticleSystem(
					KrugEmitterMali, MinBrojKrugovi, MaxBrojKrugovi,MaxKrugoviNaSceni,
					mKrugMaliRegion, getVertexBufferObjectManager());
			particlesystemMaliKrugovi.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particlesystemMaliKrugovi.addParticleInitializer(new ExpireParticleInitializer<Entity>(1.5f));
			particlesystemMaliKrugovi.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.1f,1.0f));
			// High density circles grow a little larger, to 0.4 in the first second and 0.7 in the
			// second, though they expire at 1.5 s partway through.
			particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(0, 1f, 0f, 0.4f));
			particlesystemMaliKrugovi.addParticleModifier(new ScaleParticleModifier<Entity>(1f, 2f, 0.4f, 0.7f));
			particlesystemMaliKrugovi.addParticleModifier(new AlphaParticleModifier<Entity>(0, 1f, 1f, 1f));
			particlesystemMaliKrugovi.addParticleModifier(new AlphaParticleModifier<Entity>(1f, 2f, 1f, -1f));
			
			PozadinaEmiteri.attachChild(particlesystemMaliKrugovi);
						
		}
	}
		
	/**
	 * Same swap pattern as the rain speed method, but for the three sliding drop systems only; the
	 * still drop systems never get a velocity initializer. An unmatched value changes nothing.
	 */
	void promenaParticlaRainDropsSpeed() 
	{
		if(RainDropsBrzina.equalsIgnoreCase("slow")) 
		{		
			particleSystemRainDropKlizi4.removeParticleInitializer(SmallBrzinaRainDrops);
			SmallBrzinaRainDrops = BrzinaSlowRainDrops4Particle;
			particleSystemRainDropKlizi4.addParticleInitializer(SmallBrzinaRainDrops);	
			
			particleSystemRainDropKlizi5.removeParticleInitializer(MediumBrzinaRainDrops);
			MediumBrzinaRainDrops = BrzinaSlowRainDrops5Particle;
			particleSystemRainDropKlizi5.addParticleInitializer(MediumBrzinaRainDrops);	
			
			particleSystemRainDropKlizi6.removeParticleInitializer(LargeBrzinaRainDrops);
			LargeBrzinaRainDrops = BrzinaSlowRainDrops6Particle;
			particleSystemRainDropKlizi6.addParticleInitializer(LargeBrzinaRainDrops);	
					
		} 
		else if (RainDropsBrzina.equalsIgnoreCase("normal"))
		{						
			particleSystemRainDropKlizi4.removeParticleInitializer(SmallBrzinaRainDrops);
			SmallBrzinaRainDrops = BrzinaMediumRainDrops4Particle;
			particleSystemRainDropKlizi4.addParticleInitializer(SmallBrzinaRainDrops);
			
			particleSystemRainDropKlizi5.removeParticleInitializer(MediumBrzinaRainDrops);
			MediumBrzinaRainDrops = BrzinaMediumRainDrops5Particle;
			particleSystemRainDropKlizi5.addParticleInitializer(MediumBrzinaRainDrops);
			
			particleSystemRainDropKlizi6.removeParticleInitializer(LargeBrzinaRainDrops);
			LargeBrzinaRainDrops = BrzinaMediumRainDrops6Particle;
			particleSystemRainDropKlizi6.addParticleInitializer(LargeBrzinaRainDrops);	
					
		}
		else if (RainDropsBrzina.equalsIgnoreCase("fast"))
		{		
			particleSystemRainDropKlizi4.removeParticleInitializer(SmallBrzinaRainDrops);
			SmallBrzinaRainDrops = BrzinaFastRainDrops4Particle;
			particleSystemRainDropKlizi4.addParticleInitializer(SmallBrzinaRainDrops);	
			
			particleSystemRainDropKlizi5.removeParticleInitializer(MediumBrzinaRainDrops);
			MediumBrzinaRainDrops = BrzinaFastRainDrops5Particle;
			particleSystemRainDropKlizi5.addParticleInitializer(MediumBrzinaRainDrops);	
			
			particleSystemRainDropKlizi6.removeParticleInitializer(LargeBrzinaRainDrops);
			LargeBrzinaRainDrops = BrzinaFastRainDrops6Particle;
			particleSystemRainDropKlizi6.addParticleInitializer(LargeBrzinaRainDrops);	
								
		}
	}
		
	/**
	 * Same detach, rebuild and reattach pattern as the rain density method, for the three sliding
	 * drop systems only; the still drop systems are never rebuilt here. The rebuilt systems have
	 * no velocity initializer until promenaParticlaRainDropsSpeed runs, and they move to the end
	 * of the draw order, after the circles.
	 */
	void promenaParticlaRainDropsDensity() 
	{
		if(RainDropsDensity.equalsIgnoreCase("low")) 
		{		
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi4);
			
			// At low density 1 drop per second with a 6-second life gives 6 alive, exactly the cap
			// of 6; at 2 per second the cap is reached after 3 seconds.
			MinRainDrops4 = 1.0f;
			MaxRainDrops4 = 2.0f;		
			MaxBrojCesticaRainDrops4 = 6;
			
			particleSystemRainDropKlizi4 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops4, MaxRainDrops4,MaxBrojCesticaRainDrops4,
					mRainDropParticleRegion4, getVertexBufferObjectManager());
			particleSystemRainDropKlizi4.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi4.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi4.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi4.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
			particleSystemRainDropKlizi4.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
			
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi4);
			
			MinRainDrops5 = 1.0f;
			MaxRainDrops5 = 2.0f;
			MaxBrojCesticaRainDrops5 = 6;
			
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi5);
			
			particleSystemRainDropKlizi5 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops5, MaxRainDrops5, MaxBrojCesticaRainDrops5,
					mRainDropParticleRegion5, getVertexBufferObjectManager());
			particleSystemRainDropKlizi5.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi5.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi5.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi5.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
			particleSystemRainDropKlizi5.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
			
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi5);
			
			MinRainDrops6 = 1.0f;
			MaxRainDrops6 = 2.0f;
			MaxBrojCesticaRainDrops6 = 6;
			
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi6);
			
			particleSystemRainDropKlizi6 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops6, MaxRainDrops6, MaxBrojCesticaRainDrops6,
					mRainDropParticleRegion6, getVertexBufferObjectManager());
			particleSystemRainDropKlizi6.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi6.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi6.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			// The third kind of sliding drop starts at a scale between 0.6 and 1.0, not 0.3 and
			// 1.0, so it never starts as small as the other two.
			particleSystemRainDropKlizi6.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.6f, 1.0f));
			particleSystemRainDropKlizi6.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
			
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi6);
						
		} 
		else if (RainDropsDensity.equalsIgnoreCase("normal"))
		{	
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi4);
			
			// The normal values match the starting field values for all three sliding drop
			// systems.
			MinRainDrops4 = 2.0f;
			MaxRainDrops4 = 4.0f;		
			MaxBrojCesticaRainDrops4 = 12;
			
			particleSystemRainDropKlizi4 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops4, MaxRainDrops4,MaxBrojCesticaRainDrops4,
					mRainDropParticleRegion4, getVertexBufferObjectManager());
			particleSystemRainDropKlizi4.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi4.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi4.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi4.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
			particleSystemRainDropKlizi4.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
			
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi4);
			
			MinRainDrops5 = 2.0f;
			MaxRainDrops5 = 3.0f;
			MaxBrojCesticaRainDrops5 = 12;
			
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi5);
			
			particleSystemRainDropKlizi5 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops5, MaxRainDrops5, MaxBrojCesticaRainDrops5,
					mRainDropParticleRegion5, getVertexBufferObjectManager());
			particleSystemRainDropKlizi5.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi5.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi5.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi5.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
			particleSystemRainDropKlizi5.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
						
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi5);
			
			MinRainDrops6 = 1.0f;
			MaxRainDrops6 = 3.0f;
			MaxBrojCesticaRainDrops6 = 12;
			
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi6);
			
			particleSystemRainDropKlizi6 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops6, MaxRainDrops6,MaxBrojCesticaRainDrops6,
					mRainDropParticleRegion6, getVertexBufferObjectManager());
			particleSystemRainDropKlizi6.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi6.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi6.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi6.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.6f, 1.0f));
			particleSystemRainDropKlizi6.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
			
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi6);
						
		}
		else if (RainDropsDensity.equalsIgnoreCase("high"))
		{	
						
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi4);
			
			// At high density, 4 drops per second would reach 24 over the 6-second life, but the
			// cap of 18 stops emission once it is reached, after 4.5 seconds.
			MinRainDrops4 = 4.0f;
			MaxRainDrops4 = 6.0f;		
			MaxBrojCesticaRainDrops4 = 18;
			
			particleSystemRainDropKlizi4 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops4, MaxRainDrops4,MaxBrojCesticaRainDrops4,
					mRainDropParticleRegion4, getVertexBufferObjectManager());
			particleSystemRainDropKlizi4.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi4.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi4.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi4.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
			particleSystemRainDropKlizi4.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
			
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi4);
			
			MinRainDrops5 = 4.0f;
			MaxRainDrops5 = 6.0f;
			MaxBrojCesticaRainDrops5 = 18;
			
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi5);
			
			particleSystemRainDropKlizi5 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops5, MaxRainDrops5, MaxBrojCesticaRainDrops5,
					mRainDropParticleRegion5, getVertexBufferObjectManager());
			particleSystemRainDropKlizi5.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			particleSystemRainDropKlizi5.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi5.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi5.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.3f, 1.0f));
			particleSystemRainDropKlizi5.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
						
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi5);
			
			MinRainDrops6 = 4.0f;
			MaxRainDrops6 = 6.0f;
			MaxBrojCesticaRainDrops6 = 18;
			
			PozadinaEmiteri.detachChild(particleSystemRainDropKlizi6);
			
			particleSystemRainDropKlizi6 = new BatchedPseudoSpriteParticleSystem(
					RainDropEmiterStatic, MinRainDrops6, MaxRainDrops6,MaxBrojCesticaRainDrops6,
					mRainDropParticleRegion6, getVertexBufferObjectManager());
			particleSystemRainDropKlizi6.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
			// The high branch keeps the same gravity, 6-second life, 0.6 to 1.0 starting scale and
			// full-life fade as the other branches; only rate and cap change.
			particleSystemRainDropKlizi6.addParticleInitializer(new GravityParticleInitializer<Entity>());
			particleSystemRainDropKlizi6.addParticleInitializer(new ExpireParticleInitializer<Entity>(6f));
			particleSystemRainDropKlizi6.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.6f, 1.0f));
			particleSystemRainDropKlizi6.addParticleModifier(new AlphaParticleModifier<Entity>(0, 6, 1, 0));
			
			PozadinaEmiteri.attachChild(particleSystemRainDropKlizi6);
						
		}
	}
}
