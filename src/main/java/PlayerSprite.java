import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class PlayerSprite extends Zone {


	public int posX;
	public int posY;


	public int velocity;
	public boolean facingLeft;
	private String imagePath;
	public int frameWidth;
	public int jumpTimer;
	public int jumpHeight;
	public String label;
	public int score;
	public boolean onGround;
	public boolean dead;
	public boolean visible;
	public int lives;

	/**
	 * Starts hidden, alive and not on the ground, with score 0. lives is not set and stays 0. The
	 * image is created and dropped, and a load failure is printed, not thrown.
	 */
	public PlayerSprite(int paramInt1, int paramInt2) {
		super("MonkeyPlayer", paramInt1, paramInt2);
		posX = 0;
		posY = 0;
		velocity = 0;
		facingLeft = false;
		onGround = false;
		dead = false;
		imagePath = "/monkeybrosprite.png";
		jumpTimer = 0;
		jumpHeight = 0;
		visible = false;
		try {
			Image.createImage(imagePath);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}

		score = 0;
	}
}
