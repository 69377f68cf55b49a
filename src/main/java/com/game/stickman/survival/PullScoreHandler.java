/*
 * Parses a score XML stream with a pull parser into a list of ScoreEntry objects, one per player
 * element. A player start tag creates an entry from its username attribute, a score start tag sets
 * that entry's score from its score attribute, and the player end tag adds the entry to the list.
 */
package com.game.stickman.survival;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class PullScoreHandler {
	private String startTag = "scores";
	private String username = "username";
	private String score = "score";	
	
	private ArrayList<ScoreEntry> scoreEntryList = null;
	private ScoreEntry scoreEntry = null;
	private Boolean startEntryElementFlag = false;
    
	
	public ArrayList<ScoreEntry> parse (InputStream inStream) {
		// PullParser 객체생성
        XmlPullParser parser = Xml.newPullParser();
        // PullParser 파싱 시작
        try {
            parser.setInput(inStream, "UTF-8");
            int eventType = parser.getEventType();
          	
            while(eventType != XmlPullParser.END_DOCUMENT) {
	           	switch(eventType) {
	           	case XmlPullParser.START_DOCUMENT:
	           		// START_DOCUMENT is the first event, so each successful parse starts from a
	           		// new list.
	           		scoreEntryList = new ArrayList<ScoreEntry>(); 
	           		break;
	           	case XmlPullParser.START_TAG:
	           		if(parser.getName().equals("player")) {
	           			scoreEntry = new ScoreEntry();
	           			scoreEntry.setUsername(parser.getAttributeValue(null, "username"));
	           		}
	           		else if (parser.getName().equals("score")) {
	           			// A score tag outside any player element finds scoreEntry null and throws
	           			// here, which ends parsing.
	           			scoreEntry.setScore(Float.parseFloat(parser.getAttributeValue(null, "score")));
	           		}
	           		break;
	           	case XmlPullParser.END_TAG:
	           		if(parser.getName().equals("player")) {
	           			scoreEntryList.add(scoreEntry);
	           			scoreEntry = null;
	           		}
	           		break;
	          	}
           	eventType = parser.next();
            }
        } catch (Exception e) {
        	// Any failure, such as a missing score attribute making parseFloat throw, stops the
        	// loop and returns the entries collected so far; if setInput fails, the field still
        	// holds the previous call's list, or null on a first call.
        	e.printStackTrace();
        }
        // PullParser 파싱 끝
        return scoreEntryList;
	}

}
