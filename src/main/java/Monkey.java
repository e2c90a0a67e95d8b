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
	public int lastFrame;
	public int kind;
	public int firstFrame;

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
			this.firstFrame = 5;
			this.frame = 5;
			this.lastFrame = 5;
			this.width = 17;
			this.height = 14;
			this.collected = false;
		}
		if (type == 1) {
			this.firstFrame = 12;
			this.frame = 12;
			this.lastFrame = 13;
			this.width = 24;
			this.height = 18;
			this.collected = false;
		}
		if (type == 2) {
			this.firstFrame = 3;
			this.frame = 3;
			this.lastFrame = 3;
			this.width = 19;
			this.height = 20;
			this.collected = false;
		}
		if (type == 3) {
			this.firstFrame = 7;
			this.frame = 7;
			this.lastFrame = 7;
			this.width = 16;
			this.height = 15;
			this.collected = false;
		}
		if (type == 4) {
			this.firstFrame = 0;
			this.frame = 0;
			this.lastFrame = 1;
			this.width = 15;
			this.height = 15;
			this.collected = false;
		}
	}

	/**
	 * tick is a tick count. On even ticks frameTimer drops by one and holds at 0. At 6 and 5
	 * the frame stays as built, then timer values 4..0 show frames 10, 11, 9, 10, 11, ending held
	 * on 11.
	 */
	public final int draw(int tick, Graphics g,
			int x, int y, Image image) {
		
		// The centre comes from firstFrame, not the current frame, so every frame is centred on the
		// starting frame's box. Type 0 at (100, 50) has centre (108, 58), and frame 11 (5×5) clips
		// to (106, 56, 5, 5) and draws the sheet at (43, 29).
		int halfWidth = this.frameWidths[this.firstFrame] / 2;
	
		int halfHeight = this.frameHeights[this.firstFrame] / 2;
		
		int centerX = x + halfWidth;
		
		int centerY = y + halfHeight;

		if (tick % 2 == 0)
			if ((this.frameTimer--) < 1)
				this.frameTimer = 0;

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
		
		int imageX = centerX - this.xOffsets[this.frame]
				- this.frameWidths[this.frame] / 2;
		int imageY = centerY - this.yOffsets[this.frame]
				- this.frameHeights[this.frame] / 2;

		// The clip is left set for the caller.
		g.setClip(centerX - this.frameWidths[this.frame] / 2, centerY
				- this.frameHeights[this.frame] / 2, this.frameWidths[this.frame],
				this.frameHeights[this.frame]);

		g.setColor(255, 0, 0);

		g.drawImage(image, imageX,
				imageY, Graphics.TOP | Graphics.LEFT);
		
		return this.frame;
	}

}
