/*
 * Static helpers for an Android app. They pack ints into little-endian bytes and decode
 * zero-terminated GBK bytes. They check or create files and directories, copy a content Uri or an
 * InputStream to a file path, and read GBK text files as one string, as lines, or as comma-split
 * rows. They also map numeric codes to fixed strings, read rotation from EXIF data, and log or
 * show toast messages. The CSV reader builds on the line reader, printHint depends on the shared
 * static lev, and readGaryBmpFromSd is the only instance method. Most failures come back as false,
 * an empty value, 0 or null rather than as exceptions.
 */
package com.GALDETOR.SDKUtilty;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SDKUtilty {
    /**
     * Log tag for the messages below; print writes under its own separate tag instead.
     */
    private static final String TAG = "SDKUtilty";
    

    
    
    /**
     * Packs len ints, starting at offset, into a little-endian byte array.
     */
    public static byte[] GetByteFromInt(int[] intRet,int offset,int len)
    {
    	// Example: intRet {0x12345678}, offset 0, len 1 gives the bytes 0x78, 0x56, 0x34, 0x12.
    	// offset + len must not exceed intRet.length, or the read throws
    	// ArrayIndexOutOfBoundsException, and len 0 gives an empty array.
    	int i,data;
    	byte[] byteRet  = new byte[len*4];
		for(i=0;i<len;i++)
		{
			data = intRet[i+offset];
			byteRet[i*4+0] = (byte) (data & 0xFF);
			byteRet[i*4+1] = (byte) ((data >> 8) & 0xFF);
			byteRet[i*4+2] = (byte) ((data >> 16) & 0xFF);
			// The unsigned shift leaves only the top eight bits, a value from 0 to 255, so
			// negative ints pack the same way as positive ones.
			byteRet[i*4+3] = (byte) (data >>> 24);
		}
    	return byteRet;
    }

    /**
     * Decodes GBK bytes up to the first 0x00 byte.
     */
    public static String GetStringFromByte(byte[] byteData)
    {
    	String strRet = "";
    	int nStart = 0;
    	// nLen starts at the full length, so input with no zero byte is decoded whole. For example
    	// {0x41, 0x42, 0x00, 0x43} stops at index 2 and yields "AB", and a leading zero byte
    	// yields an empty string.
    	int nLen   = byteData.length;
    	for(int i=0;i<byteData.length;i++)
    	{
    		if(byteData[i]==0)
    		{
    			nLen = i;
    			break;
    		}
    	}
    	
    	try
		{
			strRet = new String(byteData,nStart,nLen,"GBK");
		} catch (UnsupportedEncodingException e1)
		{
			// After this failure the method returns the empty string it started with.
			Log.e(TAG,"GetStringFromByte Encoding GBK Error");
		}
    	return strRet;
    }
    
	
    /**
     * Any exception from building or checking the File counts as not existing; a null name ends
     * here as well, because the File constructor throws on it.
     */
    public static boolean fileIsExists(String fileName)	
    {
        try
        {
        	File f=new File(fileName);
        	if(f.exists())
        		return true;
        	else 
        		return false;	
        }
        catch (Exception e)	
        {
        	return false;
        }
    }
    
    /**
     * Checks that dirName is a directory, creating it when missing and isCreate is set.
     */   
	public static boolean dirIsExists(String dirName,boolean isCreate)	
    {
        // Outcomes: a missing path with isCreate false gives false, and a missing path with
        // isCreate true gives whatever mkdirs reports, parents included. An existing path gives
        // true only when it is a directory, so an existing plain file gives false.
        boolean ret=false;
		try
        {
        	File f=new File(dirName);
        	if(!f.exists())
        	{	
            	if(isCreate)
            	{	
            		ret = f.mkdirs();
            	}	
        	}
        	else 
        		ret = f.isDirectory();	
        }
        catch (Exception e)	
        {
        	ret=false;
        }
        return ret;
    }

    
    
    /**
     * Closes c when it is non-null and drops any IOException, so the finally blocks can call it on
     * streams that are already closed or were never opened without changing the method's result.
     */
    private static void closeQuietly(Closeable c){
    	if(c!=null){
    		try { c.close(); } catch (IOException e) { }
    	}
    }

    /**
     * Copies the content behind srcUri into the path filename2, creating or truncating that file.
     * Returns true on success, and false after printing the stack trace on any exception,
     * including a Uri the resolver cannot open.
     */
    public static boolean CopyFileFromUri(ContentResolver cr,Uri srcUri,String filename2){
    	InputStream inStream=null;
    	FileOutputStream outStream=null;
    	try {
            Log.i(TAG, "srcUri:" + srcUri+" DstFile:"+filename2);
    		inStream=
    				cr.openInputStream(srcUri);
			outStream = new FileOutputStream(filename2);  
			byte[] buffer = new byte[4096];  
			int blocklen=-1;
			// With a non-empty buffer, read blocks until it has at least one byte or returns -1 at
			// the end, so this loop runs until the stream is exhausted.
			while((blocklen=inStream.read(buffer))>0){
				outStream.write(buffer, 0, blocklen);
			}
			// The streams are closed here on the normal path; after an exception the finally block
			// closes both.
			inStream.close();
			outStream.flush();
			outStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(inStream);
			closeQuietly(outStream);
		}  	
    }
    
    /**
     * Writes what remains of inStream into the path filename2 and returns true. A null stream or
     * null path returns false without touching the file system, and any exception also returns
     * false. On success the input stream is closed here too, so the caller must not reuse it.
     */
    public static boolean copyInputStream(InputStream inStream,String filename2){
    	FileOutputStream outStream=null;
    	try {
    		if(inStream!=null&&filename2!=null){
				outStream = new FileOutputStream(filename2);  
				byte[] buffer = new byte[4096];  
				int blocklen=-1;
				while((blocklen=inStream.read(buffer))>0){
					outStream.write(buffer, 0, blocklen);
				}
				inStream.close();
				outStream.flush();
				outStream.close(); 
				return true;
    		}
		} catch (Exception e) {
			return false;
		} finally {
			// Only the output stream is closed here; the input stream is closed only on the
			// success path above.
			closeQuietly(outStream);
		}  
		return false;
    }
    
    
    /**
     * Reads a GBK text file, each line ending with "\n".
     */   
    public static String ReadStringInfoFromFile(String fileName){
    	// A missing or unreadable file gives an empty string, and an error part-way through gives
    	// the lines read so far. readLine strips "\n", "\r" or "\r\n", so every line, the last one
    	// included, ends in a single "\n"; "a\r\nb" becomes "a\nb\n".
    	StringBuffer stringBuffer=new StringBuffer();
    	try {
			FileInputStream fis = new FileInputStream(fileName);
			InputStreamReader isr = new InputStreamReader(fis,"GBK");
			BufferedReader reader=new BufferedReader(isr);
			String line=reader.readLine() ;
			while(line!=null){
				stringBuffer.append(line);
				stringBuffer.append("\n");
				line=reader.readLine() ;
			}
			reader.close();
			
		} catch (IOException e) {
		}
		return stringBuffer.toString();
    }
  
    /**
     * Reads the lines of a GBK text file.
     */   
    public static List<String> ReadStringArrayFromFile(String fileName){
    	// Reads the same way as ReadStringInfoFromFile, but each line becomes one entry without
    	// its terminator. A missing file gives an empty list rather than null, and
    	// ReadStringsFromCVS depends on that.
    	ArrayList<String> stringList = new ArrayList<String>();
    	try {
			FileInputStream fis = new FileInputStream(fileName);
			InputStreamReader isr = new InputStreamReader(fis,"GBK");
			BufferedReader reader=new BufferedReader(isr);
			String line=reader.readLine() ;
			while(line!=null){
				stringList.add(line);
				line=reader.readLine() ;
			}
			reader.close();
			return stringList;
		} catch (IOException e) {
		}
		
		return stringList;
    }
    
	/**
	 * Returns a fixed string for codes 0x01 to 0x38 and for 0x61 and 0x62. Any other code, 0
	 * included, gives an empty string.
	 */
	public static  String decodeNation(int code) {
		String name="";
		switch(code){
		case 0x01:name = "\u6c49";break;
		case 0x02:name = "\u8499\u53e4";break;
		case 0x03:name = "\u56de";break;
		case 0x04:name = "\u85cf";break;
		case 0x05:name = "\u7ef4\u543e\u5c14";break;
		case 0x06:name = "\u82d7";break;
		case 0x07:name = "\u5f5d";break;
		case 0x08:name = "\u58ee";break;
		case 0x09:name = "\u5e03\u4f9d";break;
		case 0x0a:name = "\u671d\u9c9c";break;
		case 0x0b:name = "\u6ee1";break;
		case 0x0c:name = "\u4f97";break;
		case 0x0d:name = "\u7476";break;
		case 0x0e:name = "\u767d";break;
		case 0x0f:name = "\u571f\u5bb6";break;
		case 0x10:name = "\u54c8\u5c3c";break;
		case 0x11:name = "\u54c8\u8428\u514b";break;
		case 0x12:name = "\u50a3";break;
		case 0x13:name = "\u9ece";break;
		case 0x14:name = "\u5088\u50f3";break;
		case 0x15:name = "\u4f64";break;
		case 0x16:name = "\u7572";break;
		case 0x17:name = "\u9ad8\u5c71";break;
		case 0x18:name = "\u62c9\u795c";break;
		case 0x19:name = "\u6c34";break;
		case 0x1a:name = "\u4e1c\u4e61";break;
		case 0x1b:name = "\u7eb3\u897f";break;
		case 0x1c:name = "\u666f\u9887";break;
		case 0x1d:name = "\u67ef\u5c14\u514b\u5b5c";break;
		case 0x1e:name = "\u571f";break;
		case 0x1f:name = "\u8fbe\u65a1\u5c14";break;
		case 0x20:name = "\u4eeb\u4f6c";break;
		case 0x21:name = "\u7f8c";break;
		case 0x22:name = "\u5e03\u6717";break;
		case 0x23:name = "\u6492\u62c9";break;
		case 0x24:name = "\u6bdb\u5357";break;
		case 0x25:name = "\u4ee1\u4f6c";break;
		case 0x26:name = "\u9521\u4f2f";break;
		case 0x27:name = "\u963f\u660c";break;
		case 0x28:name = "\u666e\u7c73";break;
		case 0x29:name = "\u5854\u5409\u514b";break;
		case 0x2a:name = "\u6012";break;
		case 0x2b:name = "\u4e4c\u5b5c\u522b\u514b";break;
		case 0x2c:name = "\u4fc4\u7f57\u65af";break;
		case 0x2d:name = "\u9102\u6e29\u514b";break;
		case 0x2e:name = "\u5fb7\u6602";break;
		case 0x2f:name = "\u4fdd\u5b89";break;
		case 0x30:name = "\u88d5\u56fa";break;
		case 0x31:name = "\u4eac";break;
		case 0x32:name = "\u5854\u5854\u5c14";break;
		case 0x33:name = "\u72ec\u9f99";break;
		case 0x34:name = "\u9102\u4f26\u6625";break;
		case 0x35:name = "\u8d6b\u54f2";break;
		case 0x36:name = "\u95e8\u5df4";break;
		case 0x37:name = "\u73de\u5df4";break;
		case 0x38:name = "\u57fa\u8bfa";break;
		case 0x61:name = "\u5176\u4ed6";break;
		case 0x62:name = "\u5916\u56fd\u8840\u7edf\u4e2d\u56fd\u7c4d\u4eba\u58eb";break;
		default:name="";
		}
		return name;
	}
	
	/**
	 * Looks up this app's own package with its signatures and logs the hashCode of the first
	 * signature as eight hex digits. Returns 0 whether or not the lookup succeeds.
	 */
	public static int CheckPackageSign(Context context){
		try {
			String pkgname = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			
			PackageInfo pi = pm.getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
	        int pkgSign = pi.signatures[0].hashCode();
	        Log.d(TAG,"pkgname:"+pkgname+" SignHash:"+String.format("%08X", pkgSign));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
    /**
     * Level threshold shared by every printHint call: a hint shows only when its level is at or
     * below this value. It is public and mutable, so a change affects all later calls; with 2,
     * levels 0 to 2 show and 3 is suppressed.
     */
    public static int lev=2;
    
    /**
     * Builds one String[] per line of the GBK file, in file order, by splitting at commas; a
     * missing file gives an empty list.
     */
    public static List<String[]> ReadStringsFromCVS(String fileName){
    	List<String> cvslist = ReadStringArrayFromFile(fileName);
    	List<String[]> personList = new ArrayList<String[]>();
    	int nSize = cvslist.size();
    	if(nSize>0)
    	{
        	for(int i=0;i<nSize;i++)
        	{
        		String str = cvslist.get(i);
        		// String.split drops trailing empty fields, so "a,,b," gives {"a", "", "b"}. An
        		// empty line gives a one-element array holding an empty string, and quoted commas
        		// get no special handling.
        		String[] strStrigns = str.split(",");
        		personList.add(strStrigns);
        	}
        	return personList;
    	}
    	return personList;
    }
    
    
    /**
     * Returns 90, 180 or 270 for the three ROTATE orientation values. It returns 0 for an
     * unreadable file, a missing tag, or any other orientation value, including the mirrored ones.
     */
    public static int getExifOrientation(String filepath)  
    {  
        int degree = 0;  
        ExifInterface exif = null;  
              try {  
              exif = new ExifInterface(filepath);  
              } catch (IOException ex) {  
              Log.e(TAG, "cannot read exif", ex);  
              }  
        if (exif != null) {  
         int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);  
         // -1 is the default passed above, so it marks a file with no orientation tag.
         if (orientation != -1) {  
             // We only recognize a subset of orientation tag values.  
             switch(orientation) {  
                 case ExifInterface.ORIENTATION_ROTATE_90:  
                         degree = 90;
                         break;  
                 case ExifInterface.ORIENTATION_ROTATE_180:  
                         degree = 180;
                         break;  
                 case ExifInterface.ORIENTATION_ROTATE_270:  
                         degree = 270;  
                         break;
                 default:
                     break;
             }  
         }  
        }  
        return degree;  
  
    }  
    
	/**
	 * Reads is to its end and returns every byte. It returns null for a null stream or after an
	 * IOException, and an empty array for a stream already at its end. The stream is not closed
	 * here, so the caller still owns it.
	 */
	public static byte[] ReadInputStream(InputStream is) {
		byte[] bs = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (is != null) 
		{
			try 
			{
				byte[] buffer = new byte[1024];
				int len = is.read(buffer);
				while (len != -1) {
					baos.write(buffer, 0, len);
					len = is.read(buffer);
				}
			} catch (IOException e) {
				return bs;
			}
			bs = baos.toByteArray();
		}
		return bs;
	}
    
    public static void print(String info){
            Log.d("Dravelin",info);
    }
    
    /**
     * time goes to Toast as its duration, so it should be Toast.LENGTH_SHORT or LENGTH_LONG. The
     * call must run on a thread that has a Looper, such as the main thread.
     */
    public static void printHint(Context context,String info,int time,int inlev){

            if(inlev<=lev)
	    	Toast.makeText(context,info, time).show();

    }

        /**
         * Reads the 1078-byte bitmap header, then 720 rows of 1280 bytes bottom-up into data.
         */
        public void readGaryBmpFromSd(String fileName,byte[] data,int len)
        {
            String sdCardPath = fileName;    
            FileInputStream stream;
            
            try {
                stream = new FileInputStream(sdCardPath);
                 
                stream.read(data, 0,1078);
                // data must hold at least 720 * 1280 = 921600 bytes. The 1078 header bytes land at
                // its start, but the last row read goes to offset 0 and overwrites them. File row
                // i goes to row 719 - i, so the first row read fills offsets 920320 to 921599.
                for(int i=0 ; i<720;i++){        
                        stream.read(data,(719-i)*1280,1280);
                }
                   
                stream.close();
                 
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                 e.printStackTrace();
            }
        }
 

 
        /**
         * Makes one read of up to len bytes into data, starting at offset 0, and returns the
         * count. That can be fewer than len, -1 for an empty file when len is positive, and 0 when
         * the file cannot be opened.
         */
        public static int readFeatDataFromSd(String fileName,byte[] data,int len)
        {
            int readlen=0;
            String sdCardPath = fileName;    
            FileInputStream stream;
            try {
                stream = new FileInputStream(sdCardPath);
                readlen = stream.read(data, 0,len);
                Log.i(TAG,"stream"+" read "+readlen);
                stream.close();
            } catch (FileNotFoundException e) {
                 Log.i(TAG,"FileNotFoundException:  "+fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }    
            return readlen;

        }
    }
