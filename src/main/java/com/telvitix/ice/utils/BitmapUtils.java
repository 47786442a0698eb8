/*
 * Loads, scales, recompresses and rotates Android bitmaps, either from a file path or from a
 * Bitmap already in memory. The path loaders decode through BitmapFactory, and some decode at half
 * resolution in RGB_565; getBitmapFromUrl then rescales the result with a Matrix. comp and
 * compressBitmap pass a bitmap through an in-memory JPEG to shrink it. getBitmapDegree reads a
 * file's EXIF orientation, and a caller can pass that angle to rotateBitmapByDegree, which
 * recycles the caller's source bitmap when it produces a rotated copy.
 */
package com.telvitix.ice.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {
	/*该函数是从一个图片地址中把图片加载出来
	 * param path 表示图片本地地址
	 * */
	public static Bitmap getBitmapFromUrl(String path, double width, double height) {
	    BitmapFactory.Options options=new BitmapFactory.Options(); 
	    options.inJustDecodeBounds = true; 
	    options.inTempStorage=new byte[100*1024];
	    options.inPreferredConfig=Bitmap.Config.RGB_565;
	    options.inPurgeable=true;
	    // A sample size of 2 halves both sides at decode time. A 2000x1000 file arrives as
	    // 1000x500, and the matrix below then scales from that size.
	    options.inSampleSize=2;
	    options.inInputShareable=true;
	    options.inJustDecodeBounds = false; 
	    Bitmap mBitmap = null;
	    try (FileInputStream fis = new FileInputStream(new File(path))) {
				mBitmap = BitmapFactory.decodeStream(fis, null, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    // A missing or unreadable file, or a failed decode, ends here with null after the
	    // exception is printed.
	    if (mBitmap == null) {
	        return null;
	    }
	    int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht=0,scaleHeight=0;
        // Portrait and square sources scale width along x. Landscape sources swap the target, so
        // height scales x and width scales y. For example, decoded 1000x500 with width 600 and
        // height 800 gives x 0.8 and y 1.2, so the output is 800x600.
        if(w <= h) {
        	scaleWidht = (float) (width / w);
            scaleHeight = (float) (height / h);
        }else {
        	scaleWidht = (float) (height / w);
            scaleHeight = (float) (width / h);
        }
//给Matrix对象设置缩放信息
        matrix.postScale(scaleWidht, scaleHeight);
//创建新的图片
        Bitmap newmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
        // The half-size intermediate bitmap is released once the scaled copy exists; callers only
        // ever receive newmap.
        mBitmap.recycle();
	    
	    return newmap;
	}
	
	/*
	 * 加载本地图片
	 * path 图片本地路径
	 * */
	public static Bitmap getLoacalBitmap(String path) {
		 try (FileInputStream fis = new FileInputStream(path)) {
	         return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片        
	         } catch (IOException e) {   
	           e.printStackTrace();   
	           return null;   
	         }
	}
	
	
	/*
	 * 质量压缩
	 * bitmap 表示原始图片
	 * */
	public static Bitmap comp(Bitmap bitmap) {
		// These are the bounds for the long side and the short side. Height 1280 caps portrait
		// images and width 800 caps landscape images.
		int height = 1280;
		int width = 800;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    // If the quality-100 JPEG is larger than 1024 KB (whole kilobytes, by integer division),
	    // it is re-encoded once at quality 60. No further steps are tried.
	    if (baos.toByteArray().length / 1024 > 1024) {
	      baos.reset();
	      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
	    }
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
	    BitmapFactory.Options newOpts = new BitmapFactory.Options();    
	    newOpts.inJustDecodeBounds = true;
	    // With inJustDecodeBounds set, this decode returns no pixels and only fills outWidth and
	    // outHeight, so bit is null at this point.
	    Bitmap bit = BitmapFactory.decodeStream(isBm, null, newOpts);
	    newOpts.inJustDecodeBounds = false;
	    int w = newOpts.outWidth;//获取图片的宽和高，注意此处的bitmap为null   
	    int h = newOpts.outHeight;   
	    float hh = height;    
	    float ww = width;   
	    int be = 1;    //be=1表示不缩放
	    // Worked example: a 1600x1000 image is landscape and wider than 800, so be =
	    // (int)(1600/800) = 2. A square image matches neither branch and keeps be = 1.
	    if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放  
	      be = (int) (newOpts.outWidth / ww);
	    } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放  
	      be = (int) (newOpts.outHeight / hh);
	    }
	    if (be <= 0)  
	      be = 1;
	    newOpts.inSampleSize = be;//设置缩放比例
	    // The first stream was consumed by the bounds pass, so a fresh stream over the same bytes
	    // is needed for the real decode.
	    isBm = new ByteArrayInputStream(baos.toByteArray());  
	    try {
			// If memory runs out, the error is swallowed and bit keeps the null from the bounds
			// pass, so the method returns null.
			bit = BitmapFactory.decodeStream(isBm, null, newOpts);   
		} catch (OutOfMemoryError e) {
		}
	    
	    try {
	      baos.flush();
	      baos.close();
	      isBm.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	    } 
	    return bit;
	  }
	
	
	/**
	 * 获取图片的角度
	 */
	public static int getBitmapDegree(String path) {
	    int degree = 0;
	    try {
	        // 从指定路径下读取图片，并获取其EXIF信息
	        ExifInterface exifInterface = new ExifInterface(path);
	        // 获取图片的旋转信息
	        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	        // Only the three rotation tags map to an angle. Normal, flipped and transposed
	        // orientations, a missing tag, or a read failure all give 0.
	        switch (orientation) {
	        case ExifInterface.ORIENTATION_ROTATE_90:
	            degree = 90;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	            degree = 180;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	            degree = 270;
	            break;
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return degree;
	}
	
	
	/**
	 * 将图片按照某个角度进行旋转
	 *
	 * @param bm     需要旋转的图片
	 * @param degree 旋转角度
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
	    Bitmap returnBm = null;
	    // 根据旋转角度，生成旋转矩阵
	    Matrix matrix = new Matrix();
	    matrix.postRotate(degree);
	    try {
	        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
	        returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	    } catch (OutOfMemoryError e) {
	    }
	    // If createBitmap threw OutOfMemoryError, the unrotated source is returned instead of
	    // null.
	    if (returnBm == null) {
	        returnBm = bm;
	    }
	    // The source is recycled only when a distinct bitmap came back. If createBitmap handed
	    // back the same object, or the method fell back to the source, it stays usable.
	    if (bm != returnBm) {
	        bm.recycle();
	    }
	    return returnBm;
	}
	
	/*
	 * 分辨率压缩
	 * srcpath 原始图片地址
	 * */
	
	public static Bitmap getBitmap(String srcPath) {
		BitmapFactory.Options opts=new BitmapFactory.Options();
		opts.inJustDecodeBounds=false;
		opts.inPurgeable=true;
		opts.inInputShareable=true;
		opts.inSampleSize=2;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		// Decodes at half width and height in RGB_565 with no further scaling. Returns null when
		// decodeFile cannot read the path.
		return BitmapFactory.decodeFile(srcPath, opts);
	}
	
	
	/**
	 * Passes straight through to compressBitmap with no extra work.
	 */
	public static Bitmap compressImage(Bitmap bitmap) {
		
		return compressBitmap(bitmap);
	}
	
	public static Bitmap compressBitmap(Bitmap bitmap) {
		//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		
		int options=90;
		
		// Quality steps are 100, then 80, 70 and down to 0 in steps of 10, stopping at the first
		// encoding of 128 KB or less. If even quality 0 is larger, that last encoding is kept.
		while(baos.toByteArray().length/1024>128 && options>0) {
			baos.reset();
			options-=10;
			//压缩选项，100表示100%，存储到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, options,baos);
		}
		
		ByteArrayInputStream isBm=new ByteArrayInputStream(baos.toByteArray());
		//把压缩后的数据baos存放到isBm中
		Bitmap bms = null;
		try {
			 // With null options the JPEG decodes at full size in the default config. Running out
			 // of memory leaves bms null, and the method returns null.
			 bms=BitmapFactory.decodeStream(isBm,null, null);
		} catch (OutOfMemoryError e) {
		}
		
		try {
	      baos.flush();
	      baos.close();
	      isBm.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
		return bms;
	
	}
}
