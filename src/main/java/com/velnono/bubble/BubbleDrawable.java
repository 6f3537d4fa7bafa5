/*
 * Draws an animated backdrop of rotating fruit and ice bubble sprites, drifting sparkles and foam
 * over two layered gradient fills. The constructor picks a random theme name from a string array,
 * and setTheme loads that theme's colors, bitmaps and drawable arrays into fields. Nothing is
 * drawn until setSize stores the view size and rebuild runs, in order, the paint setup, the
 * aeration counts and the creation of every sprite array. Each later draw call moves and draws
 * each enabled sprite group using the shared windX and windY values, and puts bubbles and foam
 * that left their range back at a fresh position.
 */
package com.velnono.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.velnono.particle.sprite.CircleParticle;
import com.velnono.particle.sprite.Emitter;
import com.velnono.particle.sprite.Particle;
import com.velnono.particle.util.ColorPalettes;
import com.velnono.particle.util.RandomUtil;

import java.util.Random;

public	class BubbleDrawable extends Drawable {
	/**
	 * Length of both foam arrays; applyAeration overwrites it before createFoam reads it, so the
	 * value here only matters if aerationLevel matches no branch.
	 */
	private int foamCount = 7;
	Particle[] 	blurFoam;
	Particle[]  glowFoam;

	Bitmap glowBitmap;
	
	Bitmap bubbleBitmap;
	
	/**
	 * These flags gate whole sprite groups in drawScene, and showSparkles also gates the foam
	 * loop. pickRandomTheme turns the two bubble flags on, while applyAeration sets showSparkles;
	 * its default false holds until then.
	 */
	boolean showSparkles;
	boolean showFruitBubbles;
	boolean showIceBubbles;
	
	Emitter[] iceBubbles;
	
	Emitter[] fruitBubbles;
	
	private Paint glowPaint;

	private Paint textPaint;
	private Paint edgePaint;

	/**
	 * Set only by setSize. Every sprite range, gradient center, gradient width and respawn test
	 * derives from these two values, so rebuild must not run before they hold the real view size.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * windX keeps its default 0 here and windY is 0.8; both are handed to each bubble, sparkle and
	 * foam update call in drawScene on every frame.
	 */
	private double windX;
	private float windY = 0.8f;

	/**
	 * The four theme colors set by setTheme feed initPaints: centerColor and edgeColor form one
	 * radial gradient, the sparkle pair forms the glow gradient, and sparkleCenterColor also tints
	 * the colored sparkles and two stops of the edge gradient.
	 */
	private int sparkleEdgeColor;

	private int edgeColor;

	CircleParticle[] whiteSparkles;
	CircleParticle[] colorSparkles;

	private int centerColor;
	private int sparkleCenterColor;

	/**
	 * Both arrays are obtained in setTheme and recycled at the start of the next setTheme call.
	 * createIceBubbles and createFruitBubbles read drawables from them, so a rebuild must only run
	 * while the current pair is still open.
	 */
	TypedArray iceDrawables;

	TypedArray fruitDrawables;
	private Paint backgroundPaint;

	/**
	 * Split evenly: each bubble array gets bubbleTotal/2 entries, so 12 gives 6 fruit and 6 ice
	 * bubbles.
	 */
	private int bubbleTotal = 12;
	private int sparkleCount = 200;
 
	/**
	 * Upper bound for bubble speeds and the base from which both sparkle speed ranges are scaled.
	 */
	private int maxSpeed = 20;

    /**
     * themeName is read again in createFruitBubbles to shrink the Cherry bubbles; aerationLevel
     * selects the counts in applyAeration.
     */
    private String themeName;
	private String aerationLevel;
	/**
	 * Passed as the last argument to every Emitter built in the two bubble factories;
	 * applyAeration sets it to 45, 20 or 10.
	 */
	private int particleCount = 20;
	Context context;
	/**
	 * Layout codes read by the two bubble factories to choose each bubble's mode and start height.
	 * pickRandomTheme sets iceLayout to 2, while fruitLayout starts at 0, which gives every fruit
	 * bubble mode 1.
	 */
	int iceLayout;
	int fruitLayout;
	int cycleMillis;
	int[] colorPalette;
	/*Constructor*/
	public BubbleDrawable(Context context) {
		
		// The context is kept because setTheme and pickRandomTheme read resources through it each
		// time they run.
		this.context=context;
		// The theme's bitmaps and arrays are loaded here, but no paints or sprites exist until
		// setSize is called, so draw does nothing before that.
		pickRandomTheme();
	}
	
	
	/*
	 * Color theme settings and bubble set up
	 * */
	public void setTheme(String theme) {

		// Only iceDrawables is null-checked because every branch below assigns both arrays
		// together, so after the first call both are non-null. theme itself must not be null,
		// since equalsIgnoreCase is called on it.
		if (iceDrawables != null) {
			iceDrawables.recycle();
			fruitDrawables.recycle();
		}
		// Names are matched case-insensitively down a fixed chain. Each branch, including the
		// final else, assigns the same ten fields: four colors, three bitmaps, two drawable arrays
		// and a palette; a field added later must be set in every branch or it keeps the previous
		// theme's value.
		if(theme.equalsIgnoreCase("Strawberry in water")) {
			edgeColor = Color.BLACK;
			centerColor=0xffe1dee1;
			sparkleCenterColor=0xfffbf8fb;
			sparkleEdgeColor=Color.BLACK;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_black);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_black);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_black);

			// Each call obtains new TypedArrays and decodes new bitmaps. The arrays from an
			// earlier call are recycled above.
			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blackice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.strawberry);
			colorPalette = ColorPalettes.palette5;
		}
		
		else if(theme.equalsIgnoreCase("Grapefruit")) {
			edgeColor = Color.BLACK;
			centerColor=0xfffeef05;
			sparkleCenterColor=0xfffff602;
			sparkleEdgeColor=0xffb70000;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_yellow);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_yellow);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_yellow);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.yellowice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.grapefruits);
			colorPalette = ColorPalettes.palette5;
		}
		
		else if(theme.equalsIgnoreCase("Lemon")) {
			edgeColor = Color.BLACK;
			centerColor=0xffb4fdfc;
			sparkleCenterColor=0xff02eaff;
			sparkleEdgeColor=0xff021735;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_blue);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blue);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_blue);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blueice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.lemons);
			colorPalette = ColorPalettes.palette2;
		}
		
		else if(theme.equalsIgnoreCase("Lime")) {
			edgeColor = Color.BLACK;
			centerColor=0xff92ff05;
			sparkleCenterColor=0xffa0ff4c;
			sparkleEdgeColor=Color.BLACK;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_green);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_green);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_green);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.greenice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.limes);
			colorPalette = ColorPalettes.palette3;
		}
		
		else if(theme.equalsIgnoreCase("Orange")) {
			edgeColor = Color.BLACK;
			centerColor=0xfffdd104;
			sparkleCenterColor=0xfffd4a04;
			sparkleEdgeColor=0xff5a0000;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_orange);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_orange);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_orange);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.orangeice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.oranges);
			colorPalette = ColorPalettes.palette5;
		}
		
		else if(theme.equalsIgnoreCase("Citrus mix")) {
			edgeColor = Color.BLACK;
			centerColor=0xffcee000;
			sparkleCenterColor=0xffe4ff00;
			sparkleEdgeColor=0xff818301;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_yellowgreen);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_yellowgreen);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_yellowgreen);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.yellowgreenice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.citrus_mix);
			colorPalette = ColorPalettes.palette5;
		}
		
		else if(theme.equalsIgnoreCase("Cherry")) {
			edgeColor = Color.BLACK;
			centerColor=0xffff4949;
			sparkleCenterColor=0xfffe0606;
			sparkleEdgeColor=Color.BLACK;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_red);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_red);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_red);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.redice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.cherryes);
			colorPalette = ColorPalettes.palette6;
		}
		
		else if(theme.equalsIgnoreCase("Kiwi")) {
			edgeColor = Color.BLACK;
			centerColor=0xffeaffab;
			sparkleCenterColor=0xffd0fd00;
			sparkleEdgeColor=0xff0f3b01;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_green);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_green);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_green);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.greenice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.kiwi);
			colorPalette = ColorPalettes.palette3;
		}
		
		else if(theme.equalsIgnoreCase("Fruit mix")) {
			edgeColor = Color.BLACK;
			centerColor=0xff02e98a;
			sparkleCenterColor=0xff01e69d;
			sparkleEdgeColor=0xff000318;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_mix);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_mix);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_mix);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.mixice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.fruits);
			colorPalette = ColorPalettes.palette2;
		}
		
		else if(theme.equalsIgnoreCase("Strawberry")) {
			edgeColor = Color.BLACK;
			centerColor=0xffec0404;
			sparkleCenterColor=0xfffd3c00;
			sparkleEdgeColor=Color.BLACK;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_red);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_red);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_red);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.redice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.strawberry);
			colorPalette = ColorPalettes.palette6;
		}
		
		else if(theme.equalsIgnoreCase("Pineapple")) {
			edgeColor = Color.BLACK;
			centerColor=0xfffffe96;
			sparkleCenterColor=0xfffdee00;
			sparkleEdgeColor=0xff926f03;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_yellow);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_yellow);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_yellow);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.yellowice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.pineapple);
			colorPalette = ColorPalettes.palette6;

		}
		
		else if(theme.equalsIgnoreCase("Watermelon")) {
			edgeColor = Color.BLACK;
			centerColor=0xffb80707;
			sparkleCenterColor=0xffff2d2d;
			sparkleEdgeColor=Color.BLACK;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_red);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_red);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_red);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.redice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.watermelon);
			colorPalette = ColorPalettes.palette6;

		}
		
		else if(theme.equalsIgnoreCase("Papaya")) {
			edgeColor = Color.BLACK;
			centerColor=0xfffcff01;
			sparkleCenterColor=0xffff9c01;
			sparkleEdgeColor=0xffb70000;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_orange);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_orange);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_orange);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.orangeice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.papaya);
			colorPalette = ColorPalettes.palette5;

		}
		
	 	else if(theme.equalsIgnoreCase("Blackberry")) {
			edgeColor = Color.BLACK;
			centerColor=0xffbb0042;
			sparkleCenterColor=0xfffd035b;
			sparkleEdgeColor=Color.BLACK;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_blackberry);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blackberry);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_blackberry);
			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blackbarryice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blackberry);
			colorPalette = ColorPalettes.palette5;
		}
		
		else if(theme.equalsIgnoreCase("Berries")) {
			edgeColor = Color.BLACK;
			centerColor=0xffb4fdfc;
			sparkleCenterColor=0xff02eaff;
			sparkleEdgeColor=0xff021735;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_blue);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blue);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_blue);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blueice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.berries);
			colorPalette = ColorPalettes.palette5;

		}
		
		else if(theme.equalsIgnoreCase("Apple")) {
			edgeColor = Color.BLACK;
			centerColor=0xffeeca00;
			sparkleCenterColor=0xfffdfa01;
			sparkleEdgeColor=0xff853200;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_yellow);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_yellow);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_yellow);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.yellowice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.apple);
			colorPalette = ColorPalettes.palette5;

		}
		
	 	else if(theme.equalsIgnoreCase("Peach")) {
			edgeColor = 0xffa90707;
			centerColor=0xfffbd005;
			sparkleCenterColor=0xfffbf805;
			sparkleEdgeColor=0xffc31c00;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_orange);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_orange);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_orange);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.orangeice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.peach);
			colorPalette = ColorPalettes.palette5;

		}
		
	 	else if(theme.equalsIgnoreCase("Unreal")) {
			edgeColor = Color.BLACK;
			centerColor=0xffb23efc;
			sparkleCenterColor=0xfffc049c;
			sparkleEdgeColor=0xff690170;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_violet);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_violet);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_violet);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.violetice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.violets);
			colorPalette = ColorPalettes.palette4;

		}
		
	 	else if(theme.equalsIgnoreCase("Rainbow lemon")) {
			edgeColor = Color.BLACK;
			centerColor=0xffb4fdfc;
			sparkleCenterColor=0xff02eaff;
			sparkleEdgeColor=0xff021735;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_blue);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blue);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_blue);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blueice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.rainbow_lemons);
			colorPalette = ColorPalettes.palette2;

		}
		
	 	else if(theme.equalsIgnoreCase("Raspberries")) {
			edgeColor = Color.BLACK;
			centerColor=0xffee066e;
			sparkleCenterColor=0xfffe03cc;
			sparkleEdgeColor=0xff7d053d;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_crimson);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_crimson);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_crimson);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.crimsonice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.raspberry);
			colorPalette = ColorPalettes.palette2;

		}
		
	 	else if(theme.equalsIgnoreCase("Apricot")) {
			edgeColor = 0xff7d3602;
			centerColor=0xfffbf805;
			sparkleCenterColor=0xfffee851;
			sparkleEdgeColor=0xffd01f02;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_orange);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_orange);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_orange);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.orangeice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.apricots);
			colorPalette = ColorPalettes.palette5;

		}
		
	 	else if(theme.equalsIgnoreCase("Pear")) {
			edgeColor = Color.BLACK;
			centerColor=0xffeeca00;
			sparkleCenterColor=0xfffdfa01;
			sparkleEdgeColor=0xff853200;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_yellow);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_yellow);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_yellow);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.yellowice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.pears);
			colorPalette = ColorPalettes.palette5;

		}
		
	 	else if(theme.equalsIgnoreCase("Grapes")) {
			edgeColor = Color.BLACK;
			centerColor=0xffa80056;
			sparkleCenterColor=0xffbe00bc;
			sparkleEdgeColor=0xff160c16;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_grape);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_grape);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_grape);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.grapeice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.grapes);
			colorPalette = ColorPalettes.palette2;

		}
		
	 	else if(theme.equalsIgnoreCase("Cubic apple")) {
			edgeColor = Color.BLACK;
			centerColor=0xff00a892;
			sparkleCenterColor=0xff06f0e2;
			sparkleEdgeColor=0xff035c59;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_mix);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_mix);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_mix);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.mixice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.cubic_apples);
			colorPalette = ColorPalettes.palette2;

		}
		
	 	else if(theme.equalsIgnoreCase("Strawberry rainbow")) {
			edgeColor = Color.BLACK;
			centerColor=0xff06ebff;
			sparkleCenterColor=0xff18fbe8;
			sparkleEdgeColor=0xff4c0162;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_blue);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blue);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_blue);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blueice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.strawberry_rainbow);
			colorPalette = ColorPalettes.palette2;

		}
		
		else {
			edgeColor = Color.BLACK;
			centerColor=0xffe1dee1;
			sparkleCenterColor=0xfffbf8fb;
			sparkleEdgeColor=Color.BLACK;
			bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.bubble_black);
			glowBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_black);
			blurBitmap = BitmapFactory.decodeResource(context.getResources(),com.velnono.apps.juicypatternlock.R.drawable.gl_bub_blur_black);

			iceDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.blackice);
			fruitDrawables =  context.getResources().obtainTypedArray(com.velnono.apps.juicypatternlock.R.array.strawberry);
			colorPalette = ColorPalettes.palette5;
		}
		
	}



	/**
	 * nextInt(25) yields an index from 0 to 24, so the theme string array must hold at least 25
	 * names or the lookup throws ArrayIndexOutOfBoundsException. A name matching no branch falls
	 * to setTheme's default settings.
	 */
	private void pickRandomTheme() {
		int rand = new Random().nextInt(25);
		themeName = context.getResources().getStringArray(com.velnono.apps.juicypatternlock.R.array.wallpaper_themesfix)[rand];
		// "Poorlyaerated" matches the values the fields are declared with: 7 foam, 200 sparkles,
		// 20 particles a bubble.
		aerationLevel ="Poorlyaerated";
		
		// setTheme reads none of the flags assigned below, so their order after this call does not
		// affect it.
		setTheme(themeName);

		showFruitBubbles = true;

		showIceBubbles = true;

		cycleMillis=500;

		// Layout 2 gives the ice bubbles alternating modes by index; see createIceBubbles.
		iceLayout=2;

	}
	
	/*
	 * Controls the amount of sparkles, foam and particles around each bubble
	 * */
	private void applyAeration() {
		// A level matching none of the three branches leaves the counts and showSparkles
		// unchanged. Notaerated differs from Poorlyaerated only by 10 particles a bubble and
		// showSparkles off, which in drawScene also hides the foam.
		if(aerationLevel.equalsIgnoreCase("Stronglyaerated")) {
			 foamCount = 15;
			 sparkleCount = 400;
			 particleCount=45;
			 showSparkles = true;
		}
		
		else if(aerationLevel.equalsIgnoreCase("Poorlyaerated")) {
			 foamCount = 7;
			 sparkleCount = 200;
			 particleCount=20;
			 showSparkles = true;
		}
		
		else if(aerationLevel.equalsIgnoreCase("Notaerated")) {
			 foamCount = 7;
			 sparkleCount = 200;
			 particleCount=10;
			 showSparkles = false;
		}

	}

	/**
	 * The requested alpha is ignored; each paint's alpha is fixed in initPaints.
	 */
	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	/**
	 * 0 is the value of PixelFormat.UNKNOWN.
	 */
	@Override
	public int getOpacity() {
		return 0;
	}
	/*
	 * Stores the view size and rebuilds all sprites
	 * */
	public void setSize(int w, int h, int oldw, int oldh) {
		// oldw and oldh are not used. Any call rebuilds every sprite array from scratch, so all
		// sprite positions are discarded, even when the size has not changed.
		viewWidth = w;
		viewHeight = h;
		rebuild();
	}


	private void rebuild() {
		// Asks the VM for a collection before new arrays and shaders are allocated; the old arrays
		// become unreachable only as the fields are reassigned below.
		System.gc();
		// initPaints runs first since it reads the theme colors and the new view size;
		// applyAeration must precede the create calls because it sets the array lengths and
		// particleCount they use.
		initPaints();
		applyAeration();

		createFruitBubbles();
		createIceBubbles();
		// The white sparkles spawn in a band one tenth of the view wide. Example: viewWidth 1080
		// gives offsetX 108, sX between 20 and 952, and eX = sX + 108, so the band's right end
		// stays at or below 1060.
		int offsetX = viewWidth/10;
		int sX = random.randomInRange(20,viewWidth-offsetX-20);
		int eX = sX+ offsetX;
		createWhiteSparkles(sX, eX);
		createColorSparkles();
		createFoam();

		// Set only after every sprite array exists, so drawScene never reads an unbuilt array.
		initialized = true;
	}
	
	boolean initialized = false;
	@Override
	public void draw(Canvas c){
		
		// Before the first setSize this draws nothing and leaves the canvas untouched.
		if(initialized) {
			drawScene(c);
		}
		
	}


	boolean paused=false;

	/*
	 * Draw all sprites
	 * */
	public void drawScene(Canvas c) {
		// The save and restore pair brackets the frame, so canvas state changed while sprites draw
		// does not carry over to the caller.
		c.save();


		// The horizontal edge gradient fills the whole view first; glowPaint's radial gradient at
		// alpha 200 is painted over it, so about 22 percent of the edge gradient shows through.
		c.drawRect(0, 0, viewWidth, viewHeight, edgePaint);
		c.drawRect(0, 0, viewWidth, viewHeight, glowPaint);
		
		if(showFruitBubbles) {
		
		// Fruit phase grows by a tenth of the bubble's speed per frame and ice phase by a
		// twentieth, so a speed of 10 adds 1.0 to a fruit bubble's phase and 0.5 to an ice
		// bubble's. Each bubble is drawn before it is updated, so a frame shows the previous
		// position.
		for(int f=0; f<fruitBubbles.length; f++) {
			Emitter b = fruitBubbles[f];
		b.phase += b.speed*0.1f;
			b.drawRotated(c, b.phase);
			b.updateByMode(windX, windY);
			// A bubble more than one bitmap height past the bottom edge moves to a random x and
			// one full view height above the top. Example: viewHeight 1920 and a 400-pixel bitmap
			// trigger the reset once posY exceeds 2320, placing it at y = -1920.
			if(b.posY > viewHeight + b.bitmap.getHeight()) {
				b.setPosition(random.randomInRange(0, viewWidth), -viewHeight);
			}
		}
		
		}
		if(showIceBubbles) {
		
		for(int f=0; f<iceBubbles.length; f++) {
			Emitter b = iceBubbles[f];
		b.phase += b.speed*0.05f;
			b.drawRotated(c, b.phase);
			b.updateByMode(windX, windY);
			if(b.posY > viewHeight + b.bitmap.getHeight()) {
				b.setPosition(random.randomInRange(0, viewWidth), -viewHeight);
			}
		}
		
		}
		
		// Both sparkle groups and the blur foam are drawn only while showSparkles is on; the
		// sparkles get no respawn here, the foam does.
		if(showSparkles) {
		
		for(int s=0; s<whiteSparkles.length; s++) {
			CircleParticle sparkle = whiteSparkles[s];
			sparkle.move(windX, windY);
			sparkle.draw(c);
		}
		
		for(int s=0; s<colorSparkles.length; s++) {
			CircleParticle sparkle = colorSparkles[s];
			sparkle.move(windX, windY);
			sparkle.draw(c);
		}
		
			for(int s=0; s<blurFoam.length; s++) {
				Particle sparkle = blurFoam[s];
                sparkle.accelerate(windX, windY);
                sparkle.draw(c);
				// Foam that has drifted three view heights above the top returns to a random point
				// inside the view with its speed zeroed. Example: with viewHeight 1920 this
				// happens once posY reaches -5760.
				if(sparkle.posY <= -viewHeight*3) {
					sparkle.setPosition(random.randomInRange(0, viewWidth), random.randomInRange(0, viewHeight));
					sparkle.speed=0;
				}
			}
			
		}
		
		c.restore();

	}


	private float bubbleBrightness = 1.1f;
	Bitmap blurBitmap;
	int tick=0;
	/**
	 * Size caps for fruit (hBubble) and ice (hTopBubble) bubbles; each bubble's size is drawn from
	 * a range of 50 below the cap up to the cap.
	 */
	private int hBubble=450;
	private int hTopBubble=450;
	/**
	 * Field initializers run before the constructor body, so random is ready by the time rebuild
	 * and drawScene use it, even though it is declared after them.
	 */
	RandomUtil random = new RandomUtil();
	float phase=0f;
	float angle=0f;
	
	/**
	 * Written by initPaints as the radial gradient center and the background paint's alpha.
	 */
	int centerX;
	int centerY;
	int alpha;

	/**
	 * new Handler() binds to the constructing thread's Looper, so this drawable must be created on
	 * a thread that has one, such as the main thread, or construction throws.
	 */
	Handler handler = new Handler();
	
	
	/*
	 * Creates the ice bubbles from the array of ice bitmaps
	 * */
	public void createIceBubbles() {

		 // Relies on setTheme for iceDrawables and bubbleBitmap, on applyAeration for
		 // particleCount, and on setSize for the view size.
		 iceBubbles = new Emitter[bubbleTotal/2];

        for (int i = 0; i < iceBubbles.length; i++) {
            // Set initial position and speed
        int	        bubblesize = random.randomInRange(hTopBubble-50, hTopBubble);
            // Example with viewWidth 1080: a size of 420 gives an x range of 0 to 870, so the
            // right limit shrinks by half the bubble size.
            int    rx = random.randomInRange(0, viewWidth - bubblesize/2);
            // ry is negated when passed to the Emitter, so bubbles start between the top edge and
            // three view heights above it.
            int   ry = random.randomInRange(0, viewHeight * 3);
            float speed = random.randomInRange(5, maxSpeed);
            // Keeps each bubble moving even if the range call returns 0 or less.
            if(speed <= 0f) {
            	speed = 5f;
            }
                        // Create particle
        int   dir = (i % 2 == 0) ? 1 : -1;
        // Picks any index of the ice array; each entry must be a BitmapDrawable or the cast below
        // throws ClassCastException. dir alternates 1 and -1 by index, so neighbouring bubbles get
        // opposite values.
        Drawable drawable = iceDrawables.getDrawable(random.randomInRange(0, iceDrawables.length()-1));
        // Ice bubbles are drawn 0.1 brighter than fruit bubbles (1.2 against 1.1).
        iceBubbles[i] = new Emitter(((BitmapDrawable)drawable).getBitmap(), bubbleBrightness+0.1f, rx, (ry*-1), bubblesize, speed, dir, bubbleBitmap, particleCount);
        iceBubbles[i].setBounds(viewWidth, viewHeight);
        // Layout 0 gives mode 1 and keeps the start height from ry.
        if(iceLayout == 0) {
        	iceBubbles[i].mode = 1;
        }
        
        if(iceLayout == 1) {
        	iceBubbles[i].mode = 2;
        	int randOffset = random.randomInRange(iceBubbles[i].bitmap.getHeight(), viewHeight/2);
        	iceBubbles[i].setY((randOffset)*-1);
        }
        else if (iceLayout == 2) {
        	// Layout 2 gives even indexes mode 2 and odd ones mode 1, and for both replaces the
        	// start height with an offset between one bitmap height and half a view height above
        	// the top. Example: a 400-pixel bitmap and viewHeight 1920 give y from -400 to -960.
        	if(i % 2 == 0) 
        	{iceBubbles[i].mode = 2;}
        	else {
        		iceBubbles[i].mode = 1;
        	}
        	int randOffset = random.randomInRange(iceBubbles[i].bitmap.getHeight(), viewHeight/2);
        	iceBubbles[i].setY((randOffset)*-1);
        }
	}
	
	}
	
	
	/**
	 * Creates sparkleCount white circles within startX..endX, starting one to three view heights
	 * from the origin. Their speed is 40..100, their size 1..3 and their alpha 100..255.
	 */
	private void createWhiteSparkles(float startX, float endX) {
        // Length comes from applyAeration: 200, or 400 when strongly aerated.
        whiteSparkles = new CircleParticle[sparkleCount];
        for (int i = 0; i < whiteSparkles.length; i++) {
            // Randomly positioned within the given horizontal band
            float rx = random.randomInRange((int)startX, (int)endX);
            float ry = random.randomInRange(viewHeight, viewHeight *3);
            // The speed comes from maxSpeed: with 20 it spans 40..100.
            float speed = random.randomInRange(maxSpeed*2, maxSpeed*5);
           float size = random.randomInRange(1, 3);
        int   alpha = random.randomInRange(100, 255);              
            
            // Create particle
            whiteSparkles[i] = new CircleParticle(rx, ry, speed, size, Color.WHITE, alpha);
        }
    }

	/**
	 * Colored sparkles span the full width in the sparkle center color at full alpha. Their speed
	 * is half the white sparkles' range, 20..40, their size 1..4, and they start between two and
	 * three view heights.
	 */
	private void createColorSparkles() {
        colorSparkles = new CircleParticle[sparkleCount];
        for (int i = 0; i < colorSparkles.length; i++) {
            // Randomly positioned across the full width
            float rx = random.randomInRange(0, viewWidth);
            float ry = random.randomInRange(viewHeight*2, viewHeight*3);
            float speed = random.randomInRange(maxSpeed, maxSpeed*2);
           float size = random.randomInRange(1, 4);
            int   alpha = 255;
            
            // Create particle
            colorSparkles[i] = new CircleParticle(rx, ry, speed, size, sparkleCenterColor, alpha);
        }
    }
    
    private void createFoam() {
    	
    	// Both arrays share foamCount, and each loop step fills one entry of each.
    	glowFoam = new Particle[foamCount];
    	blurFoam = new Particle[foamCount];
    	
        for (int i = 0; i < glowFoam.length; i++) {
            int rx = random.randomInRange(0, viewWidth);
            // Glow foam starts up to four view heights down and between 4 and 50 in size; blur
            // foam starts up to three view heights down and between 4 and 40.
            int ry = random.randomInRange(0, viewHeight * 4);
            int size = random.randomInRange(4, 50);
            // Products such as 5 * 0.00001f are far below 1, so the int cast yields 0 and each
            // foam particle starts at speed 0, as respawned foam does in drawScene.
            int spd = (int) (random.randomInRange(1, 5) *0.00001f);
            // Uses glowBitmap here and blurBitmap below, both decoded by setTheme, so a theme must
            // be set before createFoam runs.
            glowFoam[i] = new Particle(glowBitmap, rx, ry, size, spd, 0.001f);

            int blurX = random.randomInRange(0, viewWidth);
            int blurY = random.randomInRange(0, viewHeight * 3);
            int blurSize = random.randomInRange(4, 40);
            int blurSpd = (int) (random.randomInRange(1, 3) *0.00001f);
            blurFoam[i] = new Particle(blurBitmap, blurX, blurY, blurSize, blurSpd, 0.001f);
        }
    }

	  /**
	   * Same as createIceBubbles but uses fruit bitmaps, hBubble and brightness 1.1. Layouts other than
	   * 1 and 2 fall back to mode 1.
	   */
	  private void createFruitBubbles() {
		 
			 // Needs fruitDrawables from setTheme, bubbleBitmap, particleCount from applyAeration
			 // and the view size, like the ice factory.
			 fruitBubbles = new Emitter[bubbleTotal/2];

		        for (int i = 0; i < fruitBubbles.length; i++) {
		        
		            // Set initial position and speed
		        int	        bubblesize = random.randomInRange(hBubble-50, hBubble);
		           
		            int    rx = random.randomInRange(0, viewWidth - bubblesize/2);
		            int   ry = random.randomInRange(0, viewHeight * 3);
		            float speed = random.randomInRange(5, maxSpeed);
		            if(speed <= 0f) {
		            	speed = 5f;
		            }
		                        // Create particle
		        int   dir = (i % 2 == 0) ? 1 : -1;
		        // The cast requires every entry of the fruit array to be a BitmapDrawable.
		        Drawable drawable = fruitDrawables.getDrawable(random.randomInRange(0, fruitDrawables.length()-1));
		        // The shrink runs after rx was computed, so the x range still uses the unshrunk
		        // size. Example: a size of 450 becomes (int)(450 / 1.5f) = 300.
		        if(themeName.equalsIgnoreCase("Cherry")) {
		        	bubblesize = (int)(bubblesize / 1.5f);
		        }
		        fruitBubbles[i] = new Emitter(((BitmapDrawable)drawable).getBitmap(), bubbleBrightness, rx, (ry*-1), bubblesize, speed, dir, bubbleBitmap, particleCount);
		        fruitBubbles[i].setBounds(viewWidth, viewHeight);
		        // Layouts 1 and 2 behave the same for fruit: mode 2 plus a start height between
		        // one bitmap height and half a view height above the top.
		        if(fruitLayout == 0) {
		        	fruitBubbles[i].mode = 1;
		        }
		        else if(fruitLayout == 1) {
		        	fruitBubbles[i].mode = 2;
		        	int randOffset = random.randomInRange(fruitBubbles[i].bitmap.getHeight(), viewHeight/2);
		        	fruitBubbles[i].setY((randOffset)*-1);
		        }
		        else if (fruitLayout == 2) {
		        		fruitBubbles[i].mode = 2;
		        	int randOffset = random.randomInRange(fruitBubbles[i].bitmap.getHeight(), viewHeight/2);
		        	fruitBubbles[i].setY((randOffset)*-1);
		        }
		        else {
		        	fruitBubbles[i].mode = 1;
		        }
			}
	  }

	   private void initPaints() {
			// Paints are created once and reused; the shaders are rebuilt on each call because
			// they depend on the current size and theme colors.
			if(backgroundPaint == null) {
				backgroundPaint = new Paint();
			}
			backgroundPaint.setDither(true);
			backgroundPaint.setAntiAlias(true);
						alpha = 255;
						backgroundPaint.setAlpha(alpha);
			
			gradientRadius = 0;
			// Landscape views use the width as radius and center the gradient on the bottom edge;
			// portrait and square views use the height and center it at seven eighths down.
			// Example: 1080 by 1920 gives radius 1920 and center (540, 1680).
			if(viewWidth>viewHeight) {
				gradientRadius = viewWidth;
				 centerX = viewWidth / 2;
				 centerY = viewHeight ;
			}
			else{
				gradientRadius =viewHeight;	
				centerX =viewWidth / 2;
				centerY = viewHeight*7/8;
			}
			
			
			// CLAMP repeats the last color beyond the radius, so corners outside the circle take
			// edgeColor.
			backgroundPaint.setShader(new RadialGradient(centerX, centerY, 
					gradientRadius, centerColor, edgeColor, Shader.TileMode.CLAMP));
						
			if(glowPaint == null) {
				glowPaint = new Paint();
			}
			glowPaint.setDither(true);
			glowPaint.setAntiAlias(true);
						sparkleAlpha = 200;
					glowPaint.setAlpha(sparkleAlpha);
					// Same center and radius as the background gradient, so the two radial fills
					// line up; the paint alpha of 200 applies to the shader's output.
					glowPaint.setShader(new RadialGradient(centerX, centerY, 
							gradientRadius, sparkleCenterColor, sparkleEdgeColor, Shader.TileMode.CLAMP));
			
			
			
			if(edgePaint == null) {
				edgePaint = new Paint();
			}
			edgePaint.setDither(true);
			edgePaint.setAntiAlias(true);
			edgePaint.setAlpha(255);
			
			// Stops are symmetric about the middle: edgeColor at both sides, sparkleCenterColor at
			// 35 and 65 percent, centerColor at the center. Example: viewWidth 1080 puts them at x
			// 0, 378, 540, 702 and 1080.
			edgePaint.setShader(new LinearGradient(0, 0, viewWidth, 0, 
					new int[] { edgeColor, sparkleCenterColor, centerColor, sparkleCenterColor, edgeColor
							 },
							  new float[] { 0, 0.35f, 0.5f, 0.65f, 1 }, Shader.TileMode.CLAMP));
						
			
			// Unlike the other three paints, this one is allocated anew on every call.
			textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(20);
	
		}


		/**
		 * Set by initPaints to the longer view side, or to the height when both are equal.
		 */
		int gradientRadius;

		/**
		 * The alpha initPaints gives glowPaint; it is 200 after each call.
		 */
		int sparkleAlpha;

	int frameIndex=0;

	float[] hsvBuffer=new float[3];

	float scaleFactorX=1f;
	
}
