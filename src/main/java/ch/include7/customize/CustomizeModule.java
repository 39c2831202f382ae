/*
 * Exposes a JavaScript module whose main method, sizeOfText, measures how plain or HTML text would
 * lay out in an Android TextView. It returns the result in density-independent units. On first use
 * it caches the display metrics and one detached TextView. Each call then applies text, typeface,
 * style and size, measures under constraints chosen by which of width and height were passed, and
 * reads line data from the view's layout. The other methods return fixed values or only log.
 */
package ch.include7.customize;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiUIHelper;

@Kroll.module
public class CustomizeModule extends KrollModule {

    private static final String LCAT = "CustomizeModule";
    
    /**
     * Created on the first sizeOfText call and reused by every later call, so each call overwrites
     * the previous text and style.
     */
    private TextView tv;
    
    /**
     * Filled once from the activity's default display. Its density converts between dp and pixels
     * in both directions.
     */
    private DisplayMetrics metrics;
    
    public static void onAppCreate(TiApplication app) {
        // put module init code that needs to run when the application is created
    }

    public CustomizeModule() {
        super();
    }

    @Kroll.method
    public String example() {
        return "hello world";
    }

    @Kroll.getProperty @Kroll.method
    public String getExampleProp() {
        Log.d(LCAT, "get example property");
        return "hello world";
    }

    @Kroll.setProperty @Kroll.method
    public void setExampleProp(String value) {
        Log.d(LCAT, "set example property: " + value);
    }
    
    @Kroll.getProperty @Kroll.method
    public boolean customizeAppearance() {
    	return false;
    }
    
    /**
     * Requires a numeric fontSize; if it is absent, the unboxing throws a NullPointerException.
     * The returned x and y are the measured width and height in dp.
     */
    @Kroll.method
    public HashMap sizeOfText(HashMap args) {
    	
    	// Reads the metrics of whichever activity is current at the first call and never refreshes
    	// them afterwards.
    	if(metrics == null) {
        	metrics = new DisplayMetrics();
        	this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	}
    	
    	String text = (String)args.get("text");
    	String html = (String)args.get("html");
    	float fontSize = ((Number)args.get("fontSize")).floatValue();
    	int tfStyle = Typeface.NORMAL;
    	
    	if(args.containsKey("fontWeight")) {
    		String fontWeight = (String)args.get("fontWeight");
    		// Only the exact string "bold" selects bold; any other weight leaves the style normal.
    		if(fontWeight.equals("bold")) {
    			tfStyle = Typeface.BOLD;
    		}
    	}

    	Typeface tf = Typeface.SANS_SERIF;
    	// With no fontFamily the typeface stays sans-serif; otherwise TiUIHelper resolves the
    	// family name for the current activity.
    	if(args.containsKey("fontFamily")) {
    		String fontFamily = (String)args.get("fontFamily");
    		tf = TiUIHelper.toTypeface(this.getActivity(), fontFamily);
    	}
    	
    	if(tv == null) {
    		tv = new TextView(getActivity());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	}
        tv.beginBatchEdit();
        
        // HTML wins when both are given; with neither, the view is measured with an empty string.
        if(html == null && text != null) {
        	tv.setText(text, TextView.BufferType.NORMAL);
        } else if (html != null) {
        	tv.setText(Html.fromHtml(html),TextView.BufferType.SPANNABLE);
        } else {
        	tv.setText("", TextView.BufferType.NORMAL);
        }
        
        tv.setTypeface(tf, tfStyle);
        // The font size is treated as dp, so it scales with the same density used for the results.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        
        int widthMeasureSpec;
        int heightMeasureSpec;
        int heightMeasureMode;
        int widthMeasureMode;
        int height;
        int width;
    	
        float x;
        float y;
        
        // The batch edit is closed before measuring, so all the changes above are applied
        // together.
        tv.endBatchEdit();

        // Both bounds are upper limits. For example, width 100 at density 2 gives an AT_MOST limit
        // of 200 px; a measured 150 px then yields x = 75. The height is also capped at the bound.
        if(args.containsKey("height") && args.containsKey("width")) {
        	height = (int)Math.floor(((Number)args.get("height")).intValue() * metrics.density);
        	width = (int)Math.floor(((Number)args.get("width")).intValue() * metrics.density);
        	
        	widthMeasureMode = android.view.View.MeasureSpec.AT_MOST;
        	heightMeasureMode = android.view.View.MeasureSpec.AT_MOST;
        	
        	widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(width, widthMeasureMode);
        	heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(height, heightMeasureMode);
        	
        	tv.measure(widthMeasureSpec, heightMeasureSpec);
        	
        	// The height result is capped at the given height even if the measured value exceeds
        	// it.
        	y = Math.min(height, tv.getMeasuredHeight()) / metrics.density;
        	x = tv.getMeasuredWidth() / metrics.density;
        	
        } else if(args.containsKey("height")) {
        	// Only height is bounded, so y echoes the given height, floored at pixel level. For
        	// example, 33 at density 1.5 floors to 49 px and returns about 32.67. The width is
        	// measured unbounded.
        	height = (int)Math.floor(((Number)args.get("height")).intValue() * metrics.density);

        	widthMeasureMode = android.view.View.MeasureSpec.UNSPECIFIED;
        	heightMeasureMode = android.view.View.MeasureSpec.AT_MOST;
        	
        	widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, widthMeasureMode);
        	heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(height, heightMeasureMode);
        	
        	tv.measure(widthMeasureSpec, heightMeasureSpec);
        	
        	y = height / metrics.density;
        	x = tv.getMeasuredWidth() / metrics.density;
        	
        } else if(args.containsKey("width")) {
        	// Only width is bounded, so x echoes the given width and y is the unbounded measured
        	// height.
        	width = (int)Math.floor(((Number)args.get("width")).intValue() * metrics.density);
        	
        	widthMeasureMode = android.view.View.MeasureSpec.AT_MOST;
        	heightMeasureMode = android.view.View.MeasureSpec.UNSPECIFIED;
        	
        	widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(width, widthMeasureMode);
        	heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, heightMeasureMode);
        	
        	tv.measure(widthMeasureSpec, heightMeasureSpec);
        	
        	y = tv.getMeasuredHeight() / metrics.density;
        	x = width / metrics.density;
        	
        } else {

        	// With no bounds the text is measured at its natural single-pass size in both
        	// directions.
        	widthMeasureMode = android.view.View.MeasureSpec.UNSPECIFIED;
        	heightMeasureMode = android.view.View.MeasureSpec.UNSPECIFIED;
        	
        	widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, widthMeasureMode);
        	heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, heightMeasureMode);
        	
        	tv.measure(widthMeasureSpec, heightMeasureSpec);
        	
        	y = tv.getMeasuredHeight() / metrics.density;
        	x = tv.getMeasuredWidth() / metrics.density;
        	
        }
        
        int lineCount = tv.getLineCount();
        int index = lineCount - 1;
        
        // -1 is returned for both values when there are no lines or the view has no layout.
        float lastLineWidth = -1;
        float lastLineTop = -1;
        
    	if(lineCount > 0) {
    		Layout layout = tv.getLayout();
    		
    		if(layout != null) {
    			lastLineWidth = layout.getLineWidth(index) / metrics.density;
    			lastLineTop = layout.getLineTop(index) / metrics.density;
    		}
    	}
    	
    	HashMap<String,Object> result = new HashMap<String,Object>();
    	
    	result.put("x",new Float(x));
    	result.put("y",new Float(y));
    	result.put("lineCount", lineCount);
    	// The line height is converted to dp like every other size in the result.
    	result.put("lineHeight", tv.getLineHeight() / metrics.density);
    	result.put("lastLineWidth", new Float(lastLineWidth));
    	result.put("lastLineTop", new Float(lastLineTop));
    	
    	return result;
    }

}
