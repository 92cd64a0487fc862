/*
 * Applies a small per-pixel script, read from XML, to icon bitmaps. parseIconConfig turns each
 * "exec" element into an ExecStep and bundles the steps with the icon cell size into a CellGrid.
 * applyFilters splits a bitmap into float alpha, red, green and blue planes and runs the steps in
 * list order against three plane sets: input, buffer and output. It then packs the output planes
 * back into a new bitmap. The plane and mean arrays come from the CellGrid, so every call on that
 * grid reuses them.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;

import com.aldaria.hololauncher.hd.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class IconProcessor
{
	/**
	 * Attributes are read by position: target first, then operation, then source. An "exec"
	 * element without exactly three attributes, or whose codes fail to parse, is skipped. Any
	 * parser exception makes the whole result null rather than a partial grid.
	 */
	static CellGrid parseIconConfig(Context context, XmlResourceParser parser)
	{
		int cellSize = (int)context.getResources().getDimension(R.dimen.app_icon_size);
		List es = new LinkedList();
		
		try
		{
			for(int event = parser.getEventType(); (event != XmlPullParser.END_DOCUMENT); event = parser.next())
			{
				if((event == XmlPullParser.START_TAG) && (parser.getName().compareTo("exec") == 0))
				{
					if(parser.getAttributeCount() == 3)
					{
						ExecStep entry = IconProcessor.parseExecEntry(parser.getAttributeValue(0), parser.getAttributeValue(1), parser.getAttributeValue(2));
						if(entry != null)
						{
							es.add(entry);
						}
					}
				}
			}
			
			return new CellGrid(cellSize, es);
		}
		catch(Exception ex)
		{
					
		}
		return null;
	}	
	
	private static ExecStep parseExecEntry(String target, String execType, String source) 
	{
		int targetKind = 2;
		int operation = 0;
		
		int sourceMode = 2;
		int targetIndex = 0;

		int sourceKind = 0;
		float constant = 0.0F;
		int sourceIndex = 0;
		
		try
		{
			char operationCode = execType.charAt(0);
			switch(operationCode)
			{
			case 'M':
				operation = 2;
				break;
			case 'W':
				operation = 1;
				break;
			case 'A':
				operation = 4;
				break;
			case 'D':
				operation = 3;
				break;
			case 'S':
				operation = 5;
				break;
			default:
				throw new Exception();
			}

			char targetKindCode = target.charAt(0);
			switch(targetKindCode)
			{
			case 'O':
				targetKind = 2;
				break;
			case 'B':
				targetKind = 1;
				break;
			default:
				throw new Exception();
			}
			
			char targetIndexCode = target.charAt(1);
			switch(targetIndexCode)
			{
			case 'R':
				targetIndex = 1;
				break;
			case 'G':
				targetIndex = 2;
				break;
			case 'B':
				targetIndex = 3;
				break;
			case 'A':
				targetIndex = 0;
				break;
			default:
				throw new Exception();
			}
			
			char sourceCode = source.charAt(0);
			switch(sourceCode)
			{
			case 'O':
				constant = 0;
				sourceMode = 2;
				sourceKind = 2;				
				break;
			case 'B':
				constant = 0;
				sourceMode = 2;
				sourceKind = 1;				
				break;
			case 'I':
				constant = 0;
				sourceMode = 2;
				sourceKind = 0;				
				break;
			default:
				constant = Float.parseFloat(source);
				sourceMode = 3;				
				break;
			}

			// a numeric source is a constant and has no channel suffix
			if(sourceMode == 3)
			{
				sourceKind = 0;
			}
			else
			{
				char sourceIndexCode = source.charAt(1);
				switch(sourceIndexCode)
				{
				case 'R':
					sourceIndex = 1;
					break;
				case 'G':
					sourceIndex = 2;
					break;
				case 'B':
					sourceIndex = 3;
					break;
				// 'A' keeps sourceIndex at 0, the alpha plane.
				case 'A':
					break;
				case 'H':
					sourceMode = 0;
					break;
				case 'I':
					sourceMode = 1;
					break;
				default:
					throw new Exception();
				}				
			}
		}
		catch(Exception ex)
		{
			// A step with an unknown code is dropped whole.
			return null;
		}

		return new ExecStep(operation, targetKind, targetIndex, sourceKind, sourceMode, sourceIndex, constant);
	}

	/**
	 * Returns null for a null bitmap, and returns the bitmap unchanged when w * h exceeds
	 * grid.getCellCount(). Otherwise it returns a new bitmap. Buffer and output planes are not
	 * cleared here, so they start with whatever values they already held.
	 */
	static Bitmap applyFilters(Bitmap bitmap, CellGrid grid)
	{
		Bitmap result = bitmap;
		List steps = grid.items;
		
		if(result == null)
			return null;
		
		int w = result.getWidth();
		int h = result.getHeight();
		int size = w * h;
	
		if(size <= grid.getCellCount())
		{
			int[] pixels = grid.pixels;
		    float[][] inputChannels = grid.inputChannels;
		    float[][] bufferChannels = grid.bufferChannels;
		    float[][] outputChannels = grid.outputChannels;
		   
		    float[] inputMeans = grid.inputMeans;
		    float[] bufferMeans = grid.bufferMeans;
		    float[] outputMeans = grid.outputMeans;
		   
		    // Each ARGB int is split into floats. For example, 0x80FF0000 gives alpha 128, red
		    // 255, green 0 and blue 0 in inputChannels[0..3].
		    result.getPixels(pixels, 0, w, 0, 0, w, h);

		    // Pixels are read row by row with stride w, so index i is y * w + x, and only the
		    // first size cells of each plane are used.
		    for(int i = 0; i < size; i++)
		    {
		    	inputChannels[3][i] = (pixels[i] & 0x000000ff);
		    	inputChannels[2][i] = (pixels[i] >> 8 & 0x000000ff);
		    	inputChannels[1][i] = (pixels[i] >> 16 & 0x000000ff);
		    	inputChannels[0][i] = (pixels[i] >> 24 & 0x000000ff);
		    }
	      
		    float scalarSource = 0.0F;
		    float[] arraySource = null;
		    float[] target = null;
		    float inputAverage = 0.0F;
		    float bufferAverage = 0.0F;
		    float outputAverage = 0.0F;
		    // Averages are computed only when first needed and then cached per buffer.
		    // inputChannels is never a target, so its caches stay valid for the whole call.
		    boolean inputAverageDone = false;
		    boolean bufferAverageDone = false;
		    boolean outputAverageDone = false;
		    boolean inputMeansDone = false;
		    boolean bufferMeansDone = false;
		    boolean outputMeansDone = false;

		    Iterator iterator = steps.iterator();
		    while(iterator.hasNext()) 
		    {
		    	ExecStep step = (ExecStep)iterator.next();
		    	
		    	// A step with operation 0 is skipped entirely.
		    	if(step.operation != 0)
		    	{
		    		// Mode 0 yields one scalar, the alpha-weighted gray average of the chosen set.
		    		if(step.sourceMode == 0)
		    		{
		    			switch(step.sourceKind)
		    			{
		    			case 0:
		    				if(!inputAverageDone)
		    				{
		    					inputAverage = averageChannel(inputChannels, size);
		    					inputAverageDone = true;
		    				}
		    				
		    				scalarSource = inputAverage;
		    				break;
		    			case 1:
		    				if(!bufferAverageDone)
		    				{
		    					bufferAverage = averageChannel(bufferChannels, size);
		    					bufferAverageDone = true;
		    				}
		    				scalarSource = bufferAverage;
		    				break;
		    			case 2:
		    				if(!outputAverageDone)
		    				{
		    					outputAverage = averageChannel(outputChannels, size);
		    					outputAverageDone = true;
		    				}
		    				scalarSource = outputAverage;
		    				break;
		    			default:
		    				break;
		    			}
		      			
		    		}
		    		
		    		// Mode 1 yields per-pixel gray means of the chosen set, ignoring alpha.
		    		if(step.sourceMode == 1)
		    		{
		    			switch(step.sourceKind)
		    			{
		    			case 0:
		    				if(!inputMeansDone)
		    				{
		    					fillChannelAverage(inputMeans, inputChannels, size);
		    					inputMeansDone = true;
		    				}
		    				arraySource = inputMeans;
		    				break;
		    			case 1:
		    				if(!bufferMeansDone)
		    				{
		    					fillChannelAverage(bufferMeans, bufferChannels, size);
		    					bufferMeansDone = true;
		    				}
		    				arraySource = bufferMeans;
		    				break;
		    			case 2:
		    				if(!outputMeansDone)
		    				{
		    					fillChannelAverage(outputMeans, outputChannels, size);
		    					outputMeansDone = true;
		    				}
		    				arraySource = outputMeans;
		    				break;
		    			default:
		    				break;
		    			}
		    		}
		       
		    		// Mode 2 uses one plane directly, and mode 3 below uses the parsed constant.
		    		if(step.sourceMode == 2)
		    		{
		    			switch(step.sourceKind)
		    			{
		    			case 0:
		    				arraySource = inputChannels[step.sourceIndex];
		    				break;
		    			case 1:
		    				arraySource = bufferChannels[step.sourceIndex];
		    				break;
		    			case 2:
		    				arraySource = outputChannels[step.sourceIndex];
		    				break;
		    			default:
		    				break;
		    			}
		    		}
		       
		    		if(step.sourceMode == 3) 
		    		{
		    			scalarSource = step.constant;
		    		}

		    		if(step.targetKind == 1)
		    			target = bufferChannels[step.targetIndex];
		    		if(step.targetKind == 2)
		    			target = outputChannels[step.targetIndex];

		    		// Scalar sources (modes 0 and 3) apply one value to every cell, while array
		    		// sources (modes 1 and 2) combine cell by cell. For example, target "OA",
		    		// operation "A" and source "-40" lower every output alpha by 40.
		    		switch (step.operation)
		    		{
		    		case 1:
		    			if((step.sourceMode == 0) || (step.sourceMode == 3))
		    				Arrays.fill(target, scalarSource);
		    		
		    			if((step.sourceMode == 1) || (step.sourceMode == 2))
		    				System.arraycopy(arraySource, 0, target, 0, size);
		    			break;
		    		case 4:
		    			if((step.sourceMode == 0) || (step.sourceMode == 3))
		    			{
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] += scalarSource;
		    				}
		    			}

		    			if((step.sourceMode == 1) || (step.sourceMode == 2))
		    			{
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] += arraySource[j];
		    				}
		    			}

		    			break;
		    		case 5:
		    			if((step.sourceMode == 0) || (step.sourceMode == 3))
		    			{
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] -= scalarSource;
		    				}
		    			}

		    			if((step.sourceMode == 1) || (step.sourceMode == 2))
		    			{
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] -= arraySource[j];
		    				}
		    			}
		    			break;
		    		case 3:
		    			if((step.sourceMode == 0) || (step.sourceMode == 3))
		    			{
		    				// Dividing by a scalar multiplies by its reciprocal, so dividing by 4
		    				// multiplies each cell by 0.25.
		    				scalarSource = 1.0F / scalarSource;
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] *= scalarSource;
		    				}
		    			}

		    			if((step.sourceMode == 1) || (step.sourceMode == 2))
		    			{
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] /= arraySource[j];
		    				}
		    			}
		    			break;
		    		case 2:
		    			if((step.sourceMode == 0) || (step.sourceMode == 3))
		    			{
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] *= scalarSource;
		    				}
		    			}

		    			if((step.sourceMode == 1) || (step.sourceMode == 2))
		    			{
		    				for(int j = 0; j < size; j++)
		    				{
		    					target[j] *= arraySource[j];
		    				}
		    			}
		    			break;
		    		}
		    		
		      			// the target channels changed, so values cached from them are stale
		      			switch(step.targetKind)
		      			{
		      			case 1:
		      				bufferAverageDone = bufferMeansDone = false;
		      				break;
	      				case 2:
		      				outputAverageDone = outputMeansDone = false;
	      					break;
	      				default:
	      					break;
	      			}
		    		}
		    	}
	      
		    // The output is built from outputChannels only.
		    for (int i = 0; i < size; i++)
		    {
		    	// The cast truncates toward zero before clamping, so 127.9 becomes 127, 300
		    	// becomes 255 and -5 becomes 0.
		    	int alpha = (int)outputChannels[0][i];
		    	int red = (int)outputChannels[1][i];
		    	int green = (int)outputChannels[2][i];
		    	int blue = (int)outputChannels[3][i];
		      
		    	if (alpha > 255)
		    		alpha = 255;
		    	else if (alpha < 0)
		    		alpha = 0;
		      
		    	if (red > 255)
		    		red = 255;
		    	else if (red < 0)
		    		red = 0;
		      
		    	if (green > 255)
		    		green = 255;
		    	else if (green < 0)
		    		green = 0;
		      
		    	if (blue > 255)
		    		blue = 255;
		    	else if (blue < 0)
		    		blue = 0;
		      
		    	// Repacks as ARGB, with blue in bits 0-7, green in 8-15, red in 16-23 and alpha in
		    	// 24-31.
		    	pixels[i] = blue | green << 8 | red << 8 << 8 | alpha << 8 << 8 << 8;
		    }

		    // The new bitmap keeps the source's config, falling back to ARGB_8888 when getConfig()
		    // returns null.
		    Bitmap.Config config = result.getConfig();
		    if (config == null)
		    	config = Bitmap.Config.ARGB_8888;
		   
		    result = Bitmap.createBitmap(pixels, w, h, config);
		}
		return result;

	}

	  
	/**
	 * Weights each pixel's gray value (r + g + b) / 3 by its alpha. For pixels (alpha 255, gray
	 * 100) and (alpha 0, gray 200), the result is 100, since the second pixel carries no weight.
	 */
	private static float averageChannel(float[][] arrayOfFloat, int size)
	{
		double cum = 0.0D;//sum of (v_alpha * avg(v_r, v_g, v_b))
		double weight = 0.0D;
		
		for(int i = 0; i < size; i++)
		{
			float valAlpha = arrayOfFloat[0][i];
			float valR = arrayOfFloat[1][i];
			float valG = arrayOfFloat[2][i];
			float valB = arrayOfFloat[3][i];
		    
			cum += ((valAlpha * (valR + valG + valB)) / 3.0F);
			weight += valAlpha;
		}
		return (float)(cum / weight);
	}
	
	/**
	 * Writes (r + g + b) / 3 for each of the first pixelCount cells into dest; alpha plays no
	 * part.
	 */
	private static void fillChannelAverage(float[] dest, float[][] channels, int pixelCount)
	{
		for(int i = 0; i < pixelCount; i++)
		{
			float avg = (channels[1][i] + channels[2][i] + channels[3][i]) / 3.0F;
			dest[i] = avg;
		}
	}
}
