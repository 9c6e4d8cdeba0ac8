/*
 * Runs the main activity and one live wallpaper under Robolectric and prints what they produce,
 * without asserting anything. It lays the window out at 480 x 800, renders it to
 * target/launch/main.png and lists the visible labels. It then starts the wallpaper service the
 * activity picked and drives its engine as the system would. Finally it prints the engine state,
 * the background atlas, the colour, the parallax sprite and each particle system.
 */
package com.QuaraRen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the app in its host, Robolectric. Run it with mvn -B test -Dtest=Launch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		// Measure and layout must come before draw, or the views have no size and nothing is
		// painted.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/launch/main.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Main screen saved to " + png.getPath() + ", labels:");
		printLabels(decor);

		System.out.println("Live wallpaper handed to the chooser: " + activity.componentToStart.getClassName());
		// The component is a class of this app, so it is loaded by name and must be a
		// TouchLiveWallpaperService subclass, or asSubclass throws ClassCastException.
		Class<? extends TouchLiveWallpaperService> serviceClass = Class.forName(activity.componentToStart.getClassName()).asSubclass(TouchLiveWallpaperService.class);
		TouchLiveWallpaperService service = Robolectric.buildService(serviceClass).create().get();
		android.service.wallpaper.WallpaperService.Engine engine = service.onCreateEngine();
		// Same order as the wallpaper system: create the engine's surface, which runs the game
		// setup once, then show it, which starts the game engine.
		engine.onCreate(null);
		engine.onVisibilityChanged(true);

		System.out.println("Engine running: " + service.mEngine.isRunning());
		for (ITexture texture : service.getTextureManager().getTexturesLoaded()) {
			if (texture instanceof BitmapTextureAtlas) {
				System.out.println("Background atlas holds: " + ((BitmapTextureAtlas) texture).getTextureAtlasSources());
			}
		}
		Scene scene = service.mEngine.getScene();
		ParallaxBackground2d background = (ParallaxBackground2d) scene.getBackground();
		System.out.println("ParallaxBackground2d colour: " + background.getRed() + ", " + background.getGreen() + ", " + background.getBlue());
		// getDeclaredField looks only at the service class itself, not its superclasses. get
		// without setAccessible needs the field to be accessible from this package.
		java.lang.reflect.Field bgField = serviceClass.getDeclaredField("bg");
		Sprite bg = (Sprite) bgField.get(service);
		System.out.println("Parallax sprite at (" + bg.getX() + ", " + bg.getY() + "), " + bg.getTextureRegion().getWidth() + "x" + bg.getTextureRegion().getHeight());
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity entity = scene.getChildByIndex(i);
			for (int j = 0; j < entity.getChildCount(); j++) {
				// Every child of every scene child is cast to a particle system, so any other kind
				// of entity there throws ClassCastException.
				BatchedPseudoSpriteParticleSystem system = (BatchedPseudoSpriteParticleSystem) entity.getChildByIndex(j);
				System.out.println("Particle system " + j + ": rate " + system.getRateMinimum() + "-" + system.getRateMaximum()
						+ ", max " + system.getParticlesMaximum() + ", texture " + system.getTextureRegion().getWidth() + "x" + system.getTextureRegion().getHeight()
						+ ", " + system.getParticleInitializers().size() + " initializers");
			}
		}
	}

	/**
	 * Walks the view tree depth first and prints visible TextViews, which include buttons. Any
	 * ViewGroup that is not a TextView is descended into even when hidden, so its visible children
	 * are still printed.
	 */
	private static void printLabels(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printLabels(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
