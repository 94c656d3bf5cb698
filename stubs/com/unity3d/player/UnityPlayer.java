/*
 * Stand-in for the Unity engine's player view: a plain FrameLayout (key handling is the View's).
 * UnitySendMessage prints what the Unity scene would receive and keeps it in sentMessages.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {

	/** "object.method: message" for each message sent to the scene */
	public static final List<String> sentMessages = new CopyOnWriteArrayList<String>();

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
	}

	/**
	 * Unlike Unity's queued delivery, this records at once.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		String line = object + "." + method + ": " + message;
		sentMessages.add(line);
		System.out.println("UnitySendMessage " + line);
	}
}
