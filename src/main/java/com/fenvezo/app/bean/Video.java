package com.fenvezo.app.bean;

/**
 * A video that the app plays, by its URL.
 */
public class Video {

	private String url;

	/**
	 * The URL is kept as given, with no check for null or its form.
	 */
	public Video(String url) {
		this.url = url;
	}

	/**
	 * Gets the URL of the video
	 * 
	 * @return URL of the video
	 */
	public String getUrl() {
		return url;
	}
}
