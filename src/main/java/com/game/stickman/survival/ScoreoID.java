package com.game.stickman.survival;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Posts form data to the Scoreoid API and keeps the last response body, status code and reason
 * phrase in public fields.
 */
public class ScoreoID { 
	
// The API's address; the system property scoreoid.url points a run at another server
	private String mApi = System.getProperty("scoreoid.url", "https://www.scoreoid.com/api/");
// The first url for setting the score
	public String setGameurl = mApi + "createScore";//Score
// The second url for getting the best score
	public String getBestScore = mApi + "getBestScores";//Best-scores
// The third url for getting the scores
	public String getScores = mApi + "getScores";//Scores 
	
// For transfering data to show log info
    public int serverStatusCode;
    /**
     * The response body of the last call; null if it failed.
     */
    public String responseBody;
    public String serverResponsePhrase;
    
    public HttpPost httppost;
    public HttpClient httpclient;
    public List<NameValuePair> nameValuePairs;
    
//Check Internetconnection
    public boolean isHaveInternet(Context context)
	{
		// Stays false if the lookup throws, so a failure reads as no connection.
		boolean result = false;
	  
		try {
			ConnectivityManager cm =
			                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		  
			// A device with no active network returns null info, which counts as offline.
			result = networkInfo != null && networkInfo.isConnected();
		} catch (Exception e) {
			// treat any failure as no connection
		}
	  
		return result;	
	}
    
// Set Game Data: posts the player's score for the game
    public void setGameData(String Your_API_Key,String Your_game_Id,String username,float score)
    {  
	// Initialize the http client, post data and name Value pairs
		httppost = new HttpPost(setGameurl); 
     	// Every call makes a new client and overwrites the shared fields, so two calls at once on
     	// one instance would clobber each other.
     	httpclient=new DefaultHttpClient();
     	nameValuePairs = new ArrayList<NameValuePair>(5);
    	
    	nameValuePairs.add(new BasicNameValuePair("api_key", Your_API_Key));
    	nameValuePairs.add(new BasicNameValuePair("game_id", Your_game_Id));
    	nameValuePairs.add(new BasicNameValuePair("response", "XML"));
    	nameValuePairs.add(new BasicNameValuePair("username", username));
    	nameValuePairs.add(new BasicNameValuePair("score", String.valueOf(score)));
    	
    	//Get connection
    	try{
    		
    		//************Follwing two lines are posting data to the server.****************
    		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    		// This call blocks on the network, so it must not run on the UI thread.
    		HttpResponse response = httpclient.execute(httppost);
    		
    		//***********This section is used to show log info, not directly related to creating score*
    		HttpEntity entity = response.getEntity();
    		InputStream is = entity.getContent();
    		BufferedInputStream bis = new BufferedInputStream(is);
    		// The 20 is only a starting capacity; the buffer grows to fit the whole body.
    		ByteArrayBuffer baf = new ByteArrayBuffer(20);
    		int current = 0;
    		while((current = bis.read()) != -1){
    			baf.append((byte)current);
    		}
    		 // Bytes are decoded with the default charset.
    		 responseBody = new String(baf.toByteArray());
    		 serverResponsePhrase = response.getStatusLine().getReasonPhrase();
             serverStatusCode = response.getStatusLine().getStatusCode();
           //****************************
    		
    	} catch (Exception e) {
    		// A failed call leaves no status or body behind, so callers can tell it failed.
    		serverStatusCode = 0;
    		serverResponsePhrase = null;
    		responseBody = null;
    	}	
   }
    
// Get best game score
    public String getBestScore(String Your_API_Key,String Your_game_Id)
    {  
	// Initialize the http client, post data and name Value pairs
		httppost = new HttpPost(getBestScore); 
     	httpclient=new DefaultHttpClient();
     	nameValuePairs = new ArrayList<NameValuePair>(3);
    	
    	nameValuePairs.add(new BasicNameValuePair("api_key", Your_API_Key));
    	nameValuePairs.add(new BasicNameValuePair("game_id", Your_game_Id));
    	nameValuePairs.add(new BasicNameValuePair("response", "XML"));

    	//Get connection
    	try{
    		
    		//************Follwing two lines are posting data to the server.****************
    		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    		HttpResponse response = httpclient.execute(httppost);
    		
    		//***********This section reads the server's response*
    		HttpEntity entity = response.getEntity();
    		InputStream is = entity.getContent();
    		BufferedInputStream bis = new BufferedInputStream(is);
    		ByteArrayBuffer baf = new ByteArrayBuffer(20);
    		int current = 0;
    		while((current = bis.read()) != -1){
    			baf.append((byte)current);
    		}
    		 responseBody = new String(baf.toByteArray());
    		 serverResponsePhrase = response.getStatusLine().getReasonPhrase();
             serverStatusCode = response.getStatusLine().getStatusCode();
           //****************************
    		
    	} catch (Exception e) {
    		serverStatusCode = 0;
    		serverResponsePhrase = null;
    		responseBody = null;
    	}	
    	// If the request fails this returns null.
    	return responseBody;
   }
    
// Get scores
    public String getScores(String Your_API_Key,String Your_game_Id)
    {  
	// Initialize the http client, post data and name Value pairs
		httppost = new HttpPost(getScores); 
     	httpclient=new DefaultHttpClient();
     	nameValuePairs = new ArrayList<NameValuePair>(6);
    	
    	nameValuePairs.add(new BasicNameValuePair("api_key", Your_API_Key));
    	nameValuePairs.add(new BasicNameValuePair("game_id", Your_game_Id));
    	nameValuePairs.add(new BasicNameValuePair("response", "XML"));
    	nameValuePairs.add(new BasicNameValuePair("order_by", "score"));
    	nameValuePairs.add(new BasicNameValuePair("order", "desc"));
    	nameValuePairs.add(new BasicNameValuePair("limit", "5"));
    	//Get connection
    	try{
    		
    		//************Follwing two lines are posting data to the server.****************
    		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    		HttpResponse response = httpclient.execute(httppost);
    		
    		//***********This section reads the server's response*
    		HttpEntity entity = response.getEntity();
    		InputStream is = entity.getContent();
    		BufferedInputStream bis = new BufferedInputStream(is);
    		ByteArrayBuffer baf = new ByteArrayBuffer(20);
    		int current = 0;
    		while((current = bis.read()) != -1){
    			baf.append((byte)current);
    		}
    		 responseBody = new String(baf.toByteArray());
    		 serverResponsePhrase = response.getStatusLine().getReasonPhrase();
             serverStatusCode = response.getStatusLine().getStatusCode();
           //****************************
    		
    	} catch (Exception e) {
    		serverStatusCode = 0;
    		serverResponsePhrase = null;
    		responseBody = null;
    	}
    	// As with getBestScore, a failed request returns null.
    	return responseBody;
   }
    
    
}
