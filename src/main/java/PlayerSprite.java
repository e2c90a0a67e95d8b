import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class PlayerSprite extends Zone {


	public int points;
	public int finalScore;


	public int totalScore;
	public boolean extraLife;
	private String imagePath;
	public int lives;
	public int bananas;
	public int landings;
	public String eggDirection;
	public int rows;
	public boolean hasJetpack;
	public boolean hasEgg;
	public boolean hasShield;
	public int heights;

	/**
	 * Starts with no power-up held and no extra life pending, with rows 0. heights is not set and
	 * stays 0. The image is created and dropped, and a load failure is printed, not thrown.
	 */
	public PlayerSprite(int x, int y) {
		super("MonkeyPlayer", x, y);
		points = 0;
		finalScore = 0;
		totalScore = 0;
		extraLife = false;
		hasJetpack = false;
		hasEgg = false;
		imagePath = "/monkeybrosprite.png";
		bananas = 0;
		landings = 0;
		hasShield = false;
		try {
			Image.createImage(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		rows = 0;
	}
}
