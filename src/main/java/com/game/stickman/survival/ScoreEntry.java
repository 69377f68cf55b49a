/*
 * Holds one player's name and score, filled in field by field by the score parser or built in one
 * step; toString formats both.
 */
package com.game.stickman.survival;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ScoreEntry {
	private String username;
	private float score;
	
	public ScoreEntry () {
	
	}
	public ScoreEntry (String name, float entryScore) 
	{
		this.username = name;
		this.score = entryScore;
	}
	public void setUsername (String name)
	{
		this.username = name;
	}
	public void setScore (float sc)
	{
		this.score = sc;
	}
	public String getUsername ()
	{
		return this.username; 
	}
	public float getScore ()
	{
		return this.score;
	}
	
	public String toString() 
	{
		return "UserName:" + this.username + ", Score: " + String.valueOf(this.score);
	}
	
	/**
	 * Encodes with the platform's default charset; the entry's own fields play no part.
	 */
	public InputStream String2InputStream (String str) {
		return new ByteArrayInputStream(str.getBytes());
	}
}
