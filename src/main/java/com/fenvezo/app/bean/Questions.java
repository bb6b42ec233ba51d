package com.fenvezo.app.bean;

/**
 * Questions of the test. All the question are only audio files
 */
public class Questions {

	private int id;
	private String audioName;
	private String audioPath;
	private String audioDescription;
	private int audioCorrectAns;
	/**
	 * Stored as an int flag, 1 for active and 0 otherwise, matching the database column.
	 */
	private int audioIsActive;
	private int userAnswer;

	/**
	 * Gets the Id of the audio from SQLite
	 * 
	 * @return id of the audio
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the Id of the audio from SQLite
	 * 
	 * @param id
	 *            id of the audio
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the audio name from SQLite
	 * 
	 * @return audio name
	 */
	public String getAudioName() {
		return audioName;
	}

	/**
	 * Sets the audio name from SQLite
	 * 
	 * @param audioName
	 *            name of the audio
	 */
	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	/**
	 * Gets the path of audio from SQLite
	 * 
	 * @return path of the audio
	 */
	public String getAudioPath() {
		return audioPath;
	}

	/**
	 * Sets the path of audio from SQLite
	 * 
	 * @param audioPath
	 *            path of the audio
	 */
	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	/**
	 * Gets the audio description from SQLite. This description is used to
	 * display the answer
	 * 
	 * @return audio description of the audio
	 */
	public String getAudioDescription() {
		return audioDescription;
	}

	/**
	 * Sets the audio description from SQLite. This description is used to
	 * display the answer
	 * 
	 * @param audioDescription
	 *            audio description of the audio
	 */
	public void setAudioDescription(String audioDescription) {
		this.audioDescription = audioDescription;
	}

	/**
	 * Gets the correct answer choice ID
	 * 
	 * @return correct answer choice ID
	 */
	public int getAudioCorrectAns() {
		return audioCorrectAns;
	}

	/**
	 * Sets the correct ID of an audio sample
	 * 
	 * @param audioCorrectAns
	 *            correct answer choice ID
	 */
	public void setAudioCorrectAns(int audioCorrectAns) {
		this.audioCorrectAns = audioCorrectAns;
	}

	/**
	 * Gets if the audio is active
	 * 
	 * @return active of the audio
	 */
	public int getAudioIsActive() {
		return audioIsActive;
	}

	/**
	 * Sets if the audio is active
	 * 
	 * @param audioIsActive
	 *            if the audio is active
	 */
	public void setAudioIsActive(int audioIsActive) {
		this.audioIsActive = audioIsActive;
	}

	/**
	 * Strings start empty rather than null, so a question that was never found can still be read
	 * safely.
	 */
	public Questions() {
		this.audioName = "";
		this.audioPath = "";
		this.audioDescription = "";
	}

	public Questions(int id, String audioName, String audioPath,
			String audioDescription, int correctAns, int isActive) {
		this.id = id;
		this.audioName = audioName;
		this.audioPath = audioPath;
		this.audioDescription = audioDescription;
		this.audioCorrectAns = correctAns;
		this.audioIsActive = isActive;
	}

	/**
	 * Holds only a pair of answers, for scoring. The name, path and description stay null.
	 */
	public Questions(int userAnswer, int correctAns) {
		this.userAnswer = userAnswer;
		this.audioCorrectAns = correctAns;
	}

	/**
	 * Gets the user's answer
	 * 
	 * @return ID of the user's answer choice
	 */
	public int getUserAnswer() {
		return userAnswer;
	}

	/**
	 * Sets the user's answer
	 * 
	 * @param userAnswer
	 *            ID of the user's answer choice
	 */
	public void setUserAnswer(int userAnswer) {
		this.userAnswer = userAnswer;
	}
}
