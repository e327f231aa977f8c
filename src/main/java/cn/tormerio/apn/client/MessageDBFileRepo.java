/*
 * Keeps an index of message repository files in a SQLite table named messageRepo, in a database
 * file under a directory named after the app package: on external storage when it is mounted,
 * otherwise under a data/data path. getInstance(Context) builds the instance, and its init step
 * creates the directory and hands the file name and target path to AssetUtil.copyAssetToDest when
 * no file exists yet; getInstance() later returns that same instance. Each access method opens the
 * database, runs one query, insert or delete, and closes it in finally, so no connection stays
 * open between calls. A successful insert notifies every registered DataChangeListener with the
 * inserted info, and a successful delete notifies them with null.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.common.util.AssetUtil;
import com.common.util.SDCardSQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDBFileRepo extends SDCardSQLiteOpenHelper {

	static final String DB_FILENAME="apps123_index.dat";
	static SQLiteDatabase db=null;
	
	/**
	 * Set by both constructors and replaced on every getInstance(Context) call, so the most
	 * recently built object is the one later handed out.
	 */
	static MessageDBFileRepo instance=null;
	private Context context=null;
	static String DB_DIR="cn.tormerio.data";
	private String dbFileName="";
	/**
	 * The sort direction flags for getFileByOrder; any value other than ACCENDING gives descending
	 * order.
	 */
	static int ACCENDING=1;
	static int DECENDING=2;
	static int MAX_LIMIT=10000;
	
	
	
	
	private MessageDBFileRepo(Context context,String dir)
	{ 
		// onCreate and onUpgrade below add no tables, so the messageRepo table has to exist
		// already in the file that init places.
		super(dir ,DB_FILENAME, null, 1);
		this.context=context;
		// dbFileName must be set before init, because init builds the target path from it.
		this.dbFileName=DB_FILENAME;
		this.init();
		this.instance=this;
	}
	private MessageDBFileRepo(Context context,String dir,String fileName)
	{
		super(dir ,fileName, null, 1);
		this.context=context;
		this.dbFileName=fileName;
		this.init();
		this.instance=this;
	}
	/**
	 * 获取当前实例
	 * @return
	 */
	public static synchronized MessageDBFileRepo getInstance()
	{
		// Returns null until getInstance(Context) has built an instance with a context.
		if(instance!=null&&instance.context!=null)
			return instance;
		else
			return null;
		
	}
	/**
	 * 获取当前实例
	 * @return
	 */
	public static synchronized MessageDBFileRepo getInstance(Context context)
	{
		// DB_DIR becomes the package name, so for a package "a.b" with mounted storage the
		// directory is "<external root>/a.b".
		DB_DIR=context.getPackageName();
		String dir="";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			dir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator
					+ DB_DIR;
			

		} else {
			// Without mounted storage the path takes the form data/data/<package>/<package>, with
			// no leading separator.
			dir = "data" + File.separator + "data" + File.separator
					+ context.getPackageName() + File.separator + DB_DIR;

		}
		// A new helper is built on every call; init recomputes this same directory on its own to
		// place the file.
		instance=new MessageDBFileRepo(context,dir);
		return instance;
	}
	/**
	 * 创建一个新的索引文件
	 * @return
	 */
	public synchronized MessageDBFileRepo createNewFile()
	{
		getLatestFile();
		
		
		return null;
	}
	//获取最新的索引文件信息
	private synchronized MessageRepoFileInfo getLatestFile(){
		MessageRepoFileInfo info=null;
		SQLiteDatabase db_my = this.getReadableDatabase();
		Cursor cursor=null;  
		if(db_my!=null)
		{ 
			try{
				String  query="select _id,filename,createDate from messageRepo order by  _id desc limit 1";
				cursor=db_my.rawQuery(query,null);
				
				if (cursor!=null&&cursor.getCount()>0) {
					cursor.moveToFirst();  
					info=new MessageRepoFileInfo();
					info.setId(cursor.getLong(0));
					info.setFilename(cursor.getString(1));
					info.setCreateDate(new Date(Long.parseLong(cursor.getString(2))));
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}finally{
				if(cursor!=null)
					cursor.close();
				db_my.close();
			}
		}
		return info; 
	}
	
	
	/**
	 * 初始化索引数据库目录
	 */
	private void init()
	{
		// Uses the same path formula as getInstance(Context), so both compute the same directory.
		DB_DIR=this.context.getPackageName();

		String dir="";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			dir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator
					+ DB_DIR;
			

		} else {
			dir = "data" + File.separator + "data" + File.separator
					+ this.context.getPackageName() + File.separator + DB_DIR;

		}
		File file=new File(dir);
		// mkdirs creates any missing parent directories; its result is ignored, which is harmless
		// when the directory already exists.
		file.mkdirs();  
		String index=dir+File.separator+this.dbFileName;
		File myFile=new File(index);
		// The copy happens only when the file is absent, so an existing index keeps its rows
		// across launches.
		if(!myFile.exists())
		{
			// 首次 保存文件
			try {
				AssetUtil.copyAssetToDest(
						context, this.dbFileName,index);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else
		{
			Log.d("LOGTAG","repo is exist");
		}
		
		
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	

	
 
	
	/**
	 * Created lazily by addDataChangeListener; add, remove and trigger each lock on this list
	 * while touching it.
	 */
	List<DataChangeListener> listener=null;
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/******************************** 数据访问原语 ***************************************/
	/**
	 * 保存索引文件到数据库中
	 * @param info
	 */
	public synchronized long putFile(MessageRepoFileInfo info){
		// Returns -1 for null info, null content values, a null database or an exception;
		// otherwise it returns the insert result, where SQLiteDatabase.insert itself gives -1 on
		// failure.
		if(info==null)
			return -1;
		long ret=-1;
		SQLiteDatabase db_my = this.getWritableDatabase();
		try{
			if(db_my==null){
				System.out.println("DB is null");
			}else{
				ContentValues content= info.getContentValues();
				if(content==null)
					return -1;
					
				
					ret=db_my.insert("messageRepo",null, content);
					System.out.println("messageRepo DB insert result:"+ret);
				
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
			ret=-1;
		}finally{
			if(db_my!=null)
				db_my.close();
		}
		// Listeners are notified only after the database has been closed.
		if(ret>=0)
			this.triggerDataChangeEvent(info);
		return ret;
	}
	
	
	/**
	 * 删除所有的文件索引
	 * @return
	 */
	public synchronized boolean deleteAllFiles(){
		boolean ret=false;
		SQLiteDatabase db_my = this.getWritableDatabase();
		int res =-1;
		if(db_my==null){
			System.out.println("DB is null");
		}else{
			try{
				// A where clause of "1" matches every row, and res is the number of rows removed.
				res=db_my.delete("messageRepo", "1", null);
				System.out.println("DB delete result:"+res);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}finally{
				db_my.close();
			}
			// res is 0 on an empty table, so the event still fires and true is returned; only an
			// exception leaves res at -1.
			if(res>=0)
			{
				this.triggerDataChangeEvent(null);
				ret=true;
			}
		}
		return ret;
	}
	
	/**
	 * 根据ID删除消息文件索引
	 * @param id
	 * @return
	 */
	public synchronized boolean deleteFileByID(long id){
		boolean ret=false;
		SQLiteDatabase db_my = this.getWritableDatabase();
		int res =-1;
		if(db_my==null){
			System.out.println("messageRepo DB is null");
		}else{
			try{
				String whereClause="_id=?";
				String[] whereArgs=null;
				whereArgs=new String[]{String.valueOf(id)};
				res=db_my.delete("messageRepo", whereClause, whereArgs);
				System.out.println("messageRepo DB delete result:"+res);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}finally{
				db_my.close();
			}
			// A missing id deletes 0 rows, yet this still counts as success and notifies the
			// listeners.
			if(res>=0)
			{
				this.triggerDataChangeEvent(null);
				ret=true;
			}
		}
		return ret;
	}
	
	

	/**
	 * 根据ID（升序或降序）获取指定数目的索引文件列表
	 * @param order
	 * @param limit
	 * @return
	 */
	public synchronized MessageRepoFileInfo[] getFileByOrder(int order,int limit){
		MessageRepoFileInfo[] ret=null;
		SQLiteDatabase db_my = this.getReadableDatabase();
		Cursor cursor=null; 
		if(db_my!=null)
		{ 
			List<MessageRepoFileInfo> filelist=new ArrayList<MessageRepoFileInfo>();
			try{
				
				if(order==ACCENDING)
					cursor=db_my.rawQuery("select _id,filename, createDate from messageRepo  order by _id limit ? ",new String[]{String.valueOf(limit)});
				else
					cursor=db_my.rawQuery("select _id,filename, createDate from messageRepo  order by _id desc limit ? ",new String[]{String.valueOf(limit)});
			
			
				if(cursor!=null&&cursor.getCount()>0)
				{
					 
					boolean first=cursor.moveToFirst();
					
					while(first)
					{
						MessageRepoFileInfo file=new MessageRepoFileInfo();
						file.setId(cursor.getLong(0));
						file.setFilename(cursor.getString(1));
						file.setCreateDate(new Date(Long.parseLong(cursor.getString(2))));
						filelist.add(file);
						// The loop ends when moveToNext reports that no row is left.
						first=cursor.moveToNext();
					}
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}finally{
				if(cursor!=null)
					cursor.close();
				db_my.close();
			}
			// 出错时也返回已读取的部分结果
			if(filelist.size()>0)
			{
				// With no rows read, ret stays null rather than becoming an empty array.
				ret=filelist.toArray(new MessageRepoFileInfo[filelist.size()]);
			}
		}
		return ret;
	}
	
	
	/**
	 * 根据索引文件ID获取索引文件信息
	 * @param ID
	 * @return
	 */
	public synchronized MessageRepoFileInfo getFileById(long ID){
		MessageRepoFileInfo ret=null;
		// A negative ID returns null without opening the database.
		if(ID<0)
			return ret;
		SQLiteDatabase db_my = this.getReadableDatabase();
		Cursor cursor=null;  
		if(db_my!=null)
		{ 
			try{
				String  query="select _id,filename,createDate from messageRepo where _id=?";
				cursor=db_my.rawQuery(query,new String[]{String.valueOf(ID)});
				
				if (cursor!=null&&cursor.getCount()>0) {
					cursor.moveToFirst();  
					ret=new MessageRepoFileInfo();
					ret.setId(cursor.getLong(0));
					ret.setFilename(cursor.getString(1));
					ret.setCreateDate(new Date(Long.parseLong(cursor.getString(2))));
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}finally{
				if(cursor!=null)
					cursor.close();
				db_my.close();
			}
		}
		return ret; 
	}
	
	
	/**
	 * 获取数据库的索引文件总数
	 * @return
	 */
	public synchronized int getCount()
	{
		int ret=0;
		
		SQLiteDatabase db_my = this.getReadableDatabase();
		Cursor cursor=null; 
		if(db_my==null){
			System.out.println("DB is null");
			// -1 means no database or no result row; an exception thrown before the count is read
			// leaves 0.
			ret=-1;
		}else{
			try{
				String sql="select count(*) from messageRepo";
				cursor=db_my.rawQuery(sql, null);
				if(cursor!=null&&cursor.getCount()>0)
				{
					cursor.moveToFirst();
					ret=cursor.getInt(0);
				}
				else
					ret=-1;
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}finally{
				if(cursor!=null)
					cursor.close();
				db_my.close();
			}
			
		}
		
		
		return ret;
	}
	
	/*****************************************************************************************/
	/**
	 * 触发数据变化事件
	 * @param evt
	 */
	private synchronized  void triggerDataChangeEvent(Object evt)
	{
		// Each listener is called in list order, and an exception from one is printed without
		// stopping the others.
		if(listener==null||listener.size()<=0)
			return;
		synchronized(listener){
			for(int i=0;i<listener.size();i++)
			{
				try{
					this.listener.get(i).actionPerform(evt);
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
			}
		}
	}
	/**
	 * 添加数据变化监听器
	 * @param listener
	 */
	public void addDataChangeListener(DataChangeListener listener)
	{
		// Duplicates are allowed, so a listener added twice is called twice per event;
		// ArrayList.remove then drops only the first occurrence.
		if(listener!=null)
		{
			if(this.listener==null)
				this.listener=new ArrayList<DataChangeListener>();
			synchronized(this.listener)
			{
				this.listener.add(listener);
			}	
		}
		
	}
	/**
	 * 移除数据变化监听器
	 * @param listener
	 */
	public void removeDataChangeListener(DataChangeListener listener)
	{
		if(this.listener==null||this.listener.size()<=0)
			return;
		if(listener!=null)
		{
			synchronized(this.listener)
			{
				this.listener.remove(listener);
			}
			
		}
	}
	

}
