/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves. It is a plain
 * Canvas that asks for the whole screen; GameCanvas uses nothing else of it.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
