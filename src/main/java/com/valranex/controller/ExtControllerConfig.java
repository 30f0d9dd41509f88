/*
 * Holds one controller's settings with no checks; name and descriptor stay null and player 0 until
 * set.
 */
package com.valranex.controller;

import java.util.Arrays;

/**
 * One external controller: its name, device descriptor, player and the key code bound to each
 * emulator button number. An unbound button reads -1.
 */
public class ExtControllerConfig {

	// エミュレータのボタン番号の最大値（全プラットフォーム）
	private static final int MAX_BUTTON_NUMBER = 30;

	private String name;

	private String descriptor;

	private int player;

	/**
	 * Sized MAX_BUTTON_NUMBER + 1 so button numbers 0 to 30 inclusive fit; any other number throws
	 * ArrayIndexOutOfBoundsException from getKeyCode or setKeyCode.
	 */
	private final int[] keyCodes = new int[MAX_BUTTON_NUMBER + 1];

	public ExtControllerConfig() {
		Arrays.fill(keyCodes, -1);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}

	public int getPlayer() {
		return player;
	}

	public void setPlayer(int player) {
		this.player = player;
	}

	public int getKeyCode(int buttonNumber) {
		return keyCodes[buttonNumber];
	}

	public void setKeyCode(int buttonNumber, int keyCode) {
		keyCodes[buttonNumber] = keyCode;
	}
}
