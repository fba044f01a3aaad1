/*
 * Downloads images by URL and caches them, keying everything by the MD5 hash of the URL. Raw bytes
 * go in a DiskLruCache, decoded bitmaps are held as weak references in an in-memory map, and each
 * download's byte count is recorded in SharedPreferences so a cached entry can be checked on read.
 * startDownloadImage registers a DownloadItem in downloadingHashMap and sends it to a single
 * HandlerThread, so requests for the same URL merge into one download. The worker fills the disk
 * entry, decodes it and posts a CallbackRunnable to the main-thread handler, which skips callbacks
 * whose group was removed. instance() must first run on a Looper thread (normally the main
 * thread), and init(Context) must run before any other call.
 */
package com.minofen.appbasemodule.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.minofen.appbasemodule.R;
import com.minofen.appbasemodule.appcore.AppCacheMgr;
import com.minofen.appbasemodule.appcore.AppEnv;
import com.minofen.appbasemodule.securety.HashUtil;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责从网络上加载图片, 图片将缓存在磁盘缓存里面, 同时, 部分Bitmap将缓存在内存中
 * 
 */

public class ImageManager {	
	static final String TAG = "ImageDownload";
	/**
	 * Also serves as the init flag: once set, init returns immediately.
	 */
	Context mContext;
	
	private int mDefaultDiskCacheSize;//磁盘缓存的大小
	private String mDefaultCacheDir;//磁盘缓存的目录
	private DiskLruCache mDiskCache;//一个简单的磁盘LRU缓存实现
	
	static final int MSG_DOWNLOAD_URL = 99;//图片下载线程消息id
	static final int DIAPLAY_IMAGE_GROUPID = -88;//显示图片的消息分组id
	/**
	 * Milliseconds after which a pending download entry is dropped by clearTimeoutDownloadingItem,
	 * so a later request for the same URL starts a fresh download.
	 */
	private static final int DOWNLOAD_TIMEOUT = 60*1000;
	
	private static ImageManager instance;
	
	/**
	 * Name of the SharedPreferences file that maps each hash key to the byte count of its last
	 * download.
	 */
	private static final String DOWNLOADED_IMAMGE_LENGTH = "download_image_length";
	
	/**
	 * commit() writes synchronously, and it runs on the worker thread. downloadUrlToStream calls
	 * this with 0 before a download and with the total once the stream is fully read, so a failed
	 * download leaves 0 recorded.
	 */
	private void setDownloadedImageLength(String hashkey, int length)
	{
		SharedPreferences sp = mContext.getSharedPreferences(DOWNLOADED_IMAMGE_LENGTH, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(hashkey, length);
		ed.commit();
	}
	
	/**
	 * Returns 0 when nothing is recorded, so a disk entry without a record only passes the length
	 * check if its stream also reports 0 bytes.
	 */
	private int getDownloadedImageLength(String hashkey)
	{
		SharedPreferences sp = mContext.getSharedPreferences(DOWNLOADED_IMAMGE_LENGTH, Context.MODE_PRIVATE);
		return sp.getInt(hashkey, 0);
	}
	
	/**
	 * 记录正在下载的图片列表, 防止重复下载相同的图片
	 */	
	private Map<String, DownloadItem> downloadingHashMap = new HashMap<String, DownloadItem>();
	/**
	 * These helpers and the synchronized blocks below all lock on this, so the map is safe to use
	 * from both the caller and worker threads.
	 */
	private synchronized void addDownloadingItem(String hashkey, DownloadItem item)
	{
		downloadingHashMap.put(hashkey, item);
	}
	private synchronized void clearDownloadingItem()
	{
		downloadingHashMap.clear();
	}		
	private synchronized void removeDownloadingItem(String hashkey)
	{
		downloadingHashMap.remove(hashkey);
	}		
	/**
	 * Keys are collected first and removed afterwards, because removing from the map while
	 * iterating its keySet would throw ConcurrentModificationException. Example: appendTime 1000
	 * and current 61000 give 60000 >= 60000, so the entry is dropped.
	 */
	private synchronized void clearTimeoutDownloadingItem()
	{
		List<String> l = new ArrayList<String>();
		Long current = SystemClock.elapsedRealtime();
		for (String key : downloadingHashMap.keySet())
		{
			DownloadItem item = downloadingHashMap.get(key);
			if (current - item.appendTime >= DOWNLOAD_TIMEOUT)
			{//如果已经下载超过1分钟了, 删除
				l.add(key);
			}
		}
		
		for (String key : l)
		{
			downloadingHashMap.remove(key);
		}
	}
	
	/**
	 * If a download for this hash is already pending, the callback and extra are appended to its
	 * lists, so one download answers every caller.
	 */
	private boolean isItemDownloading(String hashkey, ImageDownloadCallback callback, Object extraData)
	{
		synchronized (this) {
			DownloadItem item = downloadingHashMap.get(hashkey);
			if (item != null)
			{
				item.callbackList.add(callback);
				item.extraDataList.add(extraData);
				return true;
			}
			else {
				return false;
			}
		}
	}
	
	private boolean isItemDownloading(String hashkey)
	{
		synchronized (this) {
			return downloadingHashMap.containsKey(hashkey);
		}
	}	
	
	/**
	 * 下载图片的结果回调
	 */
	public interface ImageDownloadCallback
	{
		/**
		 * Runs on the thread of the handler created in the constructor. extra is the object passed
		 * to startDownloadImage for that callback; on failure imageData is null.
		 */
		public void downloadCallback(String url, boolean success, Bitmap imageData, Object extra);
	}
	
	//正在下载的项
	private class DownloadItem
	{
		public String url;
		/**
		 * callbackList and extraDataList are parallel: index i of each belongs to the same
		 * request.
		 */
		public List<ImageDownloadCallback> callbackList;
		public List<Object> extraDataList;
		public int groupID;//分组id
		/**
		 * Set from SystemClock.elapsedRealtime(), which keeps counting through deep sleep.
		 */
		public long appendTime;//下载项存在的时间(毫秒), 便于删除那些超过1分钟的下载项
		public DownloadItem()
		{
			callbackList = new ArrayList<ImageManager.ImageDownloadCallback>();
			extraDataList = new ArrayList<Object>();
		}
	}
	
	/**
	 * Posted to the main-thread handler to deliver one result to every callback gathered for a
	 * download.
	 */
	private class CallbackRunnable implements Runnable
	{
		String url;
		boolean success;
		List<ImageDownloadCallback> callback;
		Bitmap imageData;
		List<Object> extraDataList;
		int groupID;
		public CallbackRunnable(int gid, String u, boolean s, Bitmap bitmap, List<ImageDownloadCallback> clist, List<Object> extralist)
		{
			url = u;
			success = s;
			callback = clist;
			imageData = bitmap;
			extraDataList = extralist;
			groupID = gid;
		}
		@Override
		public void run() {			
			// removeGroupList is only changed inside runnables posted to the same handler, so
			// reading it here happens on the same thread as the writes.
			for (Integer temp : removeGroupList)
			{//如果是已经删除的分组, 那么这个回调, 不应该触发
				if (temp.equals(groupID))
				{					
					ZALog.d(TAG, "image download, the group of this item is removed = " + groupID);					
					return;
				}
			}
			
			if (callback != null)
			{
				// The index pairs each callback with its own extra data, as filled in by
				// isItemDownloading or startDownloadImage.
				for (int index = 0; index < callback.size(); index++)
				{
					ImageDownloadCallback c = callback.get(index);
					Object ext = extraDataList.get(index);
					c.downloadCallback(url, success, imageData, ext);
				}
			}
		}		
	}
	
	/**
	 * 处理图片下载的work线程
	 */
	class WorkHandler extends Handler
	{
		public WorkHandler(Looper l)
		{
			super(l);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_DOWNLOAD_URL)
			{//需要下载
				DownloadItem item = (DownloadItem) msg.obj;
				// The cache is checked again because an earlier message for the same hash may have
				// filled the entry while this message waited in the queue.
				String hashkey = hashKeyForDisk(item.url);
                Bitmap bitmap = getImageFromCacheByHash(hashkey);//先看看缓存中是否有图片
                if (bitmap != null)
                {
                	removeDownloadingItem(hashkey);
                	CallbackRunnable run = new CallbackRunnable(item.groupID, item.url, true, bitmap, item.callbackList, item.extraDataList);
                	mMainThreadHandler.post(run);
                }
                else
                {                                     
                	try
                	{
						// When edit returns null, no download is attempted and the snapshot lookup
						// below decides whether the result is success or failure.
						DiskLruCache.Editor editor = mDiskCache.edit(hashkey);
						if (editor != null)
						{
							// Index 0, because the cache is opened with one value per entry.
							OutputStream outputStream = editor.newOutputStream(0);
							// The downloaded bytes are committed only when the whole stream was
							// read; otherwise abort discards the partial entry.
							if (downloadUrlToStream(item.url, hashkey, outputStream))
							{//下载成功, 提交这次编辑
								editor.commit();
							}
							else
							{//下载失败, 清除掉
								editor.abort();
							}
							
							outputStream.close();
						}
						mDiskCache.flush();
						// Reports the file for value index 0 of this entry to AppCacheMgr so it
						// can track its size.
						AppCacheMgr.instance.appendCacheFileSize(new File(mDefaultCacheDir + java.io.File.separator + hashkey + ".0"));
                	}
                	catch (IOException e)
                	{
                		e.printStackTrace();
                	}
                	catch (IllegalStateException e)
                	{
						e.printStackTrace();
						ZALog.d(TAG, "get a exception while downloading image");
					}
                        
                        
                    // Runs before decoding, so requests made after this point start a new
                    // download. Callbacks already attached to item still get this result.
                    removeDownloadingItem(hashkey);
                        
                    try
                    {
                        DiskLruCache.Snapshot snapShot = mDiskCache.get(hashkey);
                        if (snapShot != null)
                        {
                            InputStream is = snapShot.getInputStream(0);
                            // Unlike getImageFromCacheByHash, this decodes with default options
                            // and does not check the recorded length.
                            bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                        }
                    }
                    catch (IOException e) 
                    {
                        e.printStackTrace();
                    }
                    
                    if (bitmap != null)
                    {
                        // A weak reference lets the garbage collector reclaim the bitmap; readers
                        // then fall back to the disk cache.
                        mMemoryCache.put(hashkey, new WeakReference<Bitmap>(bitmap));
                        CallbackRunnable run = new CallbackRunnable(item.groupID, item.url, true, bitmap, item.callbackList, item.extraDataList);
                        mMainThreadHandler.post(run);     
                    }
                    else
                    {
                    	CallbackRunnable run = new CallbackRunnable(item.groupID, item.url, false, null, item.callbackList, item.extraDataList);
                        mMainThreadHandler.post(run);
                    }									
				}						
			}
		}
	}
	
	//work线程
	private HandlerThread mWorkThread;
	private WorkHandler mHandler;
	
	//主线程handler
	private Handler mMainThreadHandler;
	
	//内存缓存
	private static final int MEMORY_CACHE_SIZE = 5*1024*1024;//5M
	/**
	 * Wrapped with Collections.synchronizedMap because both the worker thread and callers read and
	 * write it.
	 */
	private Map<String, WeakReference<Bitmap>> mMemoryCache;
	
	//磁盘缓存
	private static final int DISK_CACHE_SIZE = 10*1024*1024;//10M
	
	//当前分组id
	private int groupId;
	
	private int defaultGroup;
	
	//显示图片的回调
	private ImageDownloadCallback displayImageLoadCallback;
	
	//需要移除的组id
	private List<Integer> removeGroupList;
	
	private ImageManager()
	{
		// Handler() binds to the Looper of the calling thread, and every callback is posted
		// through it.
		mMainThreadHandler = new Handler();
	}
	
	public static ImageManager instance()
	{
		if (instance == null)
		{
			instance = new ImageManager();
		}
		return instance;
	}
	
	/**
	 * 初始化图片加载管理器
	 * @param c
	 */
	public void init(Context c)
	{
		if (mContext != null)
		{
			return;
		}
		
		clearDownloadingItem();
		
		mContext = c;
		
		//初始化工作线程, 耗时的下载操作通过消息交给这个线程处理
		mWorkThread = new HandlerThread("image_download_thread");
		mWorkThread.start();
		mHandler = new WorkHandler(mWorkThread.getLooper());
		
		//初始化内存缓存
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int i = maxMemory/8;
		if (mMemoryCache == null)
		{
			mMemoryCache = Collections.synchronizedMap(new HashMap<String, WeakReference<Bitmap>>());	
		}
		mMemoryCache.clear();
		
		//初始化磁盘缓存
		mDefaultDiskCacheSize = DISK_CACHE_SIZE;
		mDefaultCacheDir = AppEnv.instance.getImagesDiskCacheDir();
		Log.d(TAG, "default cache dir = " + mDefaultCacheDir);
		
		//打开磁盘缓存
		try {
			// The app version code is passed as the cache version, with one value per entry and a
			// 10 MB limit. If opening fails, mDiskCache stays null and the public lookups return
			// null.
			mDiskCache = DiskLruCache.open(new File(mDefaultCacheDir), Utils.getAppVersionCode(c), 1, mDefaultDiskCacheSize);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mDiskCache == null)
		{
			Toast.makeText(mContext, mContext.getString(R.string.disk_cache_initfailed_prompt), Toast.LENGTH_LONG).show();
		}		
		
		//分组初始化
		removeGroupList = new ArrayList<Integer>();
		groupId = 0;
		
		// Leaves groupId and defaultGroup both at 1, so the first makeGroupID returns 2.
		defaultGroup = groupId = groupId + 1;		
	}
	
	/**
	 * 生成一个新的分组id
	 * @return 组id
	 */
	public int makeGroupID()
	{
		groupId = groupId + 1;
		return groupId;
	}
	
	/**
	 * 先从缓存中获取图片, 如果图片没有缓存或者正在下载中, 
	 * 那么返回一个null
	 * @param url 图片的url
	 * @return 下载的结果
	 */
	public Bitmap getImageFromCache(String url)
	{
		if (Utils.isEmpty(url))
		{
			return null;
		}
		
		if (mDiskCache == null)
		{
			return null;
		}

		String hashkey = hashKeyForDisk(url);
		if (isItemDownloading(hashkey))
		{
			return null;
		}
		
		return getImageFromCacheByHash(hashkey);
	}
	
	
	/**
	 * Returns a stream over the raw cached bytes, with no length check; the caller must close it.
	 * Returns null on a miss or IOException.
	 */
	public InputStream getImageInputStreamFromCache(String url)
	{
		String hashkey = hashKeyForDisk(url);
		try
        {
            DiskLruCache.Snapshot snapShot = mDiskCache.get(hashkey);
            if (snapShot != null)
            {
            	InputStream is = snapShot.getInputStream(0);
            	if (is != null)
            	{
            		return is;
            	}
            }
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
		return null;
	}
	
	public Drawable getDrawableFromCache(String url)
	{
		if (Utils.isEmpty(url))
		{
			return null;
		}
		
		if (mDiskCache == null)
		{
			return null;
		}
		
		Bitmap temp = getImageFromCache(url);
		if (temp == null)
		{
			return null;
		}
		
		BitmapDrawable d = new BitmapDrawable(temp);
		return d;
	}	
	
	/**
	 * 从缓存或者网络上下载图片, 并显示到控件上去, 一个简单的接口, 方便使用
	 * @param url 图片url
	 * @param imageView 控件
	 */
	public void displayImage(String url, ImageView imageView)
	{
		if (Utils.isEmpty(url) || imageView == null)
		{
			return;
		}
		
		if (displayImageLoadCallback == null)
		{
			displayImageLoadCallback = new ImageDownloadCallback() {
				@Override
				public void downloadCallback(String url, boolean success,
						Bitmap imageData, Object extra) {
					if (success && imageData != null)
					{
						try
						{
							// extra is the ImageView passed to startDownloadImage in displayImage.
							ImageView imv = (ImageView) extra;
							imv.setImageBitmap(imageData);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			};
		}
		
		Bitmap cache = getImageFromCache(url);
		if (cache != null)
		{
			imageView.setImageBitmap(cache);
		}
		else
		{			
			startDownloadImage(DIAPLAY_IMAGE_GROUPID, url, imageView, displayImageLoadCallback);
		}
	}
	
	/**
	 * Checks only that a disk entry exists, not its recorded length.
	 */
	public boolean isImageAlreadyCached(String url)
    {
    	String hashkey = hashKeyForDisk(url);
    	try {
			return mDiskCache.get(hashkey) != null;
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return false;
    }

	public String getImageTempPath(String url, byte[] data) {
		String name = url.split("[?#]")[0];
		int index = name.lastIndexOf(".");
		String suffix = index >= 0 && name.substring(index).matches("\\.\\w+") ? name.substring(index) : "";
		String hash = hashKeyForDisk(url);
		String path = mDefaultCacheDir + File.separator + hash + suffix;
		File file = new File(path);
		// An existing file is returned as it is and is not rewritten with data.
		if(file.exists()){
			return path;
		}
		try {
			file.createNewFile();
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.write(data);
			outStream.close();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return null;
	}

	/**
	 * Copies the cached bytes to one fixed file, "sharetemp" plus the extension. The file is
	 * deleted and rewritten on each call, so each call replaces the previous copy. The buffer is
	 * sized from available() and filled by one read.
	 */
	public String getImageTempPath(String url) {
		String hashkey = hashKeyForDisk(url);
		try
        {
            DiskLruCache.Snapshot snapShot = mDiskCache.get(hashkey);
            if (snapShot != null)
            {
            	InputStream is = snapShot.getInputStream(0);
            	String name = url.split("[?#]")[0];
            	int index = name.lastIndexOf(".");
        		String suffix = index >= 0 && name.substring(index).matches("\\.\\w+") ? name.substring(index) : "";
        		String path = mDefaultCacheDir + File.separator + "sharetemp" + suffix;
        		ZALog.d(TAG, "share temp path = " + path);
        		File file = new File(path);
        		if(file.exists()){
        			file.delete();
        		}
        		file.createNewFile();
    			byte[] b = new byte[is.available()];
    			is.read(b);
    			FileOutputStream outStream = new FileOutputStream(file);
    			outStream.write(b);
    			outStream.close();
    			return path;
            }
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }catch(Exception e){
        }
		return null;
	}
	
	/**
	 * A live, unrecycled bitmap from memory is returned without any length check. Otherwise the
	 * disk entry is decoded as RGB_565 and checked against the byte count recorded at download
	 * time.
	 */
	private Bitmap getImageFromCacheByHash(String hashkey)
	{
		if (mDiskCache == null)
		{
			return null;
		}
		
		 Bitmap bitmap = null;
         WeakReference<Bitmap> bitmapRef = mMemoryCache.get(hashkey);
         if (bitmapRef != null)
         {
             bitmap = bitmapRef.get();
             if (bitmap == null)
             {
                 mMemoryCache.remove(hashkey);
             }
         }
         
         if (bitmap != null && bitmap.isRecycled())
         {
             mMemoryCache.remove(hashkey);
             bitmap = null;
         }
         
         if (bitmap == null)
         {     
        	 // -1 means no readable data was found; it forces the mismatch branch below.
        	 int datasize = -1;
             try
             {
                 DiskLruCache.Snapshot snapShot = mDiskCache.get(hashkey);
                 if (snapShot != null)
                 {
                	InputStream is = snapShot.getInputStream(0);
                 	if (is == null)
                 	{
                 		datasize = -1;
                 		bitmap = null;
                 	}
                 	else
                 	{
                 		try {
                     		BitmapFactory.Options options = new BitmapFactory.Options();
                     		options.inPreferredConfig = Bitmap.Config.RGB_565;
                     		// Read before decoding, so it gives the full byte count of the entry's
                     		// stream.
                     		datasize = is.available();
                     		bitmap = BitmapFactory.decodeStream(is, null, options);
                     	} catch (Exception e) {
                     	} finally {
                     		try {
                     			is.close();
                     		} catch (IOException e) {
                     		}
                     	}
                 	}
                 }
             }
             catch (IOException e) 
             {
                 e.printStackTrace();
                 datasize = -1;
             }
              
             if (bitmap != null)
             {
                 mMemoryCache.put(hashkey, new WeakReference<Bitmap>(bitmap));
             }
             
             int localsize = getDownloadedImageLength(hashkey);
             // Example: a recorded 2048 with available() 2048 passes; a recorded 0 against 2048
             // fails. On a mismatch, the hash is removed from both caches, so the next
             // startDownloadImage downloads the image again.
             if (datasize == -1 || datasize != localsize)
             {     
            	 mMemoryCache.remove(hashkey);
            	 try {
					mDiskCache.remove(hashkey);
				} catch (IOException e) {
					e.printStackTrace();
				}
            	 ZALog.d(TAG, "failed to getimager from cache, datasize = "+ datasize + " local size = " + localsize + " hash key = " + hashkey);
            	 return null;
             }
             ZALog.d(TAG, "getimager from cache success, datasize = "+ datasize + " hash key = " + hashkey);
         }
		return bitmap;
	}
	
	/**
	 * 下载图片
	 * @param groupID 分组id
	 * @param url 下载图片的url
	 * @param callback 下载成功之后的回调
	 */
	public void startDownloadImage(int groupID, String url, Object extraData, ImageDownloadCallback callback)
	{
		if (callback == null)
		{
			throw new Error("callback must be set");
		}
		
		if (Utils.isEmpty(url) || mDiskCache == null)
		{
			return;
		}
		
		clearTimeoutDownloadingItem();
		
        String hashkey = hashKeyForDisk(url);        
        // If the URL is already pending, the callback is attached to that download and nothing
        // else is started.
        if (isItemDownloading(hashkey, callback, extraData))
        {
        	ZALog.d(TAG, "already downloading image url = " + url);
        	//如果正在下载这个图片, 那么直接返回
        }
        else
        {
        	ZALog.d(TAG, "start download image url = " + extraData);       	
        	//开始下载图片
        	Bitmap bitmap = getImageFromCacheByHash(hashkey);//先看看缓存中是否有图片
        	if (bitmap != null)
        	{
        		removeDownloadingItem(hashkey);
        		List<ImageDownloadCallback> clist = new ArrayList<ImageManager.ImageDownloadCallback>();
        		clist.add(callback);
        		List<Object> extlist = new ArrayList<Object>();
        		extlist.add(extraData);
        		CallbackRunnable run = new CallbackRunnable(groupID, url, true, bitmap, clist, extlist);
            	mMainThreadHandler.post(run);
        	}
        	else
        	{
        		//先把下载item添加进这个列表里面, 列表用于防止同一个图片被重复下载
        		DownloadItem item = new DownloadItem();
            	item.url = url;
            	item.callbackList.add(callback);
            	item.extraDataList.add(extraData);
            	item.groupID = groupID;
            	item.appendTime = SystemClock.elapsedRealtime();
            	addDownloadingItem(hashkey, item);
            	
            	Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_URL);
            	msg.obj = item;
            	msg.sendToTarget();
        	}
        }
	}
	
	/**
	 * Posted to the main-thread handler so removeGroupList is only touched on that thread. Adding
	 * the same group twice leaves one entry.
	 */
	public void removeDownloadItems(final Integer group)
	{
		if (removeGroupList == null)
		{
			return;
		}
		mMainThreadHandler.post(new Runnable() {			
			@Override
			public void run() {
				for (Integer temp : removeGroupList)
				{
					if (temp.equals(group))
					{
						return;
					}
				}
				removeGroupList.add(group);
			}
		});
	}
	
	/**
	 * Streams the URL into the editor's stream and returns true only when the input reached end of
	 * stream. Because out is closed in finally before the caller commits, buffered bytes reach the
	 * entry first.
	 */
	private boolean downloadUrlToStream(String urlString, String hashkey, OutputStream outputStream) 
	{
        URLConnection urlConnection = null;
        BufferedOutputStream out = null;
        InputStream in = null;
        setDownloadedImageLength(hashkey, 0);
        try 
        {
        		final URL url = new URL(urlString);
        		urlConnection = url.openConnection();
        		// 30-second connect and read timeouts, so a stalled request cannot block the
        		// single worker thread indefinitely.
        		urlConnection.setConnectTimeout(30 * 1000);
        		urlConnection.setReadTimeout(30 * 1000);        		
                in = urlConnection.getInputStream();
                out = new BufferedOutputStream(outputStream);        		
                int b;
                int imagesize = 0;
                byte[] buffer = new byte[1024];
                while ((b = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, b);
                    imagesize += b;
                }
                setDownloadedImageLength(hashkey, imagesize);
                return true;
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        finally 
        {
        	// disconnect applies only to HTTP connections; other URLConnection types are left
        	// open.
        	if (urlConnection != null && urlConnection instanceof HttpURLConnection)
        	{
        		((HttpURLConnection)urlConnection).disconnect();
        	}
        	
            try 
            {
                if (out != null)
                {
                    out.close();
                }
                if (in != null)
                {
                	in.close();
                }
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
        }      
        return false;
    }
	
	
	 /**
	  * MD5 of the URL, the one key used for the disk cache, memory cache, length records and
	  * pending map.
	  */
	 private String hashKeyForDisk(String key) 
	 {		 
	     return HashUtil.GetHashCode(key, HashUtil.HashType.MD5.toString());
	 }
}
