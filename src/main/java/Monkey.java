import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Monkey {

	public int x;
	public int y;
	public int width;
	public int height;
	public boolean collected;
	public int frameTimer;
	public int frame;
	public int stance;
	public int kind;
	public int animIndex;

	/**
	 * Parallel tables indexed by frame, giving the sheet offset and size of each of the 16 frames.
	 */
	private int[] xOffsets = { 0, 15, 30, 0, 19, 0, 18, 45, 62, 63, 68, 63, 24,
			0, 38, 38 };

	private int[] yOffsets = { 0, 0, 0, 15, 15, 35, 35, 0, 0, 14, 27, 27, 51,
			51, 33, 15 };

	private int[] frameWidths = { 15, 15, 15, 19, 19, 17, 17, 16, 14, 13, 7, 5,
			24, 24, 24, 24 };

	private int[] frameHeights = { 15, 15, 15, 20, 20, 16, 16, 15, 14, 13, 7,
			5, 18, 18, 18, 18 };

	/**
	 * Types 0..4 choose the starting frame and box. Any other type keeps frame 0 and a zero box.
	 */
	public Monkey(int type, int x, int y) {
		this.x = x;
		this.y = y;
		this.kind = type;
		this.frameTimer = 6;
		if (type == 0) {
			this.animIndex = 5;
			this.frame = 5;
			this.stance = 5;
			this.width = 17;
			this.height = 14;
			this.collected = false;
		}
		if (type == 1) {
			this.animIndex = 12;
			this.frame = 12;
			this.stance = 13;
			this.width = 24;
			this.height = 18;
			this.collected = false;
		}
		if (type == 2) {
			this.animIndex = 3;
			this.frame = 3;
			this.stance = 3;
			this.width = 19;
			this.height = 20;
			this.collected = false;
		}
		if (type == 3) {
			this.animIndex = 7;
			this.frame = 7;
			this.stance = 7;
			this.width = 16;
			this.height = 15;
			this.collected = false;
		}
		if (type == 4) {
			this.animIndex = 0;
			this.frame = 0;
			this.stance = 1;
			this.width = 15;
			this.height = 15;
			this.collected = false;
		}
	}

	/**
	 * paramInt1 is a tick count. On even ticks frameTimer drops by one and holds at 0. At 6 and 5
	 * the frame stays as built, then timer values 4..0 show frames 10, 11, 9, 10, 11, ending held
	 * on 11.
	 */
	public final int draw(int paramInt1, Graphics paramGraphics,
			int paramInt2, int paramInt3, Image paramImage) {
		
		int k = 0;
		
		int m = 0;
		// The centre comes from animIndex, not the current frame, so every frame is centred on the
		// starting frame's box. Type 0 at (100, 50) has centre (108, 58), and frame 11 (5×5) clips
		// to (106, 56, 5, 5) and draws the sheet at (43, 29).
		int width = this.frameWidths[this.animIndex] / 2;
	
		int height = this.frameHeights[this.animIndex] / 2;
		
		int centerX = paramInt2 + width;
		
		int centerY = paramInt3 + height;

		if (paramInt1 % 2 == 0)
			if ((this.frameTimer--) < 1)
				this.frameTimer = 0;

		if (this.frameTimer == 5) {
			this.frame = this.frame;
		}
		if (this.frameTimer == 4) {
			this.frame = 10;
		}
		if (this.frameTimer == 3) {
			this.frame = 11;
		}
		if (this.frameTimer == 2) {
			this.frame = 9;
		}
		if (this.frameTimer == 1) {
			this.frame = 10;
		}
		if (this.frameTimer == 0) {
			this.frame = 11;
		}
		
		int setimagewidth = centerX - this.xOffsets[this.frame]
				- this.frameWidths[this.frame] / 2;
		int setimagehight = centerY - this.yOffsets[this.frame]
				- this.frameHeights[this.frame] / 2;

		// The clip is left set for the caller. Anchor 20 below is TOP|LEFT.
		paramGraphics.setClip(centerX - this.frameWidths[this.frame] / 2, centerY
				- this.frameHeights[this.frame] / 2, this.frameWidths[this.frame],
				this.frameHeights[this.frame]);

		paramGraphics.setColor(255, 0, 0);

		paramGraphics.drawImage(paramImage, setimagewidth,
				setimagehight, 20);
		
		return this.frame;
	}

}
