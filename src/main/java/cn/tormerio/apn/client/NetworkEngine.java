/*
 * Holds one shared DefaultHttpClient and uses it for HTTP GET requests in three ways: reading a
 * JSON body, saving a response body to a file, and downloading an image into a Bitmap on a
 * background task. copy streams each body in 4 KB chunks and reports percent progress to a
 * MyAsyncTask when a length is known. downloadImageFromUrl passes its listener and url to the
 * task's execute; the background step builds a NetworkEvent with status 1 and the bitmap on
 * success, or status 0 and a message on failure, and the post-execute step hands it to the
 * listener.
 */
package cn.tormerio.apn.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ProgressBar;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 网络连接方法工具类
 *
 */
public class NetworkEngine {

	public static NetworkEngine instance=null;
	private String downloadPath;
	private String sandBoxPath;
	/**
	 * This single client serves every request made through this class.
	 */
	HttpClient httpclient=new DefaultHttpClient();
	/**
	 * 获取当前实例对象
	 * @return
	 */
	public static NetworkEngine getInstance()
	{
		// The instance is created on the first call and reused after that.
		if (instance==null)
		{
			instance=new NetworkEngine();
		}
		return instance;
		
	}
	private NetworkEngine()
	{
		
	}
	//给定一个Http请求，返回其JSON内容
	private synchronized JSONObject getJSONGetResponse(HttpClient client, String uri) { 
		JSONObject ret=null;
	      try { 
	    	  if(client==null||uri==null||uri.trim().length()<=0)
	    		  return ret;
	    	  HttpGet httpget=new HttpGet(uri);
	    	  System.out.println("executing request " + httpget.getURI());
	  		
	      	
	        ResponseHandler<String> responseHandler = new BasicResponseHandler();
	        String response = httpclient.execute(httpget, responseHandler);
	        System.out.println("------------getJSONGetResponse----------------------------");
	        System.out.println(response);
	       
	        System.out.println("----------------------------------------");
	         
	        if(response!=null)
	        {
	        	// replace removes every occurrence of the prefix, so "apps123callback({"a":1})"
	        	// becomes "{"a":1})" before it is parsed.
	        	response=response.replace("apps123callback(", "");
	        	ret=new JSONObject(response);
	        }
	      } catch (Exception e) { 
	    	  e.printStackTrace();
	      } 
		return ret; 
	    } 
	
	/**
	 * Returns true only for status 200 with a non-null entity and a copy that finishes;
	 * FileOutputStream creates or overwrites the file at storePath.
	 */
	private synchronized boolean getZipFile(String detailurl,String path,String storePath,MyAsyncTask task){
		boolean ret=false;
		try {
			HttpGet httpget=new HttpGet(detailurl);
			HttpResponse  response  =httpclient.execute(httpget);
	      	
	      	int responseStatus=response.getStatusLine().getStatusCode();
	      
	        if(responseStatus!=200)
	        {
	        	return false;
	        	
	        }
			

		    HttpEntity entity = response.getEntity();

		    if (entity != null) {
				InputStream is = null;
				OutputStream os = null;
				try {
					is = entity.getContent();
					os = new FileOutputStream(new File(storePath));
					copy(is, os,entity.getContentLength(), task);
					os.flush();
					
				
				}
			    catch (Exception ex)
			    	 {
				    	 ex.printStackTrace();
				    	 // The finally block still closes both streams and consumes the entity
				    	 // before false is returned.
				    	 return false;
			    	 }
				finally {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
					// Releasing the entity lets the shared client's connection serve the next
					// request.
					entity.consumeContent();
				}
			    ret=true;
		    }
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	/**
	 * 读取数据流
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	public synchronized void copy(InputStream in, OutputStream out,long totalLenth,
			MyAsyncTask task) throws IOException {
		// With totalLenth 10000 and reads of 4096, 4096 and 1808 bytes, the reported percents are
		// 40, 81 and 100, because the int cast truncates. Progress is skipped when task is null or
		// the length is unknown (negative).
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		int percent;
		long totalCount=0;	//总共读取的字节数
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
			if (task != null && totalLenth > 0) {
				totalCount+=read;
				 percent = (int) (100.0 * totalCount / totalLenth);
				task.customUpdateProgress(percent);
			}

		}
	}
	
	
	
	
	/**
	 * 根据地址下载图片
	 * @param url	图片地址
	 * @param progressBar	显示进度条
	 * @param listener	数据回调事件接口
	 */
	public void downloadImageFromUrl(String url,ProgressBar progressBar,NetworkEventListener listener){
		
		// The order of arguments given to execute must match the casts here: params[0] is the
		// listener and params[1] the url.
		new MyAsyncTask<Object, Integer, NetworkEvent>(){
			private NetworkEventListener listener;
			@Override
			protected NetworkEvent doInBackground(Object... params) {
				// Stored in a field so that onPostExecute can reach the same listener.
				listener=(NetworkEventListener)params[0];
				String url=(String)params[1];
				NetworkEvent event=new NetworkEvent();
				
				
				if(url==null||url.trim().length()<=0){
					event.setMessage("无效的连结");
					event.setStatus(0);
					return event;
				}
				try {
					HttpGet httpget=new HttpGet(url);
					HttpResponse  response  =httpclient.execute(httpget);
			      	
			      	int responseStatus=response.getStatusLine().getStatusCode();
			      
			        if(responseStatus!=200)
			        {
			        	event.setStatus(0);
						event.setMessage("无法获得图像");
			        	// Throwing jumps to the outer catch, which sets the same status and
			        	// message.
			        	throw new Exception();
			        }
					
					 
			     
			    HttpEntity entity = response.getEntity();
			    if (entity != null) {
					InputStream is = null;
					OutputStream os = null;
					try {
						is = entity.getContent();
						ByteArrayOutputStream bout = new ByteArrayOutputStream();
						os = new BufferedOutputStream(bout,
			                    IO_BUFFER_SIZE);
						// Passing this task lets copy report download progress while the bytes are
						// collected in memory.
						copy(is, os,entity.getContentLength(), this);
						os.flush();
						byte[] bytes=bout.toByteArray();
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);
						event.setObject(bitmap);
						event.setStatus(1);
						event.setMessage(null);
					}
				    catch (Exception ex)
				    	 {
					    	 ex.printStackTrace();
					    	
							event.setStatus(0);
							event.setMessage("无法获得图像");
				    	 }
					finally {
						if (is != null) {
							is.close();
						}
						if (os != null) {
							os.close();
						}
						entity.consumeContent();
					}
				 
				    
			    }
			    
			} catch (Exception e) {
	        	event.setStatus(0);
				event.setMessage("无法获得图像");
			} 
			
				return event;
				
			}
			@Override
	         protected void onProgressUpdate(Integer... values) {
	         try{
	         if(progressBar!=null){
	        	 // values[0] is the 0 to 100 percent computed in copy.
	        	 progressBar.setProgress(values[0]);
	         }
			} catch (Exception ex) {
				ex.printStackTrace();
	         }
			}
			@Override
			protected void onPostExecute(NetworkEvent object) {
				// Receives the event returned by doInBackground; nothing is delivered when the
				// listener is null.
				if(listener!=null)
					listener.performAction(object);
			}
		}.execute(listener,url,progressBar);
		
	}
}
